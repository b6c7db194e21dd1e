package com.dralerex.wellemex.ui.authentication.register

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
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
import app.auth.register.ClickDispatcher
import app.auth.register.ProfilePhotoBackCallback
import app.auth.register.ProfilePhotoStateObserver
import kotlin.jvm.internal.Ref

/**
 * Registration step where the user can add a profile photo.
 */
class ProfilePhotoFragment : ProfilePhotoHiltBase<FragmentProfilePhotoBinding>() {
    /**
     * textView37 is required to exist but is not stored in the binding. A missing view throws with
     * its resource name.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProfilePhotoBinding {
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

    override fun initView(
        binding: FragmentProfilePhotoBinding,
        savedInstanceState: Bundle?
    ) {
        // Both `viewModels()` lookups are scoped to this fragment, so the listeners below share
        // one view model.
        val modelLazy = viewModels<AuthenticationViewModel>()
        val model: AuthenticationViewModel by modelLazy
        val args: ProfilePhotoFragmentArgs by navArgs()
        val photoUrl = args.url

        Glide.with(binding.imageViewThumb).load(photoUrl).into(binding.imageViewThumb)
        // Continue saves the photo whose address is kept in this tag.
        binding.imageViewThumb.tag = photoUrl

        // Set when a result was already present before observing. LiveData replays its current
        // value to a new observer, and the flag drops exactly that one replay, so an earlier
        // result does not change the progress or button state here.
        val isValid = Ref.BooleanRef()
        isValid.element = model.profileResult.value != null
        model.profileResult.observe(
            viewLifecycleOwner,
            CallbackObserver(ProfilePhotoStateObserver(isValid, binding, this, modelLazy))
        )

        binding.buttonContinue.setOnClickListener(ClickDispatcher(0, binding, modelLazy))

        // Another photo also goes through the gallery's crop-and-upload (kind 1).
        binding.textViewAddPhoto.setOnClickListener(app.clicks2.ClickDispatcher(1, this, navArgs<ProfilePhotoFragmentArgs>()))

        // Once the photo is saved, back closes the activity; before that it goes back. The
        // callback is removed along with the view lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressed = ProfilePhotoBackCallback(this, modelLazy)
        )
    }

    /**
     * A picked photo replaces the one shown, and Continue saves it. A result without an image
     * changes nothing.
     */
    val photoPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            val photoUrl = data?.getStringExtra("IMAGE_RESPONSE_EXTRA_KEY") ?: data?.data?.toString()
            val binding = binding
            if (photoUrl != null && binding != null) {
                Glide.with(binding.imageViewThumb).load(photoUrl).into(binding.imageViewThumb)
                binding.imageViewThumb.tag = photoUrl
            }
        }
}
