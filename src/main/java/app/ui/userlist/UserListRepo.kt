/*
 * Supplies user pages to PagingNetworkResource and runs the approve and follow calls. Pages are 15
 * items, and the status field decides whether page numbering starts at 0 or 1. approve and follow
 * wrap apiCall results the same way: a success becomes a new payload, an error passes its
 * errorResponse through, and any other result becomes an ErrorResult with blank fields.
 */
package app.ui.userlist

import android.util.Log
import app.api.ErrorResponseModel
import app.api.MasaApi
import app.api.NetworkResult
import app.api.PagingNetworkResource
import com.dralerex.wellemex.ui.masa.detail.attendees.AttendeeFollowResponseModel
import com.dralerex.wellemex.ui.userlist.model.MasaUserResponseModel
import com.dralerex.wellemex.ui.userlist.model.UserListResponseModel
import com.dralerex.wellemex.ui.brividex.MasaModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class UserListRepo(val api: MasaApi) :
    PagingNetworkResource<UserListResponseModel, MasaUserResponseModel>() {
    /**
     * Keys items by realId and falls back to the item's hashCode as a string when realId is null.
     */
    override fun getItemKey(item: MasaUserResponseModel): String = item.realId ?: item.hashCode().toString()


    override fun pageSize() = 15

    /**
     * oldItems is not used. The fetch runs on Dispatchers.IO, so the calling dispatcher is not
     * blocked.
     */
    override suspend fun fetchPage(page: Int, oldItems:List<String>?, pageSize: Int): NetworkResult<UserListResponseModel> {
        return withContext(Dispatchers.IO) { fetchResult(page, pageSize) }
    }

    override fun requestType(): Int {
        return 1
    }

    /**
     * Followers and followings pages start counting at 0. Participants, pending approvals and an
     * unset status start at 1.
     */
    override fun firstPage(): Int = when (status) {
        null, PageType.PARTICIPANTS, PageType.PENDING_APPROVALS,
        -> 1
        PageType.FOLLOWERS,
        PageType.FOLLOWINGS,
        -> 0
    }
    var status: PageType? = null
    var lastUserId: String? = null
    var lastMasaId: String? = null
    suspend fun approve(userId: String, masaId: String?): NetworkResult<MasaModel?> {
        val json = JSONObject()
        json.put("userId", userId)
        json.put("masaId", masaId)
        val body = json.toString().toRequestBody(
            "application/json; charset=utf-8".toMediaType()
        )
        val newRes = apiCall { api.approveJoinRequest(body) }
        return if (newRes is NetworkResult.SuccessResult) {
            val masaRes =
                try {
                    // Runs only after the approval succeeds. A null masaId, or anything thrown
                    // while reloading the masa, gives null instead of failing the approval.
                    if(masaId != null) apiCall { api.getMasa(masaId) } else null

                } catch (t: Throwable) {
                    Log.e("tryCatch", "", t)
                    null
                }
            // The approval still counts as a success when the masa reload fails, but the data is
            // null.
            NetworkResult.SuccessResult(
                if (masaRes is NetworkResult.SuccessResult) {
                    masaRes.data
                } else {
                    null
                }
            )
        } else if (newRes is NetworkResult.ErrorResult) {
            NetworkResult.ErrorResult(newRes.errorResponse)
        } else {
            NetworkResult.ErrorResult(
                ErrorResponseModel(
                    "",
                    "",
                    HashMap<String, List<String>>(),
                    null
                )
            )
        }
    }

    suspend fun follow(user: MasaUserResponseModel): NetworkResult<*> {
        val userId = user.realId ?: ""
        val newRes = apiCall { api.followAttendee(userId) }
        return if (newRes is NetworkResult.SuccessResult) {
            // Returns a copy of the user with its first constructor parameter set to the returned
            // follower count, or 0 when that is null. The cast expects an
            // AttendeeFollowResponseModel payload.
            NetworkResult.SuccessResult(
                user.copy(
                    (newRes.data as AttendeeFollowResponseModel).followers ?: 0
                )
            )
        } else if (newRes is NetworkResult.ErrorResult) {
            NetworkResult.ErrorResult(newRes.errorResponse)
        } else {
            // Any result that is neither a success nor an error becomes an ErrorResult with blank
            // fields.
            NetworkResult.ErrorResult(
                ErrorResponseModel(
                    "",
                    "",
                    HashMap<String, List<String>>(),
                    null
                )
            )
        }
    }
}
