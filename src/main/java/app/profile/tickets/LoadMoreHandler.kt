/*
 * Callback for loading more rows. It logs the event and passes Kind.LoadMore to the fragment's
 * view model through onSuccess.
 */
package app.profile.tickets

import android.util.Log
import app.wellemex.common.Kind
import com.dralerex.wellemex.ui.profile.tickets.ProfileTicketsFragment

internal class LoadMoreHandler(private val fragment: ProfileTicketsFragment) : () -> Unit {
    override fun invoke() {
        Log.d("RecyclerView", "ProfileTicketsFragment onLoadMore")
        fragment.viewModel.onSuccess(Kind.LoadMore)
    }
}
