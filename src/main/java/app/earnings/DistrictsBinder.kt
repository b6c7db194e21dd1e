/*
 * Fills the district autocomplete field of a DefineIbanDialogFragment with district names from a
 * successful network result, and ignores every other result kind.
 */
package app.earnings

import com.dralerex.wellemex.ui.profile.updateaddress.ProfileDistrictsResponseModel
import app.api.NetworkResult

class DistrictsBinder(private val owner: DefineIbanDialogFragment) : (NetworkResult<*>) -> Unit {
    override fun invoke(result: NetworkResult<*>) {
        if (result is NetworkResult.SuccessResult) {
            // The `!!` throws if the fragment's binding is null, so this must run while its view
            // exists.
            val textInput =
                owner.binding!!.autoCompleteTextViewDistrict
            val districts = result.data as ProfileDistrictsResponseModel

            owner.setAdapterItems(
                textInput,
                districts.districts.map { it.name })
        }
    }
}
