/*
 * Keeps the last uploaded photo path for each authentication view model so that an upload can be
 * retried.
 */
package app.auth.register

import androidx.lifecycle.viewModelScope
import app.authentication.updateProfilePhoto
import com.dralerex.wellemex.ui.authentication.AuthenticationViewModel
import java.util.WeakHashMap
import kotlinx.coroutines.launch

/** Photo last sent by [updateImage], per view model, so a retry can send the same one again. */
private val lastPhotoPaths = WeakHashMap<AuthenticationViewModel, String>()

/**
 * Uploads the photo at [photoPath] as the user's profile photo; the results arrive in
 * profileResult.
 */
suspend fun AuthenticationViewModel.updateImage(photoPath: String) {
    // Stored before the upload starts, so a failed upload can still be sent again.
    lastPhotoPaths[this] = photoPath
    updateProfilePhoto(this, photoPath)
}

/** Sends the photo of the last [updateImage] call again. Does nothing when none was sent yet. */
fun AuthenticationViewModel.uploadPhoto() {
    val photoPath = lastPhotoPaths[this] ?: return
    // Launched in viewModelScope, so the retry stops when the view model is cleared.
    viewModelScope.launch { updateImage(photoPath) }
}
