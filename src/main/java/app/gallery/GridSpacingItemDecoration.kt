/*
 * Spaces a two-column grid evenly. Every item gets spacing below it and the first row also gets it
 * above. The horizontal gap is split between neighbours so that outer edges and the middle gutter
 * match.
 */
package app.gallery

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    private val spanCount = 2
    private val includeEdge = true
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildViewHolder(view)?.adapterPosition ?: -1;
        if (position >= 0) {
            val column = position % spanCount // item column
            if (includeEdge) {
                // With spacing 16, column 0 gets left 16 and right 8, and column 1 gets left 8 and
                // right 16, so each outer edge is 16 and the middle gap is 8 plus 8.
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount
                if (position < spanCount) { // top edge
                    outRect.top = spacing
                }
                outRect.bottom = spacing // item bottom
            } else {
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                if (position >= spanCount) {
                    outRect.top = spacing // item top
                }
            }
        } else {
            // A view without an adapter position gets no offset at all.
            outRect.left = 0
            outRect.right = 0
            outRect.top = 0
            outRect.bottom = 0
        }
    }
}
