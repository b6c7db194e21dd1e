/*
 * Builds the rows of the saved-card list on the payment settings screen. Each row is inflated from
 * one layout, and all six named children must be present. They are bundled into a row binding. The
 * delete callback given to the adapter is passed on to every view holder, so each row's delete
 * action opens the same confirmation.
 */
package payment.settings

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.RowCreditCardBinding
import app.deeplink.ViewUtils
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardItemModel

class RegisteredCardAdapter(onDelete: DeleteCardConfirmer) :
    ItemAdapter<PaymentSettingsItemUiState>() {

    /**
     * The constructor takes the concrete confirmer, and this field stores it as a plain function
     * type for the view holders.
     */
    val onDelete: (RegisteredCardItemModel) -> Unit = onDelete

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<PaymentSettingsItemUiState> {
        val inflater = ViewUtils.layoutInflater(parent)
        val v = inflater.inflate(R.layout.row_credit_card, parent, false)

        // Finds a required child of the inflated row or fails with its resource name
        fun r(view: View, id: Int): View =
            ViewBindings.findChildViewById<View>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each cast assumes the layout declares that widget type, and a mismatch throws
        // ClassCastException here.
        val buttonDelete = r(v, R.id.buttonDelete) as MaterialButton
        val imageViewCardPlaceholder = r(v, R.id.imageViewCardPlaceholder) as ImageView
        val imageViewCardType = r(v, R.id.imageViewCardType) as ShapeableImageView
        val linearLayoutCardInfo = r(v, R.id.linearLayoutCardInfo) as LinearLayout
        val progressBarDelete = r(v, R.id.progressBarDelete) as ProgressBar
        val textViewCardNumber = r(v, R.id.textViewCardNumber) as TextView

        val binding = RowCreditCardBinding(
            v as LinearLayout,
            buttonDelete,
            imageViewCardPlaceholder,
            imageViewCardType,
            linearLayoutCardInfo,
            progressBarDelete,
            textViewCardNumber
        )

        // The adapter has one view type, so viewType is ignored and every row shares this layout.
        return RegisteredCardViewHolder(binding, onDelete)
    }
}
