/*
 * Shows a reverse-geocoded address on the fragment: it enables the button, then fills in and
 * reveals the address text. The binding must be non-null, since `!!` throws otherwise.
 */
package address.lookup

import android.location.Address
import android.view.View
import com.dralerex.wellemex.ui.brividex.createmasaone.address.MapAddressFragment

class AddressLineSetter(
    private val fragment: MapAddressFragment
) : Function1<Address, Unit> {
    override fun invoke(address: Address) {
        with(fragment) {
            binding!!.button.isEnabled = true
            binding!!.textViewAddress.text = address.getAddressLine(0)
            binding!!.textViewAddress.visibility = View.VISIBLE
        }
    }
}
