/*
 * Crops the visible square of a zoomed PhotoView into a bitmap, encodes it as JPEG and uploads it
 * as a multipart request. cropVisibleArea works only from the view and resources and touches no
 * view model state. uploadImage builds the request parts, then picks one of three repository calls
 * from the two flags. It copies every value the chosen flow emits into result, which the fragment
 * observes.
 */
package com.dralerex.wellemex.ui.imagegallery

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.chrisbanes.photoview.PhotoView
import com.dralerex.wellemex.R
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.api.NetworkResult
import images.ImageRepository
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.math.min

@HiltViewModel
class ImageCropViewModel @Inject constructor(private val imageRepository: ImageRepository) : ViewModel() {
    /**
     * Kept private so only uploadImage writes it, while observers get the read-only result.
     */
    private val _result = MutableLiveData<NetworkResult<String?>>()
    val result: LiveData<NetworkResult<String?>> get() = _result
    
    
    
    companion object {
        /**
         * The view's drawable must be a BitmapDrawable, otherwise the cast throws
         * ClassCastException. The square's side is the view width divided by the zoom scale,
         * converted to bitmap pixels by resizeScale, minus the padding on both sides.
         */
        fun cropVisibleArea(view: PhotoView, resources: Resources): Bitmap {
            val bitmap =
                (view.drawable as BitmapDrawable).bitmap
            // Applying imageMatrix renders the whole bitmap at the view's current transform, so
            // offsets below are in that transformed space.
            val ficedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, view.imageMatrix, true)
            val size = min(ficedBitmap.width, ficedBitmap.height)
            val resizeScale = size / view.width.toFloat()
            val padding = resources.getDimensionPixelSize(R.dimen.dp13) * resizeScale
            // Dividing the padding by the zoom scale keeps the inset matched to the current zoom.
            val match = 1 / view.scale * padding
            
            val displayRect = view.displayRect
            val resizeRect = RectF(displayRect)
            resizeRect.set(
                resizeRect.left * (1 / view.scale),
                resizeRect.top * (1 / view.scale),
                resizeRect.right * (1 / view.scale),
                resizeRect.bottom * (1 / view.scale)
            )
            
            // Example with a 1000x800 transformed bitmap, view width 400, scale 1 and dp13 = 26
            // px: size = 800, resizeScale = 2, padding = match = 52, and newSize = 400*2 - 104 =
            // 696. With displayRect left -50 and top -20, right = 50*2 + 52 = 152 and down = 20*2
            // + 52 = 92.
            val newSize: Float = view.width * (1 / view.scale) * resizeScale - (2 * match)
            val left = resizeRect.left
            val right = left * -1 * resizeScale + match
            val top = resizeRect.top
            val down = top * -1 * resizeScale + match
            
            val matrix = Matrix()
            // A mirrored view produces a horizontally flipped crop.
            if (view.scaleX < 0) matrix.setScale(-1f, 1f)
            
            val croppedBitmap = Bitmap.createBitmap(
                ficedBitmap, right.toInt(), down.toInt(), newSize.toInt(), newSize.toInt(), matrix, true
            )
            
            
            // Frees the intermediate full-size bitmap; the drawable's own bitmap is not recycled
            // here.
            ficedBitmap.recycle()
            return croppedBitmap
        }
        
        
    }
    
    
    fun uploadImage(croppedImageBitmap: Bitmap, userIdExtra :String, isGuest: Boolean, isForProfile: Boolean) {
        
        val stream = ByteArrayOutputStream()
        croppedImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100 /* 100 en yüksek kalitedir*/, stream)
        val imageBytes = stream.toByteArray()
        stream.close()
        
        // The name follows the day_month_year_hour_minute_second pattern in the device's default
        // time zone. Two uploads in the same second get the same name.
        val formatter = SimpleDateFormat("dd_MM_yyyy_HH_mm_ss", Locale.forLanguageTag("tr"))
        val utcTime = Date()
        val formattedDateTime = formatter.format(utcTime)
        val fileName = formattedDateTime
        
        val requestBody = imageBytes.toRequestBody("image/jpeg".toMediaType(), 0, imageBytes.size)
        // The image goes in the form field "File" under that name, and the user id is sent as a
        // plain-text body.
        val fileNamePart = MultipartBody.Part.createFormData("File", fileName, requestBody)
        val idPart = userIdExtra.toRequestBody("text/plain".toMediaType())
        
        
        // The guest check comes first, so the guest call is used when both flags are true.
        // viewModelScope runs on the main dispatcher, so assigning value is allowed. Collection
        // stops when the flow completes or the ViewModel is cleared.
        viewModelScope.launch {
            if (isGuest) {
                imageRepository.replaceImageFromGallery(fileNamePart, idPart)
                    .collect { response ->
                        _result.value = response
                    }
                
            } else if (isForProfile) {
                imageRepository.replaceProfileImageWithGallery(fileNamePart, idPart)
                    .collect { response ->
                        _result.value = response
                    }
            } else {
                
                imageRepository.replaceImageBGFromGallery(fileNamePart, idPart)
                    .collect { response ->
                        _result.value = response
                    }
            }
        }
    }
    
}
