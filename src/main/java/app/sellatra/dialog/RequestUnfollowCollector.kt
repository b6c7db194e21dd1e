/*
 * Sets the view model's moderator to the object passed in when a success result arrives, and
 * ignores anything else. The stored object itself is published, with no fields changed here.
 */
package app.sellatra.dialog

import app.api.NetworkResult
import com.dralerex.wellemex.ui.sellatra.dialog.SellaTraPermissionViewModel
import com.dralerex.wellemex.ui.sellatra.settings.Moderator
import kotlinx.coroutines.flow.FlowCollector

class RequestUnfollowCollector<T>(private val sellaTraPermissionViewModel: SellaTraPermissionViewModel,private val moderatorApp: Moderator):
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        when(value){
            is NetworkResult.SuccessResult<*> -> {
                sellaTraPermissionViewModel.mutableModerator.value =
                    this.moderatorApp
            }
            else->{

            }
        }
    }



}
