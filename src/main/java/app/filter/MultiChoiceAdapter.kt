/*
 * Shows FilterItemModel rows as checkbox rows or as radio-button rows. The constructor flag picks
 * one style for every row, and viewType is not used. Creation inflates the matching layout and
 * wraps it in a CheckRowBinding or a RadioRowBinding. The single ViewHolder then checks which
 * binding it holds and copies the model's text and checked state into it.
 */
package app.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.view.View
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding
import app.binding.CheckRowBinding
import app.binding.RadioRowBinding
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import com.dralerex.wellemex.R

class MultiChoiceAdapter(private val multiChoice: Boolean) :
    ItemAdapter<FilterItemModel>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<FilterItemModel> {
        // A multiChoice adapter never creates radio rows, and a single-choice adapter never
        // creates checkbox rows.
        val binding: ViewBinding = if (multiChoice) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.filter_multi_choice_item_layout, parent, false)
            // Each required child is looked up by ID, and a missing one throws
            // NullPointerException naming that ID.
            val checkBox = ViewBindings.findChildViewById<View>(view, R.id.checkBox) as CheckBox?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.checkBox)
                )
            val label = ViewBindings.findChildViewById<View>(view, R.id.textView) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.textView)
                )
            // The layout root must be a LinearLayout, otherwise this cast throws
            // ClassCastException.
            CheckRowBinding(view as LinearLayout, checkBox, label)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.filter_single_choice_item_layout, parent, false)
            val radioButton = ViewBindings.findChildViewById<View>(view, R.id.radioButton) as RadioButton?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.radioButton)
                )
            val label = ViewBindings.findChildViewById<View>(view, R.id.textView) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.textView)
                )
            RadioRowBinding(view as LinearLayout, radioButton, label)
        }
        return ViewHolder(binding)
    }

    /**
     * Holds either binding as a plain ViewBinding; with any other binding type, bind sets nothing.
     */
    class ViewHolder(private val binding: ViewBinding) :
        ItemViewHolder<FilterItemModel>(binding) {
        override fun bind(data: FilterItemModel) {
            when (binding) {
                is RadioRowBinding -> {
                    binding.textView.text = data.text
                    // The checked state comes only from data.isChecked; nothing in this holder
                    // writes a tap back to the model.
                    binding.radioButton.isChecked = data.isChecked
                }

                is CheckRowBinding -> {
                    binding.textView.text = data.text
                    binding.checkBox.isChecked = data.isChecked
                }
            }
        }
    }
}
