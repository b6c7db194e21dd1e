/*
 * Shows the purchase price, loads the user's registered cards and gates the buy button behind
 * them. onCreate wires the action bar to the nav host, styles the price taken from the intent
 * extra, and observes the view model's cards. An empty card list replaces the current destination
 * with the credit-card screen, and a failure shows a network-error dialog. A separate buttons
 * LiveData swaps the buy button for a progress indicator while it is true. createBinding inflates
 * the layout and throws when a required view is missing.
 */
package com.dralerex.wellemex.ui.masa.payment

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import app.base.HiltBaseActivity
import app.base.RegisteredCardsContinuation
import app.binding.PaymentBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dralerex.wellemex.R
import app.dialog.DialogHelper
import kotlinx.coroutines.launch
import brividex.listeners.ViewClickDispatcher
import app.api.NetworkResult
import app.auth.register.ActionClickListener
import app.ui.main.ActionClickListener as ActivityActionListener

class PaymentActivity : HiltBaseActivity<PaymentBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val viewModelLazy = viewModels<PaymentViewModel>()
        val viewModel by viewModelLazy

        // Requires the container to hold a NavHostFragment; a missing or different fragment throws
        // at this cast.
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment).navController

        viewBinding.apply {

            setSupportActionBar(toolbar)
            // An empty top-level destination set makes every destination show the Up arrow.
            NavigationUI.setupActionBarWithNavController(this@PaymentActivity, navController, AppBarConfiguration.Builder(HashSet<Int>()).build())
        }

        // An absent extra becomes an empty string, so the span bounds below stay valid.
        val price = this@PaymentActivity.intent.getStringExtra("MASA_EXPENSE_EXTRA_KEY") ?: ""

        val spannable = SpannableString(getString(R.string.tl_args, price))
        // Assumes the formatted string begins with the price, so its first price.length chars get
        // 28dp and the rest get 18dp. For example, price "150" enlarges chars 0 to 3. An empty
        // price leaves the whole text at 18dp.
        spannable.setSpan(AbsoluteSizeSpan(28, true), 0, price.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannable.setSpan(AbsoluteSizeSpan(18, true), price.length, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        viewBinding.textViewPrice.text = spannable

        viewModel.cards.observe(this) {

            when (it) {

                is NetworkResult.EmptyResult -> viewBinding.lottieLoadAnimationView.visibility = View.VISIBLE

                is NetworkResult.SuccessResult -> {

                    // When there are no registered cards, the current destination is popped and
                    // the credit-card screen is opened in its place.
                    it.data.items.let { items ->

                        if (items.isEmpty()) {

                            navController.apply {

                                popBackStack()
                                navigate(R.id.action_global_creditCardFragment, null)
                            }
                        }
                    }

                    // Runs after every success, whether the card list is empty or not.
                    lifecycleScope.launch { hideLoading() }
                }


                is NetworkResult.ErrorResult -> {

                    // Hides the loading animation before the error dialog appears; INVISIBLE keeps
                    // its layout space.
                    viewBinding.lottieLoadAnimationView.visibility = View.INVISIBLE

                    DialogHelper.showNetworkErrorDialog(
                        this,
                        ActionClickListener(viewModelLazy, 4),
                        ActivityActionListener(this, 16),
                        it.errorResponse.message
                    )
                }

                else -> Unit
            }
        }

        // Launched in the ViewModel's scope, so activity recreation does not cancel it, but each
        // onCreate launches it again.
        viewModel.viewModelScope.launch { RegisteredCardsContinuation(viewModel).invokeSuspend() }

        viewBinding.buttonBuy.setOnClickListener(ViewClickDispatcher(viewModelLazy, 2))

        viewModel.buttons.observe(this) {

            if (it) {

                // Uses INVISIBLE rather than GONE so the button keeps its space and swapping it
                // with the progress indicator does not shift the layout.
                viewBinding.buttonBuy.visibility = View.INVISIBLE
                viewBinding.progressIndicator.visibility = View.VISIBLE
            } else {

                viewBinding.buttonBuy.visibility = View.VISIBLE
                viewBinding.progressIndicator.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Inflated with no parent, and the root must be a LinearLayout. frameLayoutBuy, the nav host
     * container and view7 are only checked for presence.
     */
    override fun createBinding(): PaymentBinding {

        val view: View = layoutInflater.inflate(R.layout.activity_payment, null, false)

        // Fails for a required view that the layout lacks
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val buttonBuy: Button = ViewBindings.findChildViewById<Button>(view, R.id.buttonBuy) ?: missing(R.id.buttonBuy)
        ViewBindings.findChildViewById<FrameLayout>(view, R.id.frameLayoutBuy) ?: missing(R.id.frameLayoutBuy)
        val lottieLoadAnimationView: LottieAnimationView = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottieLoadAnimationView) ?: missing(R.id.lottieLoadAnimationView)
        ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment_container) ?: missing(R.id.nav_host_fragment_container)
        val progressIndicator: CircularProgressIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progressIndicator) ?: missing(R.id.progressIndicator)
        val textViewPrice: TextView = ViewBindings.findChildViewById<TextView>(view, R.id.textViewPrice) ?: missing(R.id.textViewPrice)
        val toolbar: Toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar) ?: missing(R.id.toolbar)
        ViewBindings.findChildViewById<View>(view, R.id.view7) ?: missing(R.id.view7)

        return PaymentBinding(
            view as LinearLayout,
            buttonBuy,
            lottieLoadAnimationView,
            progressIndicator,
            textViewPrice,
            toolbar
        )
    }
}
