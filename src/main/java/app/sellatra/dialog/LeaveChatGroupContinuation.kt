/*
 * Asks the repository to leave the chat on the IO dispatcher. Every emitted result, including
 * failures, is forwarded to mutableResult.
 */
package app.sellatra.dialog

import app.sellatra.leaveChatGroupSuspend
import com.dralerex.wellemex.ui.sellatra.dialog.SellaTraPermissionViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal suspend fun SellaTraPermissionViewModel.leaveChatGroup(chatId: String) {
    this.sellaTraRepository.leaveChatGroupSuspend(chatId)
        .flowOn(Dispatchers.IO)
        .collect { result ->
            mutableResult.value = result
        }
}
