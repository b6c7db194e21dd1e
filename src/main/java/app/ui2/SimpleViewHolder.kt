/*
 * Only binding.root is passed on and the binding is not stored, so a subclass keeps its own
 * reference to reach the row's views.
 */
package app.ui2

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Holder for SimpleListAdapter rows: the binding root becomes itemView, bind fills the row from
 * its item and validate checks what the user entered in it.
 */
abstract class SimpleViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Takes Any, so each subclass narrows the item to its own type.
     */
    abstract fun bind(data: Any)

    abstract fun validate(): Boolean
}
