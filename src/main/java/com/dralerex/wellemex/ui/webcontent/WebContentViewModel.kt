/*
 * Holds the web content screen's state in a MutableStateFlow and exposes it to the activity as
 * LiveData. The activity sets contentType and requestCode before launching a request. A success of
 * kind KindFirst launches the request again. An error replaces the empty message with error texts
 * and a KindFirst action.
 */
package com.dralerex.wellemex.ui.webcontent

import androidx.lifecycle.asLiveData
import app.wellemex.common.Kind
import app.wellemex.common.MessageUiState
import app.ui2.StateViewModel
import com.dralerex.wellemex.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.api.ResourceStrings
import webcontent.ContentRepository
import webcontent.ViewModelRequestSuspend
import webcontent.WebContentType
import webcontent.WebContentUiState

class WebContentViewModel(
    val repository: ContentRepository,
    val stringProvider: ResourceStrings,
) : StateViewModel() {

    val state = MutableStateFlow(WebContentUiState())
    val stateFlow = state.asLiveData()
    var contentType = WebContentType.ABOUT
    var requestCode = 0

    /**
     * Success of any other kind is ignored.
     */
    override fun onSuccess(kind: Kind) {
        if (kind is Kind.KindFirst) {
            launch(ViewModelRequestSuspend(this))
        }
    }

    /**
     * Gives KindFirst the "try again" label, clears errorMessage, and fills emptyMessage with the
     * error title, the message, and KindFirst as the primary action.
     */
    override fun onError(e: Exception) {
        state.update {
            if (Kind.KindFirst == Kind.KindFirst) {
                Kind.KindFirst.value = stringProvider.getStringResource(R.string.try_again)
            }
            it.copy(
            errorMessage = null,
            emptyMessage = MessageUiState(
                title = stringProvider.getStringResource(R.string.error_occurred),
                message = stringProvider.getStringResource(R.string.error_dialog_content),
                primaryAction = Kind.KindFirst
            )
        )
        }
    }
}
