/*
 * Each validate call builds a one-shot action around this repository and the input, invokes it at
 * once, and returns whatever that action returns once it completes.
 */
package app.updatephone.repo

import app.api.MasaApi
import app.api.NetworkResource

/**
 * Changing the phone number or e-mail with a one-time code; the calls are the actions and
 * extension functions beside this file, through NetworkResource.apiCall.
 */
class UpdatePhoneEmailRepo(val api: MasaApi) : NetworkResource() {

    suspend fun validatePhone(phone: String) = ValidatePhoneAction(this, phone)()

    suspend fun validateEmail(email: String) = ValidateEmailAction(this, email)()
}
