/*
 * Adapter for the registered card list. It inflates each row from the card layout and binds it to
 * a RegisteredCardViewHolder. Row views are found by id, and a missing view fails at once with its
 * resource name. The check callback is read when each view holder is created, so set it before
 * rows are built.
 */
package cardsui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import android.view.View
import app.binding.SettingsItemBinding
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import com.google.android.material.card.MaterialCardView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardItemModel

class RegisteredCardsAdapter() : ItemAdapter<RegisteredCardItemModel>() {
    /**
     * Receives the row index and the checked state; CardSelectionHandler fits this signature.
     */
    var onItemChecked: ((Int, Boolean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<RegisteredCardItemModel> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.credit_card_item_layout, parent, false)
        // The cast throws if the layout's root is not a MaterialCardView.
        val cardView = view as MaterialCardView
        // Id of the child view that is looked up next; reported if it is missing
        var missingId = R.id.checkBox
        val checkBox = ViewBindings.findChildViewById<View>(view, R.id.checkBox) as CheckBox?
        if (checkBox != null) {
            // Advanced before the next lookup so the error names the view that failed.
            missingId = R.id.textView
            val textView = ViewBindings.findChildViewById<View>(view, R.id.textView) as TextView?
            if (textView != null) {
                val binding = SettingsItemBinding(cardView, cardView, checkBox, textView, 0)
                // Passes the callback's current value, so a later change to onItemChecked does not
                // reach holders that already exist.
                return RegisteredCardViewHolder(binding, onItemChecked)
            }
        }
        // Reached only when a lookup returned null; missingId then holds that view's id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
