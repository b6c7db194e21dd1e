/*
 * Loads one chat's details and publishes each successful result into mutableSettings. Failed or
 * other results are ignored.
 */
package app.sellatra.dialog

import app.api.NetworkResult
import app.sellatra.getChatDetailSuspend
import com.dralerex.wellemex.ui.sellatra.dialog.SellaTraPermissionViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal suspend fun SellaTraPermissionViewModel.getChatDetail(chatId: String, limit: Int) {
    // getMasaAttendees later reads these fields back, so this call must run first to set the chat
    // and page size that it requests.
    this.searchQuery = chatId
    this.pageSize = limit
    // always loads the first page
    this.sellaTraRepository.getChatDetailSuspend(chatId, limit, 1)
        .flowOn(Dispatchers.IO)
        .collect { result ->
            if (result is NetworkResult.SuccessResult) {
                this.mutableSettings.value = result.data
            }
        }
}
