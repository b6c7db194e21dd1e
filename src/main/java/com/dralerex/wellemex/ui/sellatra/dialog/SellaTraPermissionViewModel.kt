/*
 * Holds the LiveData state behind a chat list's mute, archive and paged attendee actions, and
 * pairs each mutable holder with a read-only view for observers. The mute and archive calls run in
 * viewModelScope and hand the view model itself to helper functions, which gives those helpers
 * access to its public holders. Paging is guarded by isFetching and hasMore, so at most one fetch
 * is in flight. mutableProgress is raised before each fetch and lowered when it finishes.
 */
package com.dralerex.wellemex.ui.sellatra.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sellatra.SellaTraRepository
import app.sellatra.dialog.getMasaAttendees
import app.sellatra.dialog.requestArchiveAction
import app.sellatra.dialog.requestMuteAction
import com.dralerex.wellemex.ui.sellatra.MasaArchiveResponseModel
import com.dralerex.wellemex.ui.sellatra.settings.SellaTraSettingsResponseModel
import com.dralerex.wellemex.ui.sellatra.settings.Moderator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.api.NetworkResult

@HiltViewModel
class SellaTraPermissionViewModel @Inject constructor(
    val sellaTraRepository: SellaTraRepository
) : ViewModel() {

    /**
     * Every mutable holder is public next to its read-only twin, so code holding this view model
     * can post values directly, while observers use the LiveData view.
     */
    val mutableLoading = MutableLiveData<Boolean>()

    val loading: LiveData<Boolean> = mutableLoading

    val mutableSettings = MutableLiveData<SellaTraSettingsResponseModel?>()

    val settings: LiveData<SellaTraSettingsResponseModel?> = mutableSettings


    val mutableSettingsUpdate = MutableLiveData<SellaTraSettingsResponseModel>()

    val settingsUpdate: LiveData<SellaTraSettingsResponseModel> = mutableSettingsUpdate



    val mutableModerator = MutableLiveData<Moderator?>()

    val moderator: LiveData<Moderator?> = mutableModerator


    val mutableCanPost = MutableLiveData<Boolean>()

    val canPost: LiveData<Boolean> = mutableCanPost

    val mutableArchive = MutableLiveData<MasaArchiveResponseModel?>()

    val archive: LiveData<MasaArchiveResponseModel?> = mutableArchive

    val mutableResult = MutableLiveData<NetworkResult<Unit>>()

    val result: LiveData<NetworkResult<Unit>> = mutableResult



    /**
     * Has no read-only counterpart; loadNextPage is the only shown code that sets it.
     */
    val mutableProgress = MutableLiveData<Boolean>()

    var searchQuery = ""

    /**
     * Starts at 1 and is incremented before each fetch, so after the first loadNextPage call it
     * holds 2.
     */
    var page = 1

    var pageSize = 20

    var hasMore = true

    /**
     * Set before the coroutine starts and cleared only after getMasaAttendees returns, which keeps
     * repeated calls from launching overlapping fetches.
     */
    var isFetching = false

    /**
     * Mutes or unmutes one chat of the chat list; a success posts canPost.
     */
    fun requestRoomMasaMute(chatId: String, isMuted: Boolean) {
        // The qualified this is needed because plain this inside launch refers to the
        // CoroutineScope, not the view model.
        viewModelScope.launch { requestMuteAction(this@SellaTraPermissionViewModel, chatId, isMuted) }
    }

    /**
     * Removes one chat from the user's chat list; a success posts the archive response.
     */
    fun requestRoomMasaArchive(chatId: String) {
        viewModelScope.launch { requestArchiveAction(this@SellaTraPermissionViewModel, chatId) }
    }

    fun loadNextPage() {
        if (!this.isFetching && this.hasMore) {
            // setValue must run on the main thread, so this function must be called from it.
            this.mutableProgress.setValue(true)
            page++
            this.isFetching = true
            viewModelScope.launch {
                // Each page is posted on its own through settingsUpdate, so observers get one page
                // at a time rather than an accumulated list.
                getMasaAttendees()
                // Plain assignment is allowed here because viewModelScope dispatches on the main
                // thread by default.
                mutableProgress.value = false
                isFetching = false
            }
        }
    }
}
