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
        val position = currentPosition(v)
        if (position == RecyclerView.NO_POSITION) return
        adapter.items.removeAt(position)

        adapter.notifyItemRemoved(position)
    }

    private fun currentPosition(v: View?): Int {
        var p = v?.parent
        while (p != null && p !is RecyclerView) p = p.parent
        val holder = (p as? RecyclerView)?.findContainingViewHolder(v!!) ?: return position
        return holder.adapterPosition
    }
}
