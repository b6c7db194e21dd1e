/*
 * Publishes the moderator it was built with to the view model once the request reports success.
 * This when has no else branch, so errors and null emissions are ignored.
 */
package app.sellatra.dialog

import app.api.NetworkResult
import com.dralerex.wellemex.ui.sellatra.dialog.SellaTraPermissionViewModel
import com.dralerex.wellemex.ui.sellatra.settings.Moderator
import kotlinx.coroutines.flow.FlowCollector

class RequestFollowCollector<T>(
    private val sellaTraPermissionViewModel: SellaTraPermissionViewModel,
    private val moderatorApp: Moderator
) :FlowCollector<T>{
    override suspend fun emit(value: T) {
        when(value){
            is NetworkResult.SuccessResult<*> -> {
                sellaTraPermissionViewModel.mutableModerator.value =
                    this.moderatorApp
            }
        }
    }
}
