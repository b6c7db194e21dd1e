/*
 * Sends a mute request for targetUserId, or an unmute request when isUnMute is true, on
 * Dispatchers.IO. It then suspends while MuteCollector handles each result in the caller's
 * context.
 */
package app.sellatra.dialog

import com.dralerex.wellemex.ui.sellatra.dialog.SellaTraPermissionViewModel
import kotlinx.coroutines.Dispatchers
import app.api.NetworkResult
import app.sellatra.MasaMuteCoroutine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun  requestMuteAction(sellaTraPermissionViewModel: SellaTraPermissionViewModel,targetUserId: String,isUnMute: Boolean){
    flow<NetworkResult<Any?>?> {
        MasaMuteCoroutine(sellaTraPermissionViewModel.sellaTraRepository, isUnMute, targetUserId)(this)
    }.flowOn(Dispatchers.IO).collect(MuteCollector(sellaTraPermissionViewModel))
}
