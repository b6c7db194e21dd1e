package app.updatephone.repo

import android.graphics.drawable.PictureDrawable
import app.api.NetworkResult
import com.caverock.androidsvg.SVG
import com.dralerex.wellemex.ui.profile.updateaddress.ProfileCountriesResponseModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import okhttp3.OkHttpClient
import okhttp3.Request

suspend fun UpdatePhoneEmailRepo.getCountries(collector: FlowCollector<NetworkResult<Any>>) {
    // Emitted first, before the two-second wait and the countries request.
    collector.emit(NetworkResult.EmptyResult)
    delay(2_000L)

    val countriesResponse = apiCall { getCountriesResponse() }
    when (countriesResponse) {
        is NetworkResult.SuccessResult<ProfileCountriesResponseModel> -> {
            // One client is shared for all flag downloads
            val client = OkHttpClient()
            // Flags download one by one with blocking execute calls. Items with a null flag are
            // skipped.
            for (item in countriesResponse.data.countries) {
                item.flag?.let {
                    Request.Builder()
                        .url(it.toString())
                        .build().run {
                            client.newCall(this)
                                .execute()
                                .body
                                ?.byteStream()?.run {
                                    item.drawable = PictureDrawable(SVG.getFromInputStream(this).renderToPicture())
                                }
                        }
                }
            }
        }

        else -> {}
    }

    // The same response is emitted whatever its type. On success, drawables are filled in.
    collector.emit(countriesResponse)
}

/**
 * The countries with their phone codes and flags: EmptyResult first (loading), then the result.
 */
fun UpdatePhoneEmailRepo.getCountries() = flow<NetworkResult<Any>> { getCountries(this) }
