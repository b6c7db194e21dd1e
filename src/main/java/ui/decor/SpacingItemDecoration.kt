/*
 * Adds fixed spacing around each RecyclerView item, with its own top for the first item and its
 * own bottom for the last. Sizes are given in dp and converted to whole pixels once at
 * construction, using the system display metrics rather than the view's. Omitted sides default to
 * left, top or bottom as the signature shows.
 */
package ui.decor

import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    left: Float,
    top: Float,
    right: Float = left,
    bottom: Float = top,
    firstItemTop: Float = top,
    lastItemBottom: Float = bottom,
) : RecyclerView.ItemDecoration() {

    val left = dpToPx(left)
    val top = dpToPx(top)
    val right = dpToPx(right)
    val bottom = dpToPx(bottom)
    val firstItemTop = dpToPx(firstItemTop)
    val lastItemBottom = dpToPx(lastItemBottom)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Without an adapter the count is taken as 1, so position 0 is both first and last. A
        // single-item list likewise gets both firstItemTop and lastItemBottom.
        val itemCount = parent.adapter?.itemCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        outRect.top = if (position == 0) firstItemTop else top
        outRect.bottom = if (position == itemCount - 1) lastItemBottom else bottom
        outRect.left = left
        outRect.right = right
    }



    companion object {
        fun dpToPx(dp: Float): Int {
            // The result is truncated, not rounded. For example, 3 dp at density 2.75 gives 8.25,
            // so 8 px.
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics
            ).toInt()
        }
    }
}
