/*
 * Finish is a single shared object that carries nothing; ShowError carries the message to show,
 * which may be null.
 */
package profile.interests

import app.wellemex.common.MessageUiState

/**
 * One-off effects of the interests screen: Finish once the interests are saved, ShowError when
 * saving failed.
 */
sealed class ProfileUpdateInterestsEffect {
    object Finish : ProfileUpdateInterestsEffect()
    class ShowError(val message: MessageUiState?) : ProfileUpdateInterestsEffect()
}
