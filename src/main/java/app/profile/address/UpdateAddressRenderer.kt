/*
 * Pushes an UpdateAddressUiState onto the address screen on each call. It writes every field and
 * dropdown list, picks an error display mode for each input layout, and toggles the progress bars
 * and the save button. The field rules depend on whether the country equals the literal "Türkiye".
 * In that case city and district apply, while any other non-blank country uses the free-text state
 * field.
 */
package app.profile.address

import android.view.View
import extensions.hide as hideView
import extensions.show as showView
import com.dralerex.wellemex.ui.profile.updateaddress.UpdateAddressActivity
import com.dralerex.wellemex.ui.profile.updateaddress.showFieldError

class UpdateAddressRenderer(private val activity: UpdateAddressActivity) :
    (UpdateAddressUiState) -> Unit {
    override fun invoke(state: UpdateAddressUiState) {

        // --- Country ---
        activity.viewBinding.autoCompleteTextViewCountry.setText(state.country, false)
        // setText is called above with filter false, so the text change does not start dropdown
        // filtering. The item list is then replaced from the state.
        activity.updateDropdownItems(activity.viewBinding.autoCompleteTextViewCountry, state.countryList)

        // --- City ---
        activity.viewBinding.autoCompleteTextViewCity.setText(state.city, false)
        activity.updateDropdownItems(activity.viewBinding.autoCompleteTextViewCity, state.cityList)

        // --- District ---
        activity.viewBinding.autoCompleteTextViewDistrict.setText(state.district, false)
        activity.updateDropdownItems(activity.viewBinding.autoCompleteTextViewDistrict, state.districtList)

        // --- State ---
        activity.viewBinding.textInputEditTextState.value = state.state

        // --- Address ---
        activity.viewBinding.textInputEditTextAddress.value = state.address

        // --- Errors ---
        fun isAddressViewModelVisible() = !state.countryList.isEmpty()
        fun isCityViewModelVisible() =
            state.country == "Türkiye" && !state.cityList.isEmpty()

        fun isDistrictViewModelVisible() =
            state.country == "Türkiye" && !state.city.isNullOrBlank()

        fun isStateViewModelVisible() =
            state.country != "Türkiye" && !state.country.isNullOrBlank()

        fun isAddressSelected() =
            !state.country.isNullOrBlank()

        activity.showFieldError(
            activity.viewBinding.textInputLayoutCountry,
            when {
                !isAddressViewModelVisible() -> TextInputLayoutHelper.ErrorType.NONE
                else -> TextInputLayoutHelper.ErrorType.VISIBLE
            }, state.countryError
        )
        // Example: country "Germany" gives GONE. A null country, or "Türkiye" with an empty city
        // list, gives NONE. A blank country is neither null nor "Türkiye", so it also gives GONE.
        activity.showFieldError(
            activity.viewBinding.textInputLayoutCity,
            when {
                isCityViewModelVisible() -> TextInputLayoutHelper.ErrorType.VISIBLE
                state.country != null && state.country != "Türkiye" -> TextInputLayoutHelper.ErrorType.GONE
                else -> TextInputLayoutHelper.ErrorType.NONE
            }, state.cityError
        )

        activity.showFieldError(
            activity.viewBinding.textInputLayoutDistrict,
            when {
                isDistrictViewModelVisible() -> TextInputLayoutHelper.ErrorType.VISIBLE
                // && binds tighter than ||. Since the first branch already catches "Türkiye" with
                // a chosen city, this yields NONE for "Türkiye" with no city and no districts, or
                // when no country is selected. "Germany" falls through to GONE.
                state.country == "Türkiye" && state.districtList.isEmpty() || !isAddressSelected() -> TextInputLayoutHelper.ErrorType.NONE
                else -> TextInputLayoutHelper.ErrorType.GONE
            }, state.districtError
        )

        activity.showFieldError(
            activity.viewBinding.textInputLayoutState,
            when {
                // The state field mirrors city and district: it is visible only for a non-blank
                // country other than "Türkiye".
                !isStateViewModelVisible() -> TextInputLayoutHelper.ErrorType.GONE
                else -> TextInputLayoutHelper.ErrorType.VISIBLE
            }, state.stateError
        )

        activity.showFieldError(
            activity.viewBinding.textInputLayoutAddress,
            when {
                !isAddressSelected() -> TextInputLayoutHelper.ErrorType.NONE
                else -> TextInputLayoutHelper.ErrorType.VISIBLE
            }, state.addressError
        )

        // --- Progress Bars ---

        if (state.inProgressCountry) {
            activity.viewBinding.progressBarCountry.showView()
        } else {
            activity.viewBinding.progressBarCountry.hideView()
        }

        if (state.inProgressCities) {
            activity.viewBinding.progressBarCity.showView()
        } else {
            activity.viewBinding.progressBarCity.hideView()
        }

        if (state.inProgressDistricts) {
            activity.viewBinding.progressBarDistrict.showView()
        } else {
            activity.viewBinding.progressBarDistrict.hideView()
        }

        // --- Button ---
        if (state.inProgressFormSubmit) {
            activity.viewBinding.progressIndicator.showView()
            // INVISIBLE keeps the button's space in the layout while the indicator shows, and the
            // else branch shows it again.
            activity.viewBinding.buttonSave.visibility = View.INVISIBLE
        } else {
            activity.viewBinding.buttonSave.showView()
            activity.viewBinding.progressIndicator.hideView()
        }
    }
}
