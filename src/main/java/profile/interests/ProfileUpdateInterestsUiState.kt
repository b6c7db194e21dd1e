/*
 * Holds the interests screen state: the tag groups plus the progress, error and empty messages
 * that EventRecord requires, with empty, zero and null defaults.
 */
package profile.interests

import app.wellemex.common.EventRecord
import app.wellemex.common.MessageUiState
import com.dralerex.wellemex.ui.authentication.register.TagGroupModel

data class ProfileUpdateInterestsUiState(
    val items: List<TagGroupModel> = emptyList(),
    override val progress: Int = 0,
    override val errorMessage: MessageUiState? = null,
    override val emptyMessage: MessageUiState? = null,
) : EventRecord
