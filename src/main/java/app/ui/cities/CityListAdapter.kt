/*
 * Shows city names as tappable rows and tracks one selected city by its string value. Binding
 * gives a darker translucent tint to the row whose data equals selectedData. Tapping a row stores
 * its value and redraws every row, so the tint moves to the new choice.
 */
package app.ui.cities

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.binding.QuestionsDropdownItemBinding
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder

class CityListAdapter : ItemAdapter<String>() {

    var items2 = emptyList<String>()
    /**
     * Compared by equality with the untrimmed row data, so rows with duplicate names all show as
     * selected.
     */
    var selectedData = ""

    companion object {
        const val TYPE = 0
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<String> {
        val binding = QuestionsDropdownItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent
        )
        return CityViewHolder(binding)
    }

    inner class CityViewHolder(private val binding: QuestionsDropdownItemBinding) :
        ItemViewHolder<String>(binding) {

        override fun bind(data: String) {
            (binding.textView as TextView).text = data.trim().trimEnd('\n')
            binding.textView.apply {

                setBackgroundTintList(ColorStateList.valueOf(
                    Color.parseColor(
                        when (data) {
                            selectedData -> "#1F000000"
                            else -> "#05000000"
                        }
                    )
                ))

                // Mark the tapped city as selected
                setOnClickListener {
                    selectedData = data
                    // Rebinding all rows is what clears the tint from the previously selected row.
                    notifyDataSetChanged()
                }
            }
        }
    }
}
