/*
 * Calls onLoadMore on each scroll state change that leaves a LinearLayoutManager list near its
 * end. Other layout managers, or a missing adapter, never trigger it, and repeated state changes
 * near the end call it again.
 */
package app.wellemex.common

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LoadMoreScrollListener(
    private val loadMoreListener: LoadMoreListener,
    private val checkFullyVisible: Boolean
) : RecyclerView.OnScrollListener() {


    interface LoadMoreListener {
        fun onLoadMore()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)


        recyclerView.layoutManager?.let { layoutManager ->
            recyclerView.adapter?.let { adapter ->
                if (layoutManager is LinearLayoutManager) {

                    // True tests the partly visible last item: with 20 items it fires from
                    // position 18, and an empty list gives -1 ≥ -2, so it fires too.
                    if (checkFullyVisible) {
                        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                        if (lastVisibleItem >= (adapter.itemCount - 2)) {
                            loadMoreListener.onLoadMore()
                        }
                    } else {
                        // Position of the last completely visible child, or -1 when there is none
                        val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()

                        // A wider margin applies here: with 20 items it fires from position 16.
                        if (lastVisibleItem >= (adapter.itemCount - 4)) {
                            loadMoreListener.onLoadMore()
                        }
                    }
                }
            }
        }
    }


}
