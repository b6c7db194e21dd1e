/*
 * Describes one saved payment card for the card list: its BIN, last four digits, user key, token
 * and used3d flag, plus a logo drawable picked from the card association.
 */
package com.dralerex.wellemex.ui.masa.payment.cards

import androidx.annotation.Keep
import com.dralerex.wellemex.R

@Keep
data class RegisteredCardItemModel(
    val binNumber: String,
    val lastFourDigits: String,
    val cardUserKey: String,
    val cardToken: String,
    val cardAssociation: String,
    var cardResource: Int = INITIAL_VALUE,
    var isChecked: Boolean = false,
    val used3d: Boolean = true
) {
    /**
     * This runs after the constructor, so any cardResource passed in is replaced. Matching is
     * exact: "VISA" gives visa_svg, but "Visa" or an unknown value gives 0.
     */
    init {
        cardResource = when (cardAssociation) {
            CARD_MASTERCARD -> R.drawable.mastercard_svg
            CARD_AMEX -> R.drawable.american_express_svg
            CARD_TROY -> R.drawable.troy_svg
            CARD_VISA -> R.drawable.visa_svg
            else -> INITIAL_VALUE
        }
    }

    companion object {
        private const val INITIAL_VALUE = 0
        private const val CARD_MASTERCARD = "MASTER_CARD"
        private const val CARD_AMEX = "AMEX"
        private const val CARD_TROY = "TROY"
        private const val CARD_VISA = "VISA"
    }
}
