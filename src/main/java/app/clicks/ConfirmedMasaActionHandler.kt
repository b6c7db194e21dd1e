package app.clicks

import androidx.lifecycle.viewModelScope
import app.sellatra.dialog.leaveChatGroup
import kotlinx.coroutines.launch

/**
 * Leaves the chat group of the current masa once the user has confirmed.
 */
class ConfirmedMasaActionHandler(
    private val fragment: SellaTraSettingsFragment,
) : (Boolean) -> Unit {

    override fun invoke(isLeave: Boolean) {
        // A false answer leaves the group untouched.
        if (isLeave) {
            val viewModel = fragment.viewModel
            // Holds the masa id stored when the settings were bound.
            val masaId = fragment.label
            viewModel.viewModelScope.launch {
                viewModel.leaveChatGroup(masaId)
            }
        }
    }
}
