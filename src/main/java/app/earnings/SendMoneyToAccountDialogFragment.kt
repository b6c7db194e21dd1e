/*
 * A dialog that shows a withdrawal summary. The holder name, IBAN and amount come from the
 * fragment arguments. The amount is drawn in two text sizes, and sending is offered only when the
 * amount reaches the payment threshold. createBinding builds the binding by id lookups, then
 * initView fills it. Both click listeners receive this fragment, and the send listener also gets
 * the view model and the binding.
 */
package app.earnings

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.auth.register.MultiActionClickListener
import app.ui.listener.DispatchingClickListener
import com.dralerex.wellemex.ui.profile.earnings.EarningsViewModel
import app.binding.EarningsBinding
import extensions.visible
import util.formatAmount
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.earnings.AmountModel

class SendMoneyToAccountDialogFragment: BaseHiltDialogFragment<EarningsBinding>() {

    /**
     * Nullable hooks for the host to set; no code in this class calls either one directly.
     */
    var onDismissCallback: (() -> Unit)? = null
    var onSuccessCallback: (() -> Unit)? = null

    /**
     * The earnings view model of the host screen; the send button hands it to SendMoneyCollector.
     */
    val viewModelLazy = activityViewModels<EarningsViewModel>()

    /**
     * Uses the same lookup scheme as the earnings adapter rows: each required id is checked in
     * order, and the first missing one is named in the thrown exception.
     */
    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): EarningsBinding {
        val view = layoutInflater.inflate(R.layout.dialog_fragment_send_money_to_account, container, false)
        // Holds the id of the view that is looked up, so that a missing one can be reported
        var missingId = R.id.buttonInvalidPayment
        run {
            val buttonInvalidPayment = ViewBindings.findChildViewById<View>(view, missingId) as MaterialButton? ?: return@run
            missingId = R.id.buttonSend
            val buttonSend = ViewBindings.findChildViewById<View>(view, missingId) as Button? ?: return@run
            missingId = R.id.buttonUpdateAccount
            val buttonUpdateAccount = ViewBindings.findChildViewById<View>(view, missingId) as MaterialButton? ?: return@run
            missingId = R.id.frameLayoutSend
            // This view is checked for presence only; the binding keeps no reference to the frame,
            // the numbered text views or view7.
            ViewBindings.findChildViewById<View>(view, missingId) as FrameLayout? ?: return@run
            missingId = R.id.progressIndicator
            val progressIndicator = ViewBindings.findChildViewById<View>(view, missingId) as CircularProgressIndicator? ?: return@run
            missingId = R.id.textView26
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.textView27
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.textView29
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.textView31
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.textViewIban
            val textViewIban = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.textViewInfo
            val textViewInfo = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.textViewName
            val textViewName = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.textViewPrice
            val textViewPrice = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.view7
            ViewBindings.findChildViewById<View>(view, missingId) as View? ?: return@run
            // The root must be a LinearLayout, or this cast throws.
            return EarningsBinding(
                view as LinearLayout,
                buttonInvalidPayment,
                buttonSend,
                buttonUpdateAccount,
                progressIndicator,
                textViewIban,
                textViewInfo,
                textViewName,
                textViewPrice,
            )
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun initView(viewBinding: EarningsBinding, savedInstanceState: Bundle?) {
        // These three keys must match the ones used when the arguments were built. With no
        // arguments, the name and IBAN stay null and the amounts fall back to zero.
        val name = arguments?.getString("NAME_EXTRA_KEY")
        val iban = arguments?.getString("IBAN_EXTRA_KEY")
        // BundleCompat picks the right getParcelable overload for the running API level.
        val amountModel = arguments?.let { BundleCompat.getParcelable(it, "AMOUNT_EXTRA_KEY", AmountModel::class.java) }

        // The text falls back to the literal 0.0 when the model or its field is missing.
        var price = amountModel?.amount?.formatAmount() ?: "0.0"
        var minimumPrice = amountModel?.paymentThreshold?.formatAmount() ?: "0.0"

        viewBinding.run {
            textViewIban.text = iban
            textViewName.text = name
            textViewInfo.text = getString(R.string.send_money_to_account_info, minimumPrice)

            // The sizes rely on tl_args putting the amount first. With a 6-character price,
            // characters 0 to 5 get 28sp and the rest of the text gets 18sp.
            val spannableStringBuilder = SpannableString(getString(R.string.tl_args, price))
            spannableStringBuilder.setSpan(AbsoluteSizeSpan(28, true), 0, price.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannableStringBuilder.setSpan(AbsoluteSizeSpan(18, true), price.length, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            textViewPrice.text = spannableStringBuilder

            // The comparison uses the numbers, not the formatted strings. With no model both
            // values are 0.0, so the send button shows.
            val amount = amountModel?.amount ?: 0.0
            val paymentThreshold = amountModel?.paymentThreshold ?: 0.0
            // Example: an amount of 80 with a threshold of 100 shows the invalid-payment button
            // and hides send, while 100 with 100 allows sending. INVISIBLE keeps each button's
            // space in the layout.
            if (amount < paymentThreshold) {
                buttonInvalidPayment.visible()
                buttonSend.visibility = View.INVISIBLE
            }else {
                buttonInvalidPayment.visibility = View.INVISIBLE
                buttonSend.visible()
            }

            // Runs onDismissCallback (the bank-account sheet) and closes this one.
            buttonUpdateAccount.setOnClickListener(DispatchingClickListener(this@SendMoneyToAccountDialogFragment, 16))

            // Sends the withdrawal through SendMoneyCollector.
            buttonSend.setOnClickListener(MultiActionClickListener(this@SendMoneyToAccountDialogFragment, viewModelLazy, viewBinding, 14))
        }
    }
}
