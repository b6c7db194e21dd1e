package app.sellatra.dialog

import com.dralerex.wellemex.ui.sellatra.dialog.SellaTraPermissionViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * isUnMute is forwarded as is, so one call both mutes and unmutes, and MuteCollector handles both.
 */
suspend fun  requestMuteAction(sellaTraPermissionViewModel: SellaTraPermissionViewModel,targetUserId: String,isUnMute: Boolean){
    sellaTraPermissionViewModel.sellaTraRepository.requestMute(
        isUnMute,
        targetUserId
    ).flowOn(Dispatchers.IO).collect(MuteCollector(sellaTraPermissionViewModel))
}
