/*
 * Renders one saved-card row. It shows the masked number ending in the last four digits, plus
 * either the card-type icon or a placeholder. A tap on delete hands the row's card to
 * onDeleteClick. While inProgressDelete is set, the delete button gives way to a spinner and the
 * card info is disabled.
 */
package payment.settings

import androidx.core.view.isInvisible
import app.binding.RowCreditCardBinding
import extensions.disable
import extensions.enable
import extensions.hide
import extensions.show
import app.ui2.ItemViewHolder
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardItemModel

class RegisteredCardViewHolder(
        private val viewBinding: RowCreditCardBinding,
        val onDeleteClick: (RegisteredCardItemModel) -> Unit,
) : ItemViewHolder<PaymentSettingsItemUiState>(viewBinding) {

    override fun bind(data: PaymentSettingsItemUiState) {
        /* init */
        data.card.apply {
            viewBinding.textViewCardNumber.text = "•••• •••• •••• $lastFourDigits"

            // Icon and placeholder visibility are reset on every bind, so a recycled row never
            // keeps the previous card's state.
            viewBinding.imageViewCardPlaceholder.hide()
            viewBinding.imageViewCardType.show()

            // A cardResource of 0 means there is no icon, so the placeholder is shown instead.
            if (cardResource != 0) {
                viewBinding.imageViewCardType.setImageResource(cardResource)
            } else {
                viewBinding.imageViewCardPlaceholder.show()
                viewBinding.imageViewCardType.hide()
            }
        }

        // The listener is replaced on each bind, so a recycled holder reports the card it
        // currently shows.
        viewBinding.buttonDelete.setOnClickListener {
            onDeleteClick.invoke(data.card)
        }

        /* state */
        if (data.inProgressDelete) {
            // isInvisible keeps the button's space in the layout, so the row does not shift while
            // the spinner shows.
            viewBinding.buttonDelete.isInvisible = true
            viewBinding.progressBarDelete.show()
            viewBinding.linearLayoutCardInfo.disable()
        } else {
            viewBinding.buttonDelete.show()
            viewBinding.progressBarDelete.hide()
            viewBinding.linearLayoutCardInfo.enable()
        }
    }

    companion object {
        const val viewType = 0
    }
}
