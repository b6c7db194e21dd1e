package app.brividex.sort

import androidx.recyclerview.widget.RecyclerView
import com.dralerex.wellemex.ui.brividex.createmasatwo.image.BriviDexImagesSortFragment
import java.util.Collections

class SortItemTouchCallback(private val fragment: BriviDexImagesSortFragment) :
    androidx.recyclerview.widget.l_2.d_2() {

    override fun b(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
    }

    /**
     * Moves the dragged item to the target position and refreshes both rows.
     */
    override fun e(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) {

        val context = fragment

        // Swapping the list does not notify the adapter, so from and to still read the positions
        // from before the move.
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
        // Both rows are rebound so that the star and label follow the new order. For example, an
        // image dragged into position 0 becomes the showcase image.
        mu.notifyItemChanged(current.adapterPosition)
        mu.notifyItemChanged(target.adapterPosition)

        // Return result
        BriviDexImagesSortFragment.returnResult(context)
    }

    override fun f(viewHolder: RecyclerView.ViewHolder) {
    }
}
