/*
 * Clears the district field's error on every call, whatever item is passed.
 */
package app.earnings

import app.binding.AddressFormBinding

class ClearDistrictErrorHandler(private val binding: AddressFormBinding) : Function1<String?, Unit> {
    override fun invoke(item: String?) {
        binding.textInputLayoutDistrict.error = null
    }
}
