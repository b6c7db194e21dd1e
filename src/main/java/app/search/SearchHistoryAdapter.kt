/*
 * Shows saved search strings as rows, each with a text and a delete button. Every row layout is
 * inflated and wrapped in an ActionRowBinding, and each holder receives the delete listener that
 * was current when it was created.
 */
package app.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.ActionRowBinding
import app.clicks2.ClickDispatcher
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import com.dralerex.wellemex.R

class SearchHistoryAdapter : ItemAdapter<String>() {

    var onDeleteListener: ((position: Int, data: String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<String> {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.search_history_item_layout, parent, false)
        val binding = ActionRowBinding(
            view as LinearLayout,
            view.findViewById<ImageButton>(R.id.imageButtonDelete),
            view.findViewById<TextView>(R.id.textView)
        )
        // The listener is read here, so it must be set before rows are created; holders built
        // earlier keep the older value, which may be null.
        return HistoryViewHolder(binding, onDeleteListener)
    }

    class HistoryViewHolder(
        private val binding: ActionRowBinding,
        val onDeleteListener: ((position: Int, data: String) -> Unit)?,
    ) : ItemViewHolder<String>(binding) {

        override fun bind(data: String) {
            binding.textView.text = data
            // Each bind replaces the button's click handler, so a recycled row dispatches with its
            // newly bound string.
            binding.actionButton.setOnClickListener(ClickDispatcher(24, this, data))
        }

        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
