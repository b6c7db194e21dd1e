/*
 * Holds the send-money dialog's recipient name, IBAN, price and info texts, the send,
 * update-account and invalid-payment buttons and a progress indicator; the caller supplies every
 * view.
 */
package app.binding

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import androidx.viewbinding.ViewBinding

/**
 * Views of layout dialog_fragment_send_money_to_account; SendMoneyToAccountDialogFragment.kt looks them up and builds this binding.
 */
class EarningsBinding(
    val rootView: LinearLayout,
    val buttonInvalidPayment: MaterialButton,
    val buttonSend: Button,
    val buttonUpdateAccount: MaterialButton,
    val progressIndicator: CircularProgressIndicator,
    val textViewIban: TextView,
    val textViewInfo: TextView,
    val textViewName: TextView,
    val textViewPrice: TextView,
) : ViewBinding {
    /**
     * Returns the LinearLayout root as stored.
     */
    override fun getRoot(): LinearLayout = rootView
}
