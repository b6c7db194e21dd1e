/*
 * Takes city-list results and, only on success, fills the city autocomplete with the city names in
 * response order. Other result kinds leave the list untouched, and a success whose data is another
 * type throws on the cast.
 */
package app.earnings

import app.binding.AddressFormBinding
import com.dralerex.wellemex.ui.profile.updateaddress.ProfileCitiesResponseModel
import app.api.NetworkResult

class CitiesLoadedHandler(private val owner: DefineIbanDialogFragment) : Function1<NetworkResult<*>, Unit> {
    override fun invoke(result: NetworkResult<*>) {
        if (result is NetworkResult.SuccessResult<*>) {
            (owner.binding as AddressFormBinding).autoCompleteTextViewCity.let { view ->
                owner.setAdapterItems(view,
                    (result.data as ProfileCitiesResponseModel).cities.map { it.name })
            }
        }
    }
}
