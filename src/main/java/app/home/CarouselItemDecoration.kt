/*
 * Pads the right side of each carousel item by spacing, plus lastItemExtra on every item whenever
 * the adapter holds more than one. For example, spacing 8, extra 24 and three items give 32.
 */
package app.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import home.widgets.AnnounceCarouselAdapter

class CarouselItemDecoration(val spacing: Int, val adapter: AnnounceCarouselAdapter, val lastItemExtra: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val extraRight = if (adapter.getItemCount() > 1) lastItemExtra else 0
        outRect.right = spacing + extraRight
    }
}
