/*
 * Builds the card entry form for paying a masa, wires its views, input watchers and policy links,
 * and reacts to the payment view model it shares with the hosting activity. createBinding inflates
 * the layout and checks that each view the form needs is present before building the binding.
 * initView then reads the masa id from the activity's intent, attaches card-number and expiry
 * watchers that share one validation flag, and subscribes handlers to the loading, payment and
 * cancel streams. When an activity started through the result launcher returns, the payment for
 * the stored id is checked again.
 */
package com.dralerex.wellemex.ui.masa.payment.cards

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.binding.CreditCardBinding
import cardsui.CardNumberTextWatcher
import cardsui.CardSubmitHandler
import cardsui.ExpiryDateTextWatcher
import cardsui.HiltCreditCardFragmentBase
import cardsui.PaymentStateHandler
import cardsui.PolicyLinkSpan
import cardsui.SecondaryLinkSpan
import cardsui.ThreeDsStateHandler
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.payment.PaymentViewModel
import kotlin.jvm.internal.Ref

class CreditCardFragment : HiltCreditCardFragmentBase<CreditCardBinding>() {

    lateinit var mMasaId: String

    /**
     * Scoped to the hosting activity, so this fragment sees the same payment state as the activity
     * and its other fragments.
     */
    val viewModel: PaymentViewModel by activityViewModels()

    /**
     * Registered in a property initializer so it exists before the fragment starts, which the
     * Activity Result API requires.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Relies on initView having set mMasaId; read earlier, the lateinit throws.
        viewModel.checkPayment(mMasaId)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CreditCardBinding {
        val view = inflater.inflate(R.layout.fragment_credit_card, container, false)

        // Looks up a required child view and fails with the id's resource name when it is absent
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val checkBoxPolicy = findRequiredView<CheckBox>(R.id.checkBoxPolicy)
        val checkBoxRegister = findRequiredView<CheckBox>(R.id.checkBoxRegister)
        // The guideline, the CVV layout and three text views are only checked for presence; the
        // binding keeps no reference to them.
        findRequiredView<Guideline>(R.id.guideline3)
        val editTextCvv = findRequiredView<TextInputEditText>(R.id.textInputEditTextCVV)
        val editTextCardDate = findRequiredView<TextInputEditText>(R.id.textInputEditTextCardDate)
        val editTextCardNumber = findRequiredView<TextInputEditText>(R.id.textInputEditTextCardNumber)
        val editTextName = findRequiredView<TextInputEditText>(R.id.textInputEditTextName)
        findRequiredView<TextInputLayout>(R.id.textInputLayoutCVV)
        val layoutCardDate = findRequiredView<TextInputLayout>(R.id.textInputLayoutCardDate)
        val layoutCardNumber = findRequiredView<TextInputLayout>(R.id.textInputLayoutCardNumber)
        val layoutName = findRequiredView<TextInputLayout>(R.id.textInputLayoutName)
        findRequiredView<TextView>(R.id.textView17)
        findRequiredView<TextView>(R.id.textView18)
        findRequiredView<TextView>(R.id.textView19)
        val textViewPolicy = findRequiredView<TextView>(R.id.textViewPolicy)

        // The cast throws if the layout's root is not a ScrollView.
        return CreditCardBinding(
            view as ScrollView, checkBoxPolicy, checkBoxRegister, editTextCvv, editTextCardDate,
            editTextCardNumber, editTextName, layoutCardDate, layoutCardNumber, layoutName, textViewPolicy
        )
    }

    override fun initView(binding: CreditCardBinding, savedInstanceState: Bundle?) {
        // A missing extra leaves mMasaId empty rather than failing.
        mMasaId = activity?.intent?.getStringExtra("MASA_ID_EXTRA_KEY") ?: ""

        // The same holder goes to both watchers, so they read and write one shared flag.
        val validationField = Ref.BooleanRef()

        binding.textInputEditTextCardNumber.addTextChangedListener(CardNumberTextWatcher(binding, validationField))
        // The expiry watcher also gets its own string holder, which starts empty.
        binding.textInputEditTextCardDate.addTextChangedListener(ExpiryDateTextWatcher(binding, validationField, Ref.ObjectRef<String>().also { it.element = "" }))

        val spannable = SpannableString(getString(R.string.payment_policy))

        // The spans use fixed character offsets 0 to 25 and 29 to 51, so payment_policy must be at
        // least 51 characters in every locale, or setSpan throws, and its link words must sit at
        // those positions.
        spannable.setSpan(PolicyLinkSpan(this), 0, 25, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannable.setSpan(SecondaryLinkSpan(this), 29, 51, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        binding.textViewPolicy.text = spannable
        // Without a link movement method the clickable spans do not receive taps.
        binding.textViewPolicy.movementMethod = LinkMovementMethod()

        // The handler is created once and bound by method reference, so each loading value goes to
        // the same instance.
        viewModel.loading.observe(viewLifecycleOwner, CardSubmitHandler(this@CreditCardFragment, binding)::invoke)

        // Shared between the payment and cancel observers
        val paymentState = Ref.BooleanRef()
        // Because these observers are tied to the view lifecycle, they are removed when the view
        // is destroyed and are not duplicated when initView runs again.
        viewModel.payment.observe(viewLifecycleOwner, ThreeDsStateHandler(paymentState, this)::invoke)
        viewModel.cancel.observe(viewLifecycleOwner, PaymentStateHandler(paymentState, this)::invoke)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
