/*
 * Fetches the page held in the page field for the chat and size last stored in searchQuery and
 * pageSize. The request runs on the IO dispatcher and each success is published to
 * mutableSettingsUpdate. This function does not advance page.
 */
package app.sellatra.dialog

import app.api.NetworkResult
import app.sellatra.getChatDetailSuspend
import com.dralerex.wellemex.ui.sellatra.dialog.SellaTraPermissionViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal suspend fun SellaTraPermissionViewModel.getMasaAttendees() {
    val chatId = this.searchQuery
    val limit  = this.pageSize
    val page   = this.page
    this.sellaTraRepository.getChatDetailSuspend(chatId, limit, page)
        .flowOn(Dispatchers.IO)
        .collect { result ->
            if (result is NetworkResult.SuccessResult) {
                // If the returned list is smaller than the requested pageSize, there are no more pages
                if (result.data.attendees.size < this.pageSize) this.hasMore = false
                this.mutableSettingsUpdate.value = result.data
                // The progress flag and isFetching are cleared only on success, so any other
                // result leaves them as they were.
                this.mutableProgress.value = false
                this.isFetching = false
            }
        }
}
