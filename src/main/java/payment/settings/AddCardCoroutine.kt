/*
 * Sends a new card to the payment API as a JSON body. The expiry is split at the slash into month
 * and year, and the year gets a "20" prefix: "08/27" becomes month "08" and year "2027". The call
 * goes through the repository's apiCall wrapper, and its result is returned.
 */
package payment.settings

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

suspend fun addCardCoroutine(
    repository: PaymentSettingsRepo,
    cardNumber: String,
    expiry: String,
    cardHolder: String
) = run {
    val expireMonth = expiry.substringBefore('/')
    val expireYear = "20${expiry.substringAfter('/')}"
    
    val jsonObject = JSONObject().apply {
        put("cardHolderName", cardHolder)
        put("cardNumber", cardNumber)
        put("expireYear", expireYear)
        put("expireMonth", expireMonth)
    }

    val jsonString = jsonObject.toString()
    val contentType = "application/json; charset=utf-8".toMediaType()
    val requestBody = jsonString.toRequestBody(contentType)

    repository.apiCall {
        repository.api.addCard(requestBody)
    }
}
