/*
 * Sends the chosen address to `api.updateAddress` on the IO dispatcher. The address is wrapped as
 * `UserAddress` inside `UserAdressUpdateModel`, and the call passes through `apiCall` from
 * `NetworkResource`. Whatever `apiCall` returns is the result of `updateAddress`.
 */
package app.profile.address

import com.dralerex.wellemex.ui.profile.update.UserAddress
import com.dralerex.wellemex.ui.profile.update.UserAdressUpdateModel
import com.dralerex.wellemex.ui.profile.updateaddress.AddressCity
import com.dralerex.wellemex.ui.profile.updateaddress.AddressCountry
import com.dralerex.wellemex.ui.profile.updateaddress.AddressDistrict
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AddressRepository.updateAddress(
    description: String,
    city: AddressCity,
    state: String?,
    country: AddressCountry,
    district: AddressDistrict,
) = withContext(Dispatchers.IO) {
    // `apiCall` runs the request; the surrounding `withContext` keeps it off the caller's thread.
    apiCall {
        api.updateAddress(
            UserAdressUpdateModel(
                UserAddress(
                    description = description,
                    city = city,
                    state = state,
                    country = country,
                    district = district
                )
            )
        )
    }
}
