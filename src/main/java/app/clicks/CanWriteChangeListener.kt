/*
 * Applies a new write permission to the local model, sends it to the server in viewModelScope and
 * rebinds the settings straight away.
 */
package app.clicks

import androidx.lifecycle.viewModelScope
import app.sellatra.dialog.requestChangePermission
import com.dralerex.wellemex.ui.sellatra.settings.SellaTraSettingsResponseModel
import com.dralerex.wellemex.ui.sellatra.settings.Masa
import kotlinx.coroutines.launch

/**
 * Changes whether users may write on the chat board of [masa] and refreshes the settings.
 */
class CanWriteChangeListener(
    private val model: SellaTraSettingsResponseModel,
    private val fragment: SellaTraSettingsFragment,
    private val masa: Masa,
) : (Boolean) -> Unit {

    override fun invoke(canWrite: Boolean) {
        // The model is changed first so that bindSettings below already shows the chosen value.
        model.canUserWrite = canWrite
        val viewModel = fragment.viewModel
        val masaId = masa.id.toString()
        // launch returns without waiting for the request, so the settings are rebound whatever the
        // server answers.
        viewModel.viewModelScope.launch {
            viewModel.requestChangePermission(masaId, canWrite)
        }
        fragment.bindSettings(model)
    }
}
