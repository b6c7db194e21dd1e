/*
 * Shows the saved cards in a list, with a policy text and a register button, and connects them to
 * a PaymentViewModel shared with the host activity. createBinding inflates the layout, checks each
 * required child and returns a binding that initView casts to RegisteredCardsBinding. initView
 * then reads the MASA id from the activity intent, adds spans to the policy text, sets up the list
 * adapter and attaches the observers. The buy, payment and cancel observers are given one boolean
 * holder between them.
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
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.RegisteredCardsBinding
import app.ui.click.ClickHandler
import app.ui.clicks.ResultDispatcher
import cardsui.CardSelectionHandler
import cardsui.CardsLoadedHandler
import cardsui.ErrorStateHandler
import cardsui.HiltRegisteredCardsFragmentBase
import cardsui.PayButtonHandler
import cardsui.RegisteredCardsPaymentStateHandler
import cardsui.PolicySpanFirst
import cardsui.PolicySpanSecond
import cardsui.RegisteredCardsAdapter
import cardsui.RegisteredCardsThreeDsStateHandler
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.payment.PaymentViewModel
import androidx.viewbinding.ViewBindings
import kotlin.jvm.internal.Ref

class RegisteredCardsFragment : HiltRegisteredCardsFragmentBase<ViewBinding>() {

    /**
     * Scoped to the activity, so other fragments of the same activity get the same instance and
     * the same LiveData.
     */
    val viewModel: PaymentViewModel by activityViewModels()

    /**
     * Registering in a field initializer runs during construction, before the fragment is created,
     * which is what registration requires.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultDispatcher(this, 18))

    /**
     * Reading this before initView assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var mMasaId: String

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_registered_cards, container, false)
        // Tracks the view being looked up so a missing one can be reported by name
        var id = R.id.buttonRegisterCard
        // Each required child is looked up in turn, and the first one missing stops the chain. The
        // root view must be a NestedScrollView, or the cast in the return throws.
        val buttonRegisterCard = ViewBindings.findChildViewById<View>(view, R.id.buttonRegisterCard) as Button?
        if (buttonRegisterCard != null) {
            id = R.id.checkBox
            val checkBox = ViewBindings.findChildViewById<View>(view, R.id.checkBox) as CheckBox?
            if (checkBox != null) {
                id = R.id.linearLayoutPolicy
                // linearLayoutPolicy is only checked for presence; the binding does not keep it.
                if ((ViewBindings.findChildViewById<View>(view, R.id.linearLayoutPolicy) as LinearLayout?) != null) {
                    id = R.id.recyclerView
                    val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recyclerView) as RecyclerView?
                    if (recyclerView != null) {
                        id = R.id.textViewPolicy
                        val textViewPolicy = ViewBindings.findChildViewById<View>(view, R.id.textViewPolicy) as TextView?
                        if (textViewPolicy != null) {
                            return RegisteredCardsBinding(
                                view as NestedScrollView,
                                buttonRegisterCard,
                                checkBox,
                                recyclerView,
                                textViewPolicy
                            )
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and id names that child. For example,
        // it names recyclerView when the three views checked before it exist.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(view: ViewBinding, savedInstanceState: Bundle?) {
        val fragmentView = view as RegisteredCardsBinding

        // With no activity, intent or extra present, mMasaId becomes an empty string, so the
        // lateinit field is always set from here on.
        mMasaId = activity?.intent?.getStringExtra("MASA_ID_EXTRA_KEY").orEmpty()

        val completeText = getString(R.string.payment_policy)
        val spannableString = SpannableString(completeText)

        // The offsets index into the payment_policy text, so that string must be at least 51
        // characters long, or setSpan throws IndexOutOfBoundsException. Rewording it means moving
        // these offsets. With EXCLUSIVE_INCLUSIVE, text inserted at a span's end joins the span,
        // but text inserted at its start does not.
        spannableString.setSpan(
            PolicySpanFirst(
                fragment = this
            ),
            0,
            25,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // The first span ends before index 25, so the characters at indexes 25 to 28 carry no
        // span.
        spannableString.setSpan(
            PolicySpanSecond(
                fragment = this
            ),
            29,
            51,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        fragmentView.textViewPolicy.apply {
            text = spannableString
            // LinkMovementMethod lets the text view pass taps on clickable spans to those spans.
            movementMethod = LinkMovementMethod()
        }

        val linearLayoutManager = LinearLayoutManager(context)

        fragmentView.recyclerView.layoutManager = linearLayoutManager
        val adapter = RegisteredCardsAdapter()
        fragmentView.recyclerView.adapter = adapter

        // Every observer uses viewLifecycleOwner, so it is removed when the view is destroyed and
        // is not added a second time when the view is recreated.
        viewModel.cards.observe(viewLifecycleOwner, CardsLoadedHandler(adapter = adapter)::invoke)

        adapter.onItemChecked = CardSelectionHandler(adapter = adapter)

        fragmentView.buttonRegisterCard.setOnClickListener(ClickHandler(this, 16))

        // Holder shared by the buy, payment and cancel observers
        val sharedState = Ref.BooleanRef()

        viewModel.buy.observe(viewLifecycleOwner, RegisteredCardsPaymentStateHandler(sharedState, this)::invoke)
        viewModel.payment.observe(viewLifecycleOwner, RegisteredCardsThreeDsStateHandler(sharedState, this)::invoke)

        viewModel.loading.observe(viewLifecycleOwner, PayButtonHandler(fragmentView, this, adapter)::invoke)

        viewModel.cancel.observe(viewLifecycleOwner, ErrorStateHandler(sharedState, this)::invoke)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
