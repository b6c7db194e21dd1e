package app.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import home.widgets.AnnounceCarouselAdapter

class CarouselItemDecoration(val spacing: Int, val adapter: AnnounceCarouselAdapter, val lastItemExtra: Int) : RecyclerView.l_2() {
    override fun f(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.y_2) {
        // The extra spacing applies to every item view whenever the adapter holds more than one
        // item.
        val extraRight = if (adapter.getItemCount() > 1) lastItemExtra else 0
        outRect.right = spacing + extraRight
    }
}
