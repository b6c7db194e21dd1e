/*
 * Starts a draft delete when a row callback fires. It runs DeleteDraftBlock for the item's id on
 * the IO dispatcher and hands each emitted result to a DraftSelectionHandler bound to that item.
 */
package app.drafts

import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.brividex.drafts.DraftsViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DraftsLoadHandler(
    private val fragment: DraftsDialogFragment,
    private val viewModel: Lazy<DraftsViewModel>,
    private val adapter: DraftsAdapter
) : Function1<Any?, Unit> {

    override fun invoke(item: Any?) {
        val data = item as MasaModel
        // A draft without an id returns here, with no request and no feedback.
        val draftId = data.id ?: return
        val value = viewModel.value
        val repository = value.repository
        // Each call builds a new cold flow that runs once observed. It is observed with the view
        // lifecycle, so results are not delivered after the view is destroyed.
        flow { DeleteDraftBlock(repository, draftId).run(this) }
            .flowOn(Dispatchers.IO)
            .asLiveData()
            .observe(
                fragment.viewLifecycleOwner,
                DraftsDialogFragment.LiveDataObserver(DraftSelectionHandler(adapter, fragment, data))
            )
    }

}
