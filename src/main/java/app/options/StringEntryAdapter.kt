/*
 * Each bound row shows an entry and is checked when that entry equals selectedValue. A tap goes
 * through MultiActionClickListener, which is given the adapter, the entry and the holder.
 * Selection lives only in selectedValue, so rows recycled while scrolling are re-checked from it
 * in bind.
 */
package app.options

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.register.MultiActionClickListener

/**
 * Rows of a single-choice picker: one checkable text per entry, the [selectedValue] checked.
 * Tapping a row selects it (MultiActionClickListener case 10); the picker's confirm button reads
 * [selectedValue].
 */
class StringEntryAdapter(
    private val entries: List<String>,
    var selectedValue: String,
) : RecyclerView.Adapter<StringEntryAdapter.StringEntryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringEntryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false)
        // The root of the platform's single-choice list item layout is a CheckedTextView, which
        // this cast relies on.
        return StringEntryViewHolder(view as CheckedTextView)
    }

    override fun onBindViewHolder(holder: StringEntryViewHolder, position: Int) {
        holder.bind(entries[position])
    }

    override fun getItemCount(): Int = entries.size

    inner class StringEntryViewHolder(private val textView: CheckedTextView) :
        RecyclerView.ViewHolder(textView) {

        fun bind(entry: String) {
            textView.text = entry
            // If several entries equal selectedValue, every one of them is checked.
            textView.isChecked = entry == selectedValue
            textView.setOnClickListener(MultiActionClickListener(this@StringEntryAdapter, entry, this, 10))
        }

        /**
         * Redraws every row, so the previously checked one is cleared along with the new one
         * being checked.
         */
        fun onEntrySelected() {
            notifyDataSetChanged()
        }
    }
}
