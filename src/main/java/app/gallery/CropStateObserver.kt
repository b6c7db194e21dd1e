/*
 * Drives the crop screen from each upload state that the crop view model reports. The empty state
 * opens a loading dialog and stores it in the shared dialogRef, so the success and error branches
 * can cancel that same dialog later. Success hands the server answer back to the launching
 * activity. Error offers a retry that crops and uploads again with the same arguments. A null or
 * any other state is ignored.
 */
package app.gallery

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import app.binding.ImageCropBinding
import com.dralerex.wellemex.ui.imagegallery.ImageCropFragment
import com.dralerex.wellemex.ui.imagegallery.ImageCropViewModel
import app.api.NetworkResult
import app.dialog.DialogHelper
import com.dralerex.wellemex.R
import kotlin.Lazy
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Handles crop upload state updates: shows a loading dialog, returns the result to the
 * calling activity or offers a retry on error.
 */
class CropStateObserver(
    private val dialogRef: Ref.ObjectRef<AlertDialog?>,
    private val fragment: ImageCropFragment,
    private val binding: ImageCropBinding,
    private val userId: String,
    private val keepAspectRatio: Boolean,
    private val replaceOriginal: Boolean,
    private val viewModelDelegate: Lazy<ImageCropViewModel>
) : Lambda<Unit>(1), (NetworkResult<String?>?) -> Unit {
    override fun invoke(p1: NetworkResult<String?>?) {
        when (val result = p1) {
            is NetworkResult.EmptyResult -> {
                dialogRef.element = DialogHelper.showLoadingDialog(
                    fragment.requireContext(),
                    R.string.image_loading
                )
            }
            is NetworkResult.SuccessResult -> {
                dialogRef.element?.cancel()
                val intent = Intent()
                intent.putExtra(
                    "IMAGE_RESPONSE_EXTRA_KEY",
                    result.data
                )
                // setResult runs before finish so the caller receives RESULT_OK with the extra;
                // when the fragment has no activity, both calls are skipped.
                fragment.activity?.setResult(Activity.RESULT_OK, intent)
                fragment.activity?.finish()
            }
            is NetworkResult.ErrorResult -> {
                dialogRef.element?.cancel()
                // The retry listener gets the same binding, user and flags, so a retry uploads
                // whatever area is visible when it is tapped.
                DialogHelper.showNetworkErrorDialog(
                    fragment.requireContext(),
                    CropSubmitClickListener(
                        binding, fragment, userId,
                        keepAspectRatio, replaceOriginal, viewModelDelegate
                    )
                )
            }
            else -> {}
        }
    }
}
