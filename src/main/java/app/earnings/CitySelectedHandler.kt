/*
 * Reacts to a country pick in three steps. It switches the address form between Türkiye and other
 * countries, requests that country's cities, and empties the city and district fields.
 */
package app.earnings

import androidx.lifecycle.viewModelScope
import app.binding.AddressFormBinding
import extensions.hide
import extensions.show
import kotlinx.coroutines.launch

class CitySelectedHandler(
    private val binding: AddressFormBinding,
    private val owner: DefineIbanDialogFragment
) : Function1<String?, Unit> {
    override fun invoke(item: String?) {
        // Only the exact string Türkiye shows the city and district inputs. Any other value, null
        // included, shows the state input instead.
        if (item == "Türkiye") {
            binding.textInputLayoutCity.show()
            binding.textInputLayoutDistrict.show()
            binding.textInputLayoutState.hide()
        } else {
            binding.textInputLayoutCity.hide()
            binding.textInputLayoutDistrict.hide()
            binding.textInputLayoutState.show()
        }
        // A null item is looked up as an empty string. If no country or id is found, no city
        // request is made, but the fields below are still cleared.
        owner.viewModel.findCountryByName(item ?: "")?.id?.let {
            owner.viewModel.viewModelScope.launch {
                owner.viewModel.getCities(it)
            }
        }

        owner.setAdapterItems(binding.autoCompleteTextViewCity, emptyList())
        // Passing false turns off filtering for this change, so clearing the text does not open
        // the suggestion list.
        binding.autoCompleteTextViewCity.setText("", false)
        owner.setAdapterItems(binding.autoCompleteTextViewDistrict, emptyList())
        binding.autoCompleteTextViewDistrict.setText("", false)
    }
}
