package app.gallery

import android.content.pm.PackageManager
import android.net.Uri
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.imagegallery.ImageGalleryFragment
import com.dralerex.wellemex.ui.imagegallery.ImageGalleryFragmentDirections
import app.dialog.DialogHelper
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import com.dralerex.wellemex.ui.imagegallery.ImageGalleryViewModel
import kotlin.jvm.internal.Lambda

/**
 * Handles clicks on the camera option and on gallery images.
 */
class CameraResultHandler(private val fragment: ImageGalleryFragment) : Lambda<Unit>(2), (Int, Uri?) -> Unit {
    /**
     * idClick 0 is the camera tile. Any other value is a gallery click, and result holds the
     * picked URI.
     */
    override fun invoke(idClick: Int, result: Uri?) {
        val view = fragment
        // Opens the camera, asking for the camera permission first when it is missing
        if (idClick == 0) {
            try {
                // If the URI cannot be created, an error dialog is shown and neither the camera
                // nor the permission request is launched.
                view.cameraUri = view.viewModel.createImageUri(view.requireContext())
            } catch (e: Exception) {
                DialogHelper.showSimpleErrorDialog(view.requireContext(), null)
                return
            }
            if (ContextCompat.checkSelfPermission(
                    view.requireContext(),
                    "android.permission.CAMERA"
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                view.cameraLauncher.launch(view.cameraUri!!)
            } else {
                // Without the CAMERA permission only the request launches here; the camera opens
                // once it is granted.
                view.cameraPermissionLauncher.launch("android.permission.CAMERA")
            }
            return
        }
        // In case of image is selected from gallery
        if (result != null) {
            // Images below the minimum size show a toast and never reach the crop screen.
            if (!ImageGalleryViewModel.isSuitableImage(
                    view.requireContext().contentResolver, result
                )
            ) {
                view.showToast(R.string.min_image_size_error)
                return
            }
            val action =
                ImageGalleryFragmentDirections.actionSourceFragmentToDestinationImageCropFragment(
                    result
                )
            action.let {
                NavHostFragment.findNavController(view).navigate(it)
            }
        }
    }
}
