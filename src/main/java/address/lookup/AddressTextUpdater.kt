/*
 * Writes the first address line of the given Address into the detail address field, or null text
 * when there is no Address.
 */
package address.lookup

import android.location.Address
import app.binding.FragmentMapAddressDetailBinding

class AddressTextUpdater(
    private val binding: FragmentMapAddressDetailBinding,
) : Function1<Address?, Unit> {

    override fun invoke(address: Address?) {
        binding.textViewAddress.setText(address?.getAddressLine(0))
    }

}
