/*
 * Supplies the user's attended events as pages of ten, starting at page 0, through the
 * PagingNetworkResource base, and submits a rating and description for one event. fetchPage and
 * editComment run their network calls on the IO dispatcher through apiCall. editComment merges the
 * server reply into a copy of the given event.
 */
package participated.data

import app.wellemex.common.AnalyticsTracker
import com.dralerex.wellemex.ui.profile.common.ParticipatedOrCreatedEventResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.ErrorResponseModel
import app.api.MasaApi
import app.api.NetworkResult
import app.api.PagingNetworkResource
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class PartipicatedEventsRepo(
	private val api: MasaApi,
	private val masaAnalytics: AnalyticsTracker,
) : PagingNetworkResource<ParticipatedOrCreatedEventResponseModel, ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent>() {
	override fun firstPage() = 0
	override fun pageSize() = 10
	override fun requestType() = 2

	override suspend fun fetchPage(
		type: Int,
		ids: List<String>?,
		page: Int
	): NetworkResult<ParticipatedOrCreatedEventResponseModel> =
		withContext(Dispatchers.IO) {
			// Only page and ids reach the endpoint; the type argument is not passed on.
			apiCall { api.profileAttended(page, ids) }
		}

	override fun getItemKey(
		item: ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent
	): String =
		item.id ?: item.hashCode().toString()

	suspend fun editComment(
		event: ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent,
		description: String,
		rate: Int,
	): NetworkResult<ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent> =
		withContext(Dispatchers.IO) {
			val data = JSONObject()
			data.apply {
				put("masaId", event.id)
				put("description", description)
				put("rate", rate)
			}
			// The fields are sent as a JSON body with a UTF-8 content type.
			val requestBody = data.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
			val response = apiCall { api.updateRatingOfUserMasa(requestBody) }
			when (response) {
				is NetworkResult.SuccessResult -> {
					// The analytics event is logged only when the update succeeds.
					masaAnalytics.logEvent(
						name = "event_details_click_review_submit", params = null
					)
					// Fields missing from the reply fall back to the submitted values and the
					// event's existing rating. For example, a reply with a null rate and a
					// submitted rate of 4 gives a comment rating of 4.
					NetworkResult.SuccessResult(
						event.copy(
							comment = ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent.Comment(
								description = response.data.description ?: description,
								rating = response.data.rate ?: rate,
							),
							rating = response.data.masa_Rate?.toDouble() ?: event.rating
						)
					)
				}
				is NetworkResult.ErrorResult -> NetworkResult.ErrorResult(response.errorResponse)
				// Any other state is reported as an empty error.
				else -> NetworkResult.ErrorResult(ErrorResponseModel("", "", HashMap<String, List<String>>(), null))
			}
		}
}
