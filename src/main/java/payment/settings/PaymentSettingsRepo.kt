package payment.settings

import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardItemModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiService
import network.BaseRepository
import app.api.NetworkResult
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class PaymentSettingsRepo(
    private val api: ApiService,
) : BaseRepository() {

    suspend fun getCards() = withContext(Dispatchers.IO) {
        safeApiCall { api.getRegisteredCards() }
    }

    /**
     * The body is a JSON object holding only the card token. Success returns the passed card so
     * callers can match it by token.
     */
    suspend fun deleteCard(card: RegisteredCardItemModel) = withContext(Dispatchers.IO) {
        val requestBody = JSONObject().apply {
            put("cardToken", card.cardToken)
        }.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        val response = safeApiCall { api.deleteRegisteredCard(requestBody) }

        // Any non-error result reports the deleted card back
        if (response is NetworkResult.ErrorResult) {
            NetworkResult.ErrorResult(response.errorResponse)
        } else {
            NetworkResult.SuccessResult(card)
        }
    }
}
