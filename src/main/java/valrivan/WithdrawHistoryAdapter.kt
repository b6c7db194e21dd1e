/*
 * Shows withdrawal history items as list rows. onCreateViewHolder inflates a row layout and looks
 * up its three required text views by id. It wraps them in a SettingsItemBinding and throws with
 * the first missing view's resource name if one is absent. Each view holder writes the formatted
 * amount into caption. It then turns the item's UTC timestamp into a day.month.year string for the
 * view held as divider.
 */
package valrivan

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.SettingsItemBinding
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.earnings.withdrawhistory.WithdrawHistoryItemModel
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import util.formatAmount

class WithdrawHistoryAdapter : ItemAdapter<WithdrawHistoryItemModel>() {
    class WithdrawHistoryViewHolder(
        val binding: SettingsItemBinding
    ) : ItemViewHolder<WithdrawHistoryItemModel>(binding) {
        override fun bind(data: WithdrawHistoryItemModel) {
            binding.caption.text =
                data.withdrawAmount.formatAmount()
            // Input must match the shape yyyy-MM-ddTHH:mm:ss followed by a literal Z, with no
            // fractional seconds; parse throws ParseException for any other shape.
            val inputFormat = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                Locale.forLanguageTag("tr")
            )
            // The literal Z is only quoted text, so UTC has to be set here; the output format
            // keeps the device's default zone, so the shown day can differ from the UTC day.
            inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"))
            val date = inputFormat.parse(data.dateTime)
            val outputFormat = SimpleDateFormat("dd.MM.yyyy", Locale.forLanguageTag("tr"))
            (binding.divider as TextView).text = if (date != null) outputFormat.format(date) else null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<WithdrawHistoryItemModel> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.withdraw_history_item_layout, parent, false)
        // Id reported when a required child view is missing
        var missingId = R.id.textView34
        // missingId is moved forward before each lookup, so the exception names the first view
        // that was not found.
        val textView34: TextView? = ViewBindings.findChildViewById(view, R.id.textView34)
        if (textView34 != null) {
            missingId = R.id.textViewDate
            val textViewDate: TextView? = ViewBindings.findChildViewById(view, R.id.textViewDate)
            if (textViewDate != null) {
                missingId = R.id.textViewValue
                val textViewValue: TextView? = ViewBindings.findChildViewById(view, R.id.textViewValue)
                if (textViewValue != null) {
                    // The root view must be a ConstraintLayout, or this cast throws.
                    val binder = SettingsItemBinding(view as ConstraintLayout, textView34, textViewDate, textViewValue)
                    return WithdrawHistoryViewHolder(binder)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
