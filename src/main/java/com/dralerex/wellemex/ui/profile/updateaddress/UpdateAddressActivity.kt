/*
 * Shows the address editing screen and connects its inputs to UpdateAddressViewModel. The country,
 * city and district dropdowns each report picks through a listener that sends the matching event
 * to onSuccess. The address and state fields use text watchers, and the save button sends
 * SubmitEvent. uiState flows back to UpdateAddressRenderer and events to
 * UpdateAddressEffectHandler, and both receive this activity. renderFieldState and
 * updateDropdownItems are public so that callers holding the activity can update field icons,
 * errors and dropdown contents.
 */
package com.dralerex.wellemex.ui.profile.updateaddress

import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.auth.register.PhoneCodeOrAddressPickListener
import app.deeplink.ViewUtils
import app.profile.address.AddressInitLambda
import app.profile.address.AddressTextWatcher
import app.profile.address.StateTextWatcher
import settings.BaseBindingActivity
import app.profile.address.UpdateAddressEffectHandler
import app.profile.address.UpdateAddressRenderer
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.dralerex.wellemex.R
import com.dralerex.wellemex.databinding.ActivityProfileUpdateAddressBinding

class UpdateAddressActivity : BaseBindingActivity<ActivityProfileUpdateAddressBinding>() {
    /**
     * This is public because the listeners and helpers built with this activity reach onSuccess
     * through it, and viewModels() creates it lazily on first access.
     */
    val viewModel: UpdateAddressViewModel by viewModels()

    override fun createBinding(): ActivityProfileUpdateAddressBinding {
        return ActivityProfileUpdateAddressBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.address))
        setSupportActionBar(viewBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        // Each dropdown gets its own empty adapter and a listener bound to one event type, so
        // picks from different fields never mix.
        val countryInput = viewBinding.autoCompleteTextViewCountry
        setupDropdown(countryInput, CountryListener(this))

        val cityInput = viewBinding.autoCompleteTextViewCity
        setupDropdown(cityInput, CityListener(this))

        val districtInput = viewBinding.autoCompleteTextViewDistrict
        setupDropdown(districtInput, DistrictListener(this))

        val addressInput = viewBinding.textInputEditTextAddress
        addressInput.addTextChangedListener(AddressTextWatcher(this))

        val stateInput = viewBinding.textInputEditTextState
        stateInput.addTextChangedListener(StateTextWatcher(this))

        viewBinding.buttonSave.setOnClickListener { viewModel.onSuccess(UpdateAddressEvent.SubmitEvent) }

        // The observers are bound to this activity's lifecycle, and the init lambda is launched
        // only after both are attached.
        viewModel.uiState.observe(this, Observer(UpdateAddressRenderer(this)))
        viewModel.events.observe(this, Observer(UpdateAddressEffectHandler(this)))

        viewModel.launch(AddressInitLambda(viewModel))
    }

    // fieldState holds the state's ordinal plus one; 0 stands for a missing state
    fun renderFieldState(layout: TextInputLayout, fieldState: Int, error: String?) {
        // A fieldState of 0 means no state at all and ends in a NullPointerException instead of
        // being skipped.
        if (fieldState == 0) {
            throw NullPointerException()
        }
        // For example, fieldState 1 becomes index 0 and shows the valid icon, 2 shows the invalid
        // icon, and 3 hides the end icon. Values above 3 match no branch, so the icons stay as
        // they were.
        when (fieldState - 1) {
            0 -> {
                setValidIcon(layout, true, true)
                ViewUtils.showEndIcon(layout)
            }

            1 -> {
                setInvalidIcon(layout, true, true)
                ViewUtils.showEndIcon(layout)
            }

            2 -> ViewUtils.hideEndIcon(layout)
        }
        // The error is set on every call, so a null error clears a message left from an earlier
        // render.
        layout.error = error
    }

    fun updateDropdownItems(autoComplete: MaterialAutoCompleteTextView, items: List<String>) {
        // The cast is safe: if the adapter is missing or is not an ArrayAdapter, the dropdown
        // keeps its old items.
        val adapter = autoComplete.adapter as? ArrayAdapter<String>
        if (adapter != null) {
            adapter.clear()
            adapter.addAll(items)
            adapter.notifyDataSetChanged()
        }
    }

    fun setupDropdown(
        autoComplete: MaterialAutoCompleteTextView,
        onItemSelected: (String) -> Unit,
    ) {
        // The adapter starts empty, and updateDropdownItems fills it later, which needs it to stay
        // an ArrayAdapter.
        val adapter =
            ArrayAdapter(this, R.layout.spinner_text_layout, ArrayList<String>())
        autoComplete.setAdapter(adapter)
        autoComplete.setDropDownBackgroundResource(R.drawable.dropdown_bg)
        autoComplete.setOnItemClickListener(
            PhoneCodeOrAddressPickListener(autoComplete, onItemSelected, adapter, 1),
        )
    }
}
