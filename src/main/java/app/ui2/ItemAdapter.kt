/*
 * Generic RecyclerView adapter that owns its list, hooks item clicks, and asks for more data as
 * binding nears the end.
 */
package app.ui2

import androidx.recyclerview.widget.RecyclerView

abstract class ItemAdapter<T> : RecyclerView.Adapter<ItemViewHolder<T>>() {
    val items = ArrayList<T>()
    var itemClickListener: ((Int,T)->Unit)? = null
    var loadMoreListener: (()->Unit)? = null
    /**
     * Load-more fires when the bound position equals size − 1 − threshold; for example, 20 items
     * with threshold 3 fire at position 16.
     */
    var loadMoreThreshold: Int = 0

    fun getItem(position: Int): T = items[position]

    fun addItem(item: T) {
        this.items.add(item)
    }

    fun removeItem(position: Int) {
        this.items.removeAt(position)
    }

    /**
     * This does not notify the adapter, like addItem and removeItem, so the caller must.
     */
    open fun setItems(list: List<T>){
        this.items.apply {
            clear()
            addAll(list)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder<T>, position: Int) {
        // A listener assigned after a row was bound takes effect only when that row is bound
        // again.
        if(itemClickListener != null){
            // The listener reads the holder's current position at click time.
            holder.itemView.setOnClickListener {
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION && pos < items.size) ClickListener(pos, 0, this).onClick(it)
            }
        }
        holder.bind(items[position])
        items.size.let {
            if (position == it - 1 - loadMoreThreshold) {
                loadMoreListener?.invoke()
            }
        }
    }

    final override fun getItemCount(): Int = items.size
}
