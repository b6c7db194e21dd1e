/*
 * Binds a RegisteredCardItemModel into a reused settings row. The badge shows the card's icon and
 * last four digits. The caption checkbox mirrors isChecked and reports changes through
 * onCheckedChange, and a tap anywhere on the row toggles it.
 */
package cardsui

import android.widget.CheckBox
import android.widget.TextView
import app.binding.SettingsItemBinding
import app.ui2.ItemViewHolder
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardItemModel

class RegisteredCardViewHolder(private val binding: SettingsItemBinding, val onCheckedChange: ((Int,Boolean)->Unit)?):ItemViewHolder<RegisteredCardItemModel>(binding) {
    override fun bind(data: RegisteredCardItemModel) {
        (binding.badge as TextView).apply {
            setCompoundDrawablesWithIntrinsicBounds(data.cardResource,0,0,0)
            text = itemView.resources.getString(R.string.card_number_args, data.lastFourDigits)
        }
        (binding.caption as CheckBox).apply {
            // The old listener is removed before isChecked is set, so restoring a recycled row
            // does not fire the callback.
            setOnCheckedChangeListener(null)
            isChecked= data.isChecked
            // The callback receives the holder's adapter position.
            setOnCheckedChangeListener { _, checked -> onCheckedChange?.invoke(adapterPosition, checked) }
        }
        // toggle goes through the checkbox listener, so a row tap reports the change too.
        itemView.setOnClickListener { (binding.caption as CheckBox).toggle() }
    }
    companion object{
        const val viewType=0
    }


}
