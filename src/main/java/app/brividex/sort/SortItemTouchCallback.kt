/*
 * Lets the user reorder the fragment's image list by dragging rows up or down. Each move swaps the
 * two entries in the adapter's backing list, reports the move and both changed rows to the
 * adapter, then calls the fragment's returnResult.
 */
package app.brividex.sort

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.wellemex.ui.brividex.createmasatwo.image.BriviDexImagesSortFragment
import java.util.Collections

class SortItemTouchCallback(private val fragment: BriviDexImagesSortFragment) :
    ItemTouchHelper.Callback() {

    /**
     * Rows are dragged up and down; there is no swipe.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    /**
     * Moves the dragged item to the target position and refreshes both rows.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {

        val context = fragment

        Collections.swap(
            context.imageAdapter.items,
            current.adapterPosition, target
                .adapterPosition
        )
        val from = current.adapterPosition
        val to = target.adapterPosition

        val mu: RecyclerView.Adapter<*> = context.imageAdapter

        mu.notifyItemMoved(
            from,
            to
        )
        // Both rows are rebound so any content that depends on position is refreshed.
        mu.notifyItemChanged(current.adapterPosition)
        mu.notifyItemChanged(target.adapterPosition)

        // Return result
        context.returnResult()
        // Returning true tells ItemTouchHelper the move was applied.
        return true
    }

    /**
     * Left empty because the swipe flags are 0, so no swipe is reported.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
