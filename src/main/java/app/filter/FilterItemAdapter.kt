/*
 * Shows BaseFilterModel entries as chips: each row is a MaterialCardView holding a TextView with
 * the model's value. Bind styles the card and label by isSelected and shows an arrow drawable on
 * the right for every entry except those of type "clear".
 */
package app.filter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.list.BaseFilterModel
import app.binding.ImageTextItemBinding
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder

class FilterItemAdapter : ItemAdapter<BaseFilterModel>() {
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ItemViewHolder<BaseFilterModel> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.filter_item_layout, parent, false)
        val cardView = view as MaterialCardView
        // Throws NullPointerException naming the missing ID when the layout has no textView child.
        val textView = ViewBindings.findChildViewById<View>(view, R.id.textView) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.textView)
            )
        // The card fills both the binding's root and its imageView slot, which bind casts back to
        // MaterialCardView.
        return ViewHolder(ImageTextItemBinding(cardView, cardView, textView, 0))
    }

    class ViewHolder(private val binding: ImageTextItemBinding) :
        ItemViewHolder<BaseFilterModel>(binding) {
        override fun bind(data: BaseFilterModel) {
            val item = data
            (binding.textView as TextView).text = item.value

            val card = binding.imageView as MaterialCardView
            val label = binding.textView as TextView

            // Both branches set background, text colour and compound drawable tint, so a recycled
            // holder never keeps the other state's styling.
            if (item.isSelected) {
                card.setCardBackgroundColor(ColorStateList.valueOf(Color.parseColor("#232323")))
                label.setTextColor(Color.WHITE)
                TextViewCompat.setCompoundDrawableTintList(label, ColorStateList.valueOf(Color.WHITE))
            } else {
                card.setCardBackgroundColor(ColorStateList.valueOf(Color.parseColor("#0C232323")))
                label.setTextColor(Color.parseColor("#232323"))
                TextViewCompat.setCompoundDrawableTintList(label, ColorStateList.valueOf(Color.parseColor("#232323")))
            }

            // Example: type "clear" gets no drawables; any other type gets spinner_arrow_drawable
            // on the right at its intrinsic size. Both branches set drawables, so recycled rows
            // are reset.
            if (item.type == "clear") {
                label.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            } else {
                label.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        itemView.getContext(), R.drawable.spinner_arrow_drawable
                    ), null
                )
            }
        }
    }
}
