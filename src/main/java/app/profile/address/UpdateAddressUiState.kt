/*
 * Immutable screen state for the address form: the selected names with per-field error text,
 * loading flags, and the option name lists. `initAddress` changes it only through `copy` inside
 * `stateFlow.update`.
 */
package app.profile.address

/**
 * Every field has a default, so a no-argument instance is an empty form with nothing loading.
 */
data class UpdateAddressUiState(

    val country: String? = null,
    val city: String? = null,
    val district: String? = null,
    val address: String? = null,
    val countryError: String? = null,
    val cityError: String? = null,
    val districtError: String? = null,
    val addressError: String? = null,
    val inProgressCountry: Boolean = false,
    val inProgressCities: Boolean = false,
    val inProgressDistricts: Boolean = false,
    val inProgressFormSubmit: Boolean = false,
    val countryList: List<String> = mutableListOf(),
    val cityList: List<String> = mutableListOf(),
    val districtList: List<String> = mutableListOf(),

    val state: String? = null,
    val stateError: String? = null


)
