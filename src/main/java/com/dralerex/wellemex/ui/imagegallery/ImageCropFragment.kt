/*
 * Builds the crop screen's view binding and wires its controls to show, mirror, rotate and upload
 * an image. createBinding looks up every required child view and fails fast if one is absent.
 * initView reads a user id and two flags from the hosting activity's intent, shows the image whose
 * uri comes from the navigation arguments, and attaches listeners. Saving goes through
 * CropConfirmClickListener, and upload results arrive from the view model's result LiveData
 * through CropStateObserver. Both are handed the same binding, user id, flags and lazy view model.
 */
package com.dralerex.wellemex.ui.imagegallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.button.MaterialButton
import com.dralerex.wellemex.R
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.internal.Ref
import app.binding.ImageCropBinding
import app.gallery.CropConfirmClickListener
import app.gallery.CropStateObserver
import app.gallery.HiltImageCropFragmentBase
import app.gallery.ImageCropFragmentArgs

@AndroidEntryPoint
class ImageCropFragment : HiltImageCropFragmentBase<ImageCropBinding>(){
    
    /**
     * Views are checked in a fixed order, and missingId is set just before each lookup. cardView,
     * frameLayout and textView are only checked for presence and are not kept in the binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ImageCropBinding {
        val view = inflater.inflate(R.layout.fragment_crop_image, container, false)
        //Bulunamayan görünümün kimliği, hata mesajı için tutulur.
        var missingId = R.id.buttonMirror
        val buttonMirror = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonMirror)
        if (buttonMirror != null) {
            missingId = R.id.buttonRotate
            val buttonRotate = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonRotate)
            if (buttonRotate != null) {
                missingId = R.id.buttonSave
                val buttonSave = ViewBindings.findChildViewById<Button>(view, R.id.buttonSave)
                if (buttonSave != null) {
                    missingId = R.id.cardView
                    if (ViewBindings.findChildViewById<CardView>(view, R.id.cardView) != null) {
                        missingId = R.id.frameLayout
                        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.frameLayout) != null) {
                            missingId = R.id.imageViewCropGuide
                            val imageViewCropGuide =
                                ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewCropGuide)
                            if (imageViewCropGuide != null) {
                                missingId = R.id.photoView
                                val photoView = ViewBindings.findChildViewById<PhotoView>(view, R.id.photoView)
                                if (photoView != null) {
                                    missingId = R.id.textView
                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.textView) != null) {
                                        // The cast throws ClassCastException if the layout's root
                                        // is not a LinearLayout.
                                        return ImageCropBinding(
                                            view as LinearLayout,
                                            buttonMirror,
                                            buttonRotate,
                                            buttonSave,
                                            imageViewCropGuide,
                                            photoView
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if buttonMirror and buttonRotate
        // exist but buttonSave does not, missingId holds buttonSave's id and its resource name
        // appears in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    
    companion object {
        const val INITIAL_VALUE = 0
        
    }
    
    override fun initView(binding: ImageCropBinding, savedInstanceState: Bundle?) {
        
        // viewModels and navArgs return Lazy delegates. The view model is created only when .value
        // is first read, which happens when the observer is registered below.
        val viewModel = viewModels<ImageCropViewModel>()
        
        val args = navArgs<ImageCropFragmentArgs>()
        
        // If there is no activity or no user id extra, the activity is finished and initView
        // returns before the image is shown or any listener is set.
        val userIdExtra = activity?.intent?.getStringExtra("USER_ID_EXTRA_KEY") ?: run {
            activity?.finish()
            return
        }
        // A missing extra or a missing activity gives false for both flags.
        val isGuest = activity?.intent?.getBooleanExtra("IS_GUEST_EXTRA_KEY",false) ?:false // Boolean olarak al
        val isForProfile = activity?.intent?.getBooleanExtra("IS_FOR_PROFILE_EXTRA_KEY", false) ?: false // Boolean olarak al
        
        // Only the profile case swaps in a circular guide; otherwise the layout's own guide image
        // stays.
        if (isForProfile) {
            binding.imageViewCropGuide.setImageResource(R.drawable.crop_guide_drawable_circle)
        }
        
        
        
        val uri = args.value.uri
        
        
        val imageUri = uri
        binding.photoView.setImageURI(imageUri)
        
        binding.buttonMirror.setOnClickListener {
            // Negating scaleX toggles a horizontal flip, so a second tap restores the image.
            // cropVisibleArea reads scaleX < 0 to mirror the saved crop.
            binding.photoView.scaleX = -binding.photoView.scaleX
        }
        
        binding.buttonSave.setOnClickListener(
            CropConfirmClickListener(binding, this, userIdExtra, isGuest, isForProfile, viewModel)
        )

        
        binding.buttonRotate.setOnClickListener {
            // Each tap adds 90 degrees to PhotoView's rotation, so four taps bring the image back
            // to its start.
            binding.photoView.setRotationBy(90f)
        }
        
        // This holder starts empty and is shared with the observer, so the loading dialog it
        // stores survives between emissions.
        val generatedUUID = Ref.ObjectRef<AlertDialog?>()
        
        
        // Bound to viewLifecycleOwner, so the observer stops when the fragment's view is destroyed
        // and gets each NetworkResult that uploadImage posts.
        viewModel.value.result.observe(viewLifecycleOwner, Observer(CropStateObserver(generatedUUID,this, binding, userIdExtra, isGuest, isForProfile, viewModel)))
    }
    
}
