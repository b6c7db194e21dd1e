/*
 * Wraps the card endpoints of MasaApi in apiCall from NetworkResource, with every call moved onto
 * Dispatchers.IO. deleteCard sends a JSON body of the form {"cardToken": token} and reshapes the
 * response so that callers get back either the error or the card itself.
 */
package payment.settings

import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardItemModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.MasaApi
import app.api.NetworkResource
import app.api.NetworkResult
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class PaymentSettingsRepo(
    val api: MasaApi,
) : NetworkResource() {

    suspend fun getCards() = withContext(Dispatchers.IO) {
        apiCall { api.getStoredCards() }
    }

    suspend fun deleteCard(card: RegisteredCardItemModel) = withContext(Dispatchers.IO) {
        val requestBody = JSONObject().apply {
            put("cardToken", card.cardToken)
        }.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        val response = apiCall { api.deleteCard(requestBody) }

        // Any non-error result reports the deleted card back
        if (response is NetworkResult.ErrorResult) {
            // Only errorResponse is carried over into a fresh ErrorResult.
            NetworkResult.ErrorResult(response.errorResponse)
        } else {
            // An EmptyResult from the API also ends up here, so DeleteCardAction treats it as a
            // success and removes the card.
            NetworkResult.SuccessResult(card)
        }
    }

    /**
     * Saves a new card; the fields go to the server as typed, see addCardCoroutine.
     */
    suspend fun addCard(cardHolder: String, cardNumber: String, expiry: String) =
        addCardCoroutine(this, cardNumber, expiry, cardHolder)
}
