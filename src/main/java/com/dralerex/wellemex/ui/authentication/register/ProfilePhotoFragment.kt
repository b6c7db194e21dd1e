package com.dralerex.wellemex.ui.authentication.register

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.AuthenticationViewModel
import app.binding.FragmentProfilePhotoBinding
import app.auth.register.ProfilePhotoFragmentArgs
import app.auth.register.ProfilePhotoHiltBase

/**
 * Registration step where the user can add a profile photo.
 */
class ProfilePhotoFragment : ProfilePhotoHiltBase<FragmentProfilePhotoBinding>() {
    /**
     * textView37 is required to exist but is not stored in the binding. A missing view throws with
     * its resource name.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProfilePhotoBinding {
        val view = inflater.inflate(R.layout.fragment_profile_photo, container, false)
        var id = R.id.buttonContinue
        val buttonContinue = ViewBindings.findChildViewById<Button>(view, id)
        if (buttonContinue != null) {
            id = R.id.imageViewThumb
            val imageViewThumb = ViewBindings.findChildViewById<ShapeableImageView>(view, id)
            if (imageViewThumb != null) {
                id = R.id.progressIndicator
                val progressIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(view, id)
                if (progressIndicator != null) {
                    id = R.id.textView37
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        id = R.id.textViewAddPhoto
                        val textViewAddPhoto = ViewBindings.findChildViewById<TextView>(view, id)
                        if (textViewAddPhoto != null) {
                            return FragmentProfilePhotoBinding(
                                view as ConstraintLayout,
                                buttonContinue,
                                imageViewThumb,
                                progressIndicator,
                                textViewAddPhoto
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupClickListeners(
        binding: FragmentProfilePhotoBinding,
        savedInstanceState: Bundle?
    ) {
        // Both `viewModels()` lookups are scoped to this fragment, so they return the same view
        // model as the one used in photoPickerLauncher.
        val model: AuthenticationViewModel by viewModels()
        val args: ProfilePhotoFragmentArgs by navArgs()
        val photoUrl = args.url

        Glide.with(binding.imageViewThumb).load(photoUrl).into(binding.imageViewThumb)
        binding.imageViewThumb.tag = photoUrl

        // Set when a result was already present before observing.
        var isValid = model.profileResult.value != null

        // LiveData replays its current value to a new observer. The flag drops exactly that one
        // replay, so an earlier result does not change the progress or button state here.
        model.profileResult.observe(viewLifecycleOwner) { state ->
            if (isValid) {
                isValid = false
                return@observe
            }
            // Loading shows progress and disables Continue. Any other state hides progress and
            // enables it again.
            binding.progressIndicator.isVisible = state is AuthState.Loading
            binding.buttonContinue.isEnabled = state !is AuthState.Loading
        }

        binding.buttonContinue.setOnClickListener {
            // Progress is shown at once, before the model reports Loading.
            binding.progressIndicator.isVisible = true
            model.completeRegistration()
        }

        binding.textViewAddPhoto.setOnClickListener {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            photoPickerLauncher.launch(intent)
        }

        // Back completes registration instead of leaving the screen. The callback is removed along
        // with the view lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            model.completeRegistration()
        }
    }

    /**
     * A picked photo is not navigated to. Its URI is posted as Success into profileResult, which
     * the observer treats as not loading. A result without a data URI changes nothing.
     */
    private val photoPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val model: AuthenticationViewModel by viewModels()

            result.data?.data?.let { uri ->
                model.profileResult.value = AuthState.Success(uri.toString())
            }
        }
}
