package app.drafts

import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.brividex.drafts.DraftsViewModel
import eq.q0_2
import hq.s_2
import jq.r_2
import kotlin.jvm.internal.e0_2
import kotlin.jvm.internal.j_2

class DraftsLoadHandler(
    private val fragment: DraftsDialogFragment,
    private val viewModel: Lazy<DraftsViewModel>,
    private val adapter: DraftsAdapter
) : Function1<Any?, Unit> {

    /**
     * Drafts without an id are ignored. The delete result is observed against the view lifecycle,
     * so observation ends with the view.
     */
    override fun invoke(item: Any?) {
        val data = item as MasaModel
        val draftId = data.id ?: return
        val value = viewModel.value
        val repository = value.repository
        e0_2.b(
            j_2.S(
                s_2(DeleteDraftBlock(repository, draftId, null)), q0_2.c
            ), r_2.a,
            2
        )
            .observe(
                fragment.viewLifecycleOwner,
                DraftsDialogFragment.LiveDataObserver(DraftSelectionHandler(adapter, fragment, data))
            )
    }

}
