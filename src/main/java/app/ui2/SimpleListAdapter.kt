/*
 * Adapter that owns its item list and passes each item to a SimpleViewHolder.
 */
package app.ui2

import androidx.recyclerview.widget.RecyclerView

abstract class SimpleListAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<T>()

    final override fun getItemCount(): kotlin.Int = items.size

    /**
     * Every holder must be a SimpleViewHolder, or the cast throws.
     */
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: kotlin.Int) {
        (holder as SimpleViewHolder).bind(items[position] as Any)

        items.size
    }
}
