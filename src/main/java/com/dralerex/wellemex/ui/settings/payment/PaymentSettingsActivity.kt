/*
 * Sets up the payment settings screen: it titles the toolbar, asks the view model to load the
 * saved cards, and wires the card list, the add-card button and two LiveData observers. Each card
 * row gets a DeleteCardConfirmer built on this activity. State and one-off events from the view
 * model flow back into the screen through the two observers.
 */
package com.dralerex.wellemex.ui.settings.payment

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.click.ClickHandler
import com.dralerex.wellemex.R
import app.binding.PaymentSettingsBinding
import ui.decor.SpacingItemDecoration
import settings.BaseBindingActivity
import payment.settings.DeleteCardConfirmer
import payment.settings.PaymentEventObserver
import payment.settings.PaymentStateObserver
import payment.settings.RegisteredCardAdapter
import payment.settings.RequestCardsAction

class PaymentSettingsActivity : BaseBindingActivity<PaymentSettingsBinding>() {

    val viewModel: PaymentSettingsViewModel by viewModels()

    override fun createBinding(): PaymentSettingsBinding {
        return PaymentSettingsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = getString(R.string.payment_info)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        // Loading starts before the list and observers exist, but LiveData hands the latest state
        // to an observer once it becomes active, so an early result still arrives.
        viewModel.launch(RequestCardsAction(viewModel))

        binding.recyclerView.adapter = RegisteredCardAdapter(DeleteCardConfirmer(this))
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                20f,
                6f
            )
        )

        // Shared click handler, selected by its id
        binding.buttonAddCard.setOnClickListener(ClickHandler(this, 26))

        // Both observers are tied to this activity's lifecycle, so updates pause while it is
        // stopped and end when it is destroyed.
        viewModel.uiState.observe(this, PaymentStateObserver(this)::invoke)

        viewModel.events.observe(this, PaymentEventObserver(this)::invoke)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

}
