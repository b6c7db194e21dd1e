/*
 * Reacts to each MessageData emission for the phone/email update screen. It binds the shared
 * loading state and continue button, shows field errors and the description, then chooses which
 * inputs are visible from the type. For the phone type it builds the country spinner only on the
 * first emission that carries countries, sizing it to the longest name and preselecting the
 * country whose code prefixes the fragment's current phone. That preselection also sets the
 * fragment's initialized flag and the phone field's maximum length.
 */
package app.phone

import android.text.InputFilter
import app.deeplink.ViewUtils
import app.deeplink.bindFragmentState
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.updateaddress.AddressCountry
import com.dralerex.wellemex.ui.profile.updatephone.input.UpdatePhoneEmailFragment
import com.dralerex.wellemex.ui.profile.updatephone.input.UpdatePhoneEmailType

class UpdatePhoneEmailStateObserver(private val fragment: UpdatePhoneEmailFragment) :
    (MessageData) -> Unit {

    override fun invoke(messageData: MessageData) {
        val fragment = fragment
        val viewModel = fragment.viewModel
        // Requires the fragment's view to exist; an emission after the binding is cleared throws
        // here.
        val binding = fragment.binding!!

        fragment.bindFragmentState(viewModel, messageData, binding.stateLayout, null, binding.buttonContinue)
        binding.textInputLayoutPhone.error = messageData.phoneError
        binding.textInputLayoutEmail.error = messageData.emailError
        binding.textViewDescription.text = messageData.label
        if (messageData.type == UpdatePhoneEmailType.PHONE) {
            ViewUtils.show(binding.linearLayoutPhoneContainer)
            ViewUtils.hide(binding.textInputLayoutEmail)
            val countries =
                messageData.countries?.takeIf(List<AddressCountry>::isNotEmpty) ?: return
            // The setup runs once per adapter; later emissions keep the existing adapter and the
            // earlier preselected country.
            if (binding.spinnerCountry.adapter == null) {
                val mutableCounties: ArrayList<AddressCountry> = ArrayList()
                mutableCounties.addAll(countries)
                val countryArrayAdapter = CountryArrayAdapter(
                    fragment.requireContext(),
                    mutableCounties
                )
                binding.spinnerCountry.setAdapter(countryArrayAdapter)
                binding.spinnerCountry.setDropDownBackgroundResource(R.drawable.dropdown_bg)
                var maxLengthCountry = ""
                var initialCountry: AddressCountry? = null
                // The last matching country wins and the match is case-sensitive: with mPhone
                // "+905551234567" and codes "+9" then "+90", "+90" is chosen. A null code becomes
                // "", which prefixes any phone.
                for (country: AddressCountry in countries) {
                    if (country.name.length > maxLengthCountry.length) maxLengthCountry =
                        country.name
                    if (fragment.mPhone.startsWith(
                            country.phoneCode ?: "", false
                        )
                    ) initialCountry = country
                }
                // Width in ems equals the longest name's character count, so a 12-character name
                // gives 12 ems.
                binding.spinnerCountry.setEms(maxLengthCountry.length)
                if (initialCountry != null) {
                    binding.textViewCountryCode.text = initialCountry.phoneCode
                    binding.textViewCountryCode.setCompoundDrawablesWithIntrinsicBounds(
                        initialCountry.drawable,
                        null,
                        null,
                        null
                    )
                    // Only the exact code "+90" sets initialized; every other code leaves it
                    // false.
                    fragment.initialized = initialCountry.phoneCode == "+90"
                    // Replace any existing length limit; +90 numbers get the shorter one
                    val filter = binding.textInputEditTextPhone.filters
                        .filter { filter: InputFilter? ->
                            (
                                    filter !is InputFilter.LengthFilter)
                        }
                        .toTypedArray()
                    // The new LengthFilter goes first and all non-length filters are kept: 13
                    // characters when initialized, otherwise 20.
                    if (fragment.initialized) {
                        binding.textInputEditTextPhone.filters =
                            arrayOf(
                                InputFilter.LengthFilter(13),
                                *filter
                            )
                    } else {
                        binding.textInputEditTextPhone.filters =
                            arrayOf(
                                InputFilter.LengthFilter(
                                    20
                                ), *filter
                            )
                    }
                    // Setting the text again strips spaces and passes it through the filters just
                    // installed, so longer input is cut to the new limit.
                    binding.textInputEditTextPhone.setText(
                        binding.textInputEditTextPhone.text.toString().replace(
                            " ", ""
                        )
                    )
                }
            }
        } else if (messageData.type == UpdatePhoneEmailType.EMAIL) {
            ViewUtils.hide(binding.linearLayoutPhoneContainer)
            ViewUtils.show(binding.textInputLayoutEmail)
        } else if (messageData.type == null) {
            ViewUtils.hide(binding.linearLayoutPhoneContainer)
            ViewUtils.hide(binding.textInputLayoutEmail)
        }
    }

}
