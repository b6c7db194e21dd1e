/*
 * Validates the address form, then either shows field errors or sends the address to
 * addressRepository and reports the outcome as an event. Validation is against the options lists
 * loaded by changeCountry and changeCity, plus the free-text address and state fields. A Türkiye
 * address needs a matching city and district. Any other country needs a non-blank state instead.
 * During the network call, inProgressFormSubmit is raised. Afterwards it is lowered, and then
 * SaveSuccess or SaveFailure goes to eventChannel.
 */
package app.profile.address

import app.api.NetworkResult
import app.wellemex.common.Kind
import app.wellemex.common.MessageUiState
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.updateaddress.AddressCity
import com.dralerex.wellemex.ui.profile.updateaddress.AddressDistrict
import com.dralerex.wellemex.ui.profile.updateaddress.UpdateAddressViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun UpdateAddressViewModel.save() {

    var isCountryTurkey = false
    if(country == "Türkiye"){
        isCountryTurkey = true
    }
    // Each lookup yields the first option whose name equals the current selection, or null. For
    // example, a city typed but absent from cityOptions gives null here and later sets cityError.
    val isCountryValid = countryOptions.firstOrNull { it.name == country }
    val isCityValid = cityOptions.firstOrNull { it.name == city }
    val isDistrictValid = districtOptions.firstOrNull { it.name == district }


    // Each check that fails assigns the same field-can-not-be-empty text; a field that passes
    // stays null.
    var countryError: String? = null
    var addressError: String? = null
    var cityError: String? = null
    var districtError: String? = null
    var stateError: String? = null
    if(isCountryValid == null){
        countryError = stringProvider.getStringResource(R.string.field_can_not_be_empty)
    }
    if(address.isNullOrBlank()){
        addressError = stringProvider.getStringResource(R.string.field_can_not_be_empty)
    }
    if(isCountryTurkey){
        if(isCityValid == null){
            cityError = stringProvider.getStringResource(R.string.field_can_not_be_empty)
        }
        if(isDistrictValid == null){
            districtError = stringProvider.getStringResource(R.string.field_can_not_be_empty)
        }
    }
    else{
        if(state.isNullOrBlank()){
            stateError = stringProvider.getStringResource(R.string.field_can_not_be_empty)
        }
    }

    var validCity = isCityValid
    var validDistrict = isDistrictValid
    // The fixed objects let the non-null asserts in the repository call hold for countries without
    // city lists.
    if(!isCountryTurkey){
        validCity = AddressCity(id = 0, name = "", countryId = 0)
        validDistrict = AddressDistrict(id = 0, name = "",cityId = 0)
    }
    else{
        // This runs even when validation fails, so any Türkiye save attempt empties the stored
        // state.
        state = ""
    }

    // The error strings are either null or resource text, so this passes only when every check
    // passed.
    if(
        countryError.isNullOrBlank() &&
        addressError.isNullOrBlank() &&
        cityError.isNullOrBlank() &&
        districtError.isNullOrBlank() &&
        stateError.isNullOrBlank()
    ){
        // Success clears four error fields but leaves stateError as it was.
        stateFlow.update {
            it.copy(
                countryError = null,
                cityError = null,
                districtError = null,
                addressError = null,
                inProgressFormSubmit = true
            )
        }
        // The asserts hold at this point: countryError is null only when isCountryValid was found.
        // validCity and validDistrict are either looked up under the Türkiye checks or replaced
        // above.
        val result =
            withContext(Dispatchers.IO) {
                addressRepository.updateAddress(
                    address ?: "",
                    validCity!!,
                    state,
                    isCountryValid!!,
                    validDistrict!!
                )
            }

        // The progress flag is lowered before any event goes out, whatever the result.
        stateFlow.update { it.copy(inProgressFormSubmit = false) }

        when(result){
            is NetworkResult.SuccessResult -> eventChannel.update(SaveEvent.SaveSuccess)
            is NetworkResult.ErrorResult -> {
                // If errorResponse, its title or its detail is null, the generic error strings are
                // used instead.
                val errorResponse = result.errorResponse

                // No message kind is given here, so the retry branch is never taken.
                val kind: Kind? = null
                val messageUiState = when(kind) {
                    Kind.SecondKind -> {
                        stringProvider.getStringResource(R.string.try_again)
                        throw NullPointerException()
                    }

                    else -> MessageUiState(
                        title = errorResponse?.title ?: stringProvider.getStringResource(R.string.error_occurred),
                        message = errorResponse?.detail ?: stringProvider.getStringResource(R.string.error_dialog_content),
                        primaryAction = null
                    )
                }

                eventChannel.update(SaveEvent.SaveFailure(messageUiState))
            }
            // Other results send no event.
            else -> {}
        }
    }
    else{
        // On failed validation, no request is made. Every field's error is written, so errors from
        // an earlier attempt clear once a field passes.
        stateFlow.update {
            it.copy(
                countryError = countryError,
                cityError = cityError,
                districtError = districtError,
                addressError = addressError,
                inProgressFormSubmit = false,
                stateError = stateError
            )
        }
    }
}

/**
 * Runs save for a tap on the save button.
 */
class SaveCoroutine(private val viewModel: UpdateAddressViewModel) : suspend () -> Unit {
    /**
     * Each invocation runs one full validate-and-submit pass.
     */
    override suspend fun invoke() = viewModel.save()
}
