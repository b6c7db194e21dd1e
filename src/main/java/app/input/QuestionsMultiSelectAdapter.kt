/*
 * Lists answer strings in a RecyclerView, one row per entry with its text and a remove icon. items
 * is the mutable backing list that rows read by position, while answers hands out a snapshot copy.
 */
package app.input

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.CarouselWidgetBinding
import app.ui2.RemoveItemClickListener
import com.dralerex.wellemex.R

class QuestionsMultiSelectAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<String>()

    /** The answers the rows show, as a copy. */
    val answers: List<String> get() = items.toList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Bind data items with views.
        val itemHolder = holder as ItemViewHolder
        val binding = CarouselWidgetBinding.bind(itemHolder.itemView)
        // Whitespace is stripped only for display: "  yes\n" shows as "yes" but stays unchanged in
        // items.
        val textItem = items[position].trim().trimEnd('\n')
        // The remove listener keeps the position from this bind.
        binding.textViewAll.text = textItem
        (binding.textViewTitle as ImageView).setOnClickListener(RemoveItemClickListener(this, position))
    }

    /**
     * The row is inflated with attachToRoot false because RecyclerView adds the row to the list
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflate item view
        val binding = CarouselWidgetBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.questions_multi_select_item_layout, parent, false)
        )
        return ItemViewHolder(binding)
    }

    inner class ItemViewHolder(binding: CarouselWidgetBinding) :
        RecyclerView.ViewHolder(binding.recyclerView as ConstraintLayout)
}
