package app.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.input.QuestionsMultiSelectAdapter

class RemoveItemClickListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val position: Int
) : View.OnClickListener
{
    override fun onClick(v: View?) {
        // Only QuestionsMultiSelectAdapter is supported. The item is removed before
        // notifyItemRemoved so the adapter sees the new count.
        val adapter = adapter as QuestionsMultiSelectAdapter
        adapter.items.removeAt(position)

        adapter.notifyItemRemoved(position)
        // The rows after it are bound again, so their listeners take their new positions.
        adapter.notifyItemRangeChanged(position, adapter.itemCount - position)
    }
}
