/*
 * Observes the register screen's country-list request and switches the form between loading, list
 * and error states. On success it either forwards a login response found in the activity intent to
 * the view model, leaving the progress shown, or fills the country dropdown and sizes it to the
 * longest name. On error it hides the progress and shows the network error dialog.
 */
package app.auth.register

import android.view.View
import androidx.core.content.IntentCompat
import app.api.NetworkResult
import app.binding.FormScreenBinding
import extensions.hide
import extensions.show
import app.dialog.DialogHelper
import app.phone.CountryArrayAdapter
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.login.LoginResponseModel
import com.dralerex.wellemex.ui.authentication.register.RegisterFragment
import com.dralerex.wellemex.ui.authentication.register.RegisterViewModel
import com.dralerex.wellemex.ui.profile.updateaddress.AddressCountry
import com.dralerex.wellemex.ui.profile.updateaddress.ProfileCountriesResponseModel

/**
 * Renders the country-list request: loading, success or error.
 */
class RegisterCountriesObserver(
    private val binding: FormScreenBinding,
    private val fragment: RegisterFragment,
    private val lazy: Lazy<RegisterViewModel>
) : (NetworkResult<*>) -> Unit {
    /**
     * Results of any other type are ignored, leaving the views as they were.
     */
    override fun invoke(result: NetworkResult<*>) {
        if (result is NetworkResult.EmptyResult) {
            // Options stay INVISIBLE rather than GONE, so the layout keeps its size while loading.
            binding.thirdProgress.show()
            binding.optionsLayout.visibility = View.INVISIBLE
        } else if (result is NetworkResult.SuccessResult<*>) {
            // A login response passed in the activity intent takes priority. It is forwarded as a
            // Google login result, and the country list is not shown.
            val loginResponseModel = fragment.activity?.intent?.let {
                IntentCompat.getParcelableExtra(
                    it,
                    "LOGIN_RESPONSE_EXTRA_KEY",
                    LoginResponseModel::class.java
                )
            }
            // Reading the Lazy here creates or fetches the view model only once a success arrives.
            val value = lazy.value
            loginResponseModel?.let {
                value.mutableGoogleLoginResult.value = NetworkResult.SuccessResult(it)
            }
            // Progress stays visible when the login response was forwarded.
            if (loginResponseModel == null) {
                binding.thirdProgress.hide()
                binding.optionsLayout.show()
                val countryArrayList = arrayListOf<AddressCountry>()
                // The data is cast to the countries model; any other payload type throws
                // ClassCastException here.
                val model = result.data as ProfileCountriesResponseModel
                // Copied into a new list, so the adapter does not hold the model's own list.
                countryArrayList.addAll(model.countries)
                val adapter = CountryArrayAdapter(fragment.requireContext(), countryArrayList)
                binding.secondDropdown.setAdapter(adapter)
                binding.secondDropdown.setDropDownBackgroundResource(R.drawable.dropdown_bg)
                // Widens the dropdown to the longest country name in ems. An empty list leaves
                // this at "" and gives setEms(0).
                var longestWord = ""
                // Strict greater-than keeps the first of equally long names; for example "Turkey"
                // and "Greece" both give 6 ems.
                model.countries.forEach { country ->
                    if (country.name.length > longestWord.length) {
                        longestWord = country.name
                    }
                }
                (fragment.binding as FormScreenBinding).secondDropdown.setEms(longestWord.length)
            }
        } else if (result is NetworkResult.ErrorResult) {
            // Only the progress is hidden; the options layout keeps whatever visibility it had.
            binding.thirdProgress.visibility = View.INVISIBLE
            // The first button listener gets the Lazy, not its value, so no view model is resolved
            // just to show the dialog.
            DialogHelper.showNetworkErrorDialog(
                fragment.requireContext(),
                ActionClickListener(lazy, 0),
                app.ui.main.ActionClickListener(fragment, 2)
            )
        }
    }
}
