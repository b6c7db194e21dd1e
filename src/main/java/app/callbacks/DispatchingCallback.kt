/*
 * Routes Activity Result, tab-configuration and task-failure callbacks to different screens,
 * chosen by the integer kind fixed at construction. onActivityResult casts the delegate and the
 * result to the types that kind expects. Kind 12 copies a captured photo into MediaStore and adds
 * it to a gallery list. Kinds 13, 14 and the default branch react to results from other screens,
 * and 15 reacts to location permission grants. onConfigureTab labels tabs, and onFailure passes a
 * task exception to a MaybeEmitter; a delegate of the wrong type for the kind throws
 * ClassCastException.
 */
package app.callbacks

import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.IntentCompat
import app.dialog.DialogHelper
import app.gallery.GalleryAdapter
import app.ui.userlist.PageState
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.imagegallery.ImageGalleryFragment
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.dralerex.wellemex.ui.masa.edit.MasaEditActivity
import com.dralerex.wellemex.ui.masa.list.filter.FilterDialogFragment
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayFragment
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateActivity
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateAction
import io.reactivex.MaybeEmitter
import java.io.File
import java.io.IOException
import java.io.OutputStream

// Shared callback object; [kind] selects which delegate and behaviour a call applies to. [O] is the
// result type of the contract the callback is registered with (ActivityResult, Boolean or a grant map).
class DispatchingCallback<O>(val delegate: Any?, val kind: Int) : OnFailureListener, ActivityResultCallback<O>,
    TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Every kind other than 12 to 15 falls to the profile-update branch, so an unknown kind is
     * cast to ProfileUpdateActivity.
     */
    override fun onActivityResult(result: O) {
        when (kind) {
            12 -> {
                val imageGalleryFragment = delegate as ImageGalleryFragment
                // A false result leaves the gallery unchanged and shows no dialog.
                val result = result as Boolean
                if (result) {
                    val imageGalleryViewModel = imageGalleryFragment.viewModel
                    val contentResolver = imageGalleryFragment.requireContext().contentResolver
                    // These are declared outside the try so that finally can release them and the
                    // check after it can tell whether the save succeeded.
                    var out: OutputStream? = null
                    var originalBitmap: Bitmap? = null
                    var scaledImage: Uri? = null
                    try {
                        // The captured photo is decoded into memory; its temporary file is
                        // deleted only once the copy has been written.
                        originalBitmap = BitmapFactory.decodeFile(imageGalleryViewModel.currentPhotoPath)
                        // From Android 10 the primary external volume is named explicitly; older
                        // versions use the legacy external content URI.
                        val outputUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                        else
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        val imageValues = ContentValues().apply {
                            put(MediaStore.Images.Media.DISPLAY_NAME, "${System.currentTimeMillis()}.jpg")
                            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                        }
                        // insert may return null; the !! on the next line then throws, and the
                        // catch handles it as a failure.
                        scaledImage = contentResolver.insert(outputUri, imageValues)
                        out = contentResolver.openOutputStream(scaledImage!!)
                        // Quality 100 is the highest JPEG setting; a false return is turned into
                        // an exception so that the catch removes the empty entry.
                        if (!originalBitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, out!!)) {
                            throw IOException("JPEG compression failed")
                        }
                        out?.close()
                        // The original file is removed only after a successful write; on failure
                        // it stays on disk.
                        File(imageGalleryViewModel.currentPhotoPath).delete()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // The half-created MediaStore row is deleted so that no empty image
                        // remains, and clearing the URI makes the code below take the error path.
                        scaledImage?.let { contentResolver.delete(it, null, null) }
                        scaledImage = null
                    } finally {
                        // Frees the decoded pixels on both the success and the failure path.
                        originalBitmap?.recycle()
                        out?.close()
                    }

                    if (scaledImage != null) {
                        val imageAdapter: GalleryAdapter = imageGalleryFragment.adapter
                        // The new image goes in at index 1, so whatever holds position 0 keeps it:
                        // [x, a, b] becomes [x, new, a, b]. The notify index must match.
                        imageAdapter.items.add(1, scaledImage)
                        imageAdapter.notifyItemInserted(1)
                    } else {
                        // A null URI here means decoding, the MediaStore insert or the write failed.
                        DialogHelper.showSimpleErrorDialog(imageGalleryFragment.requireContext(), null)
                    }
                }
            }
            13 -> {
                val activity = delegate as MasaDetailActivity
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // The detail is reloaded on any OK result, whether or not extras came back.
                    activity.viewModel.getMasaDetail(activity.mMasaId)
                    val data = activityResult.data
                    if (data != null) {
                        // The IntentCompat overload takes the class and works on every API level.
                        val list = IntentCompat.getParcelableExtra(
                            data, "USER_LIST_UPDATED_RESULT_EXTRA_KEY", PageState::class.java
                        )
                        if (list != null) {
                            // Passes the returned PageState on to whoever started this activity,
                            // reusing its resultIntent so that earlier extras stay.
                            activity.setResult(
                                Activity.RESULT_OK,
                                activity.resultIntent.putExtra("USER_LIST_UPDATED_RESULT_EXTRA_KEY", list)
                            )
                        }
                    }
                }
            }
            14 -> {
                val activity = delegate as MasaEditActivity
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val imageUrl = activityResult.data?.getStringExtra("IMAGE_RESPONSE_EXTRA_KEY")
                    // imageUrl is null when the extra is absent and is passed on unchanged.
                    activity.binding.guestsView.setGuestImage(imageUrl)
                }
            }
            15 -> {
                // Maps each permission name to its grant; a missing key gives null, which counts
                // as not granted. Either location permission is enough.
                val granted = result as Map<String, Boolean>
                val activity = delegate as FilterDialogFragment
                if (granted["android.permission.ACCESS_FINE_LOCATION"] == true ||
                    granted["android.permission.ACCESS_COARSE_LOCATION"] == true
                ) {
                    activity.requestLocation()
                }
            }
            else -> {
                val activity = delegate as ProfileUpdateActivity
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val newImageUrl = activityResult.data?.getStringExtra("IMAGE_RESPONSE_EXTRA_KEY")
                    // A missing or blank URL changes neither the thumbnail nor the view model.
                    if (!newImageUrl.isNullOrBlank()) {
                        Glide.with(activity).load(newImageUrl)
                            .into(activity.binding.imageViewThumb)
                        // Glide shows the new image at once, and the view model records the change
                        // for the update.
                        activity.viewModel.onAction(ProfileUpdateAction.MediaChanged(newImageUrl))
                    }
                }
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val activity = delegate as ProfileDisplayFragment
        // Only positions 0 and 1 get labels; any other tab gets empty text.
        tab.text = when (position) {
            0 -> activity.getString(R.string.created_by)
            1 -> activity.getString(R.string.attended)
            else -> ""
        }
    }

    /**
     * The delegate must be a MaybeEmitter; the exception reaches its subscriber through onError.
     */
    override fun onFailure(ret: Exception) {
        val emitter = delegate as MaybeEmitter<*>
        emitter.onError(ret)
        emitter.onComplete()
    }
}
