/*
 * Marks posting as allowed in the view model when a mute or unmute request succeeds. Errors, null
 * emissions and other results change nothing.
 */
package app.sellatra.dialog

import app.api.NetworkResult
import com.dralerex.wellemex.ui.sellatra.dialog.SellaTraPermissionViewModel
import kotlinx.coroutines.flow.FlowCollector

class MuteCollector<T>(private val sellaTraPermissionViewModel: SellaTraPermissionViewModel) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        when(value){
            is NetworkResult.SuccessResult<*> -> {
                sellaTraPermissionViewModel.mutableCanPost.value = true
            }
            else->{

            }
        }
    }

}
