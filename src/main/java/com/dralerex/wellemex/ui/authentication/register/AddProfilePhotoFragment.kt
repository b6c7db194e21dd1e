/*
 * Registration step that offers to add a profile photo or to skip it. createBinding checks the
 * layout for its required views but keeps only the two buttons. The add button hands off to
 * ClickHandler. A photo that comes back reaches photoPickerLauncher, which opens
 * ProfilePhotoFragment with the photo address and the userId from the navigation arguments. The
 * continue button moves on without a photo.
 */
package com.dralerex.wellemex.ui.authentication.register

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.dralerex.wellemex.R
import app.binding.ButtonBarBinding
import app.auth.register.AddProfilePhotoFragmentArgs
import app.auth.register.AddProfilePhotoFragmentDirections
import app.auth.register.AddProfilePhotoHiltBase
import app.ui.click.ClickHandler

class AddProfilePhotoFragment : AddProfilePhotoHiltBase<ButtonBarBinding>() {
    /**
     * Read lazily from the navigation arguments; only userId is used, and it is forwarded with the
     * photo.
     */
    val args: AddProfilePhotoFragmentArgs by navArgs()

    /**
     * Registered while the fragment is constructed, before it starts, as registerForActivityResult
     * requires. The string extra wins over the intent's data Uri, and toString turns either one
     * into the address. If there is no result intent or neither value is present, nothing happens
     * and the user stays here.
     */
    val photoPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // GalleryActivity answers with the uploaded photo's address (IMAGE_RESPONSE_EXTRA_KEY).
            (result.data?.getStringExtra("IMAGE_RESPONSE_EXTRA_KEY") ?: result.data?.data)?.let { uri ->
                findNavController().navigate(
                    AddProfilePhotoFragmentDirections
                        .actionAddProfilePhotoFragmentToProfilePhotoFragment(uri.toString(), args.userId)
                )
            }
        }

    /**
     * Checks two buttons, five image views and a text view, in that order. id tracks the view
     * being tried, so if imageView13 is absent the exception names imageView13.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ButtonBarBinding {
        val view = inflater.inflate(R.layout.fragment_add_profile_photo, container, false)
        var id = R.id.buttonAddPhoto
        val button = ViewBindings.findChildViewById<Button>(view, id)
        if (button != null) {
            id = R.id.buttonContinue
            val materialButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
            if (materialButton != null) {
                id = R.id.imageView11
                if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                    id = R.id.imageView12
                    if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                        id = R.id.imageView13
                        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                            id = R.id.imageView14
                            if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                                id = R.id.imageView15
                                if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                                    id = R.id.textView37
                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                        // The root must be a ConstraintLayout. The image views and
                                        // text view were only checked for presence.
                                        return ButtonBarBinding(view as ConstraintLayout, button, materialButton)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(binding: ButtonBarBinding, savedInstanceState: Bundle?) {
        // The photo goes through the gallery's crop-and-upload (ClickHandler kind 2), so the server keeps it.
        binding.button.setOnClickListener(ClickHandler(this, 2))

        // This navigation carries no arguments, unlike the photo path, which passes the address
        // and userId.
        binding.materialButton.setOnClickListener {
            // Skipping the photo goes on to the interests step.
            findNavController().navigate(
                AddProfilePhotoFragmentDirections
                    .actionAddProfilePhotoFragmentToTagSelectionFragment()
            )
        }
    }
}
