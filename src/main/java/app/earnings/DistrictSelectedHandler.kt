/*
 * Looks the selected item up as a city and, when a city with an id is found, requests its
 * districts in the view model's scope. Whatever the lookup gives, it always empties the district
 * field and clears the city and district errors.
 */
package app.earnings

import androidx.lifecycle.viewModelScope
import app.binding.AddressFormBinding
import kotlinx.coroutines.launch

class DistrictSelectedHandler(
    private val binding: AddressFormBinding,
    private val owner: DefineIbanDialogFragment
) : Function1<String?, Unit> {
    override fun invoke(item: String?) {
        owner.viewModel.findCityByName(item ?: "")?.id?.let {
            owner.viewModel.viewModelScope.launch {
                owner.viewModel.getDistricts(it)
            }
        }
        owner.setAdapterItems(binding.autoCompleteTextViewDistrict, emptyList())
        binding.autoCompleteTextViewDistrict.setText("", false)
        binding.textInputLayoutCity.error = null
        binding.textInputLayoutDistrict.error = null
    }
}
