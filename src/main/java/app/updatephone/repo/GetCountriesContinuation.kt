/*
 * Fetches the country list and renders each country's SVG flag into a drawable before passing the
 * result on. The suspend function emits EmptyResult first, waits two seconds, and calls the API
 * through apiCall. It downloads flags only when that call succeeds, then emits the response last.
 * The flow wrapper below runs it inside a flow builder.
 */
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
    collector.emit(NetworkResult.EmptyResult)
    // Holds back the request for two seconds after the loading signal has been emitted.
    delay(2_000L)

    val countriesResponse = apiCall { getCountriesResponse() }
    when (countriesResponse) {
        is NetworkResult.SuccessResult<ProfileCountriesResponseModel> -> {
            // One client is shared for all flag downloads
            val client = OkHttpClient()
            for (item in countriesResponse.data.countries) {
                item.flag?.let {
                    Request.Builder()
                        .url(it.toString())
                        .build().run {
                            try {
                                // execute() blocks the calling thread, so flags download one after
                                // another; when the response has no body, the drawable stays
                                // unset.
                                client.newCall(this)
                                    .execute()
                                    .use { response ->
                                        response.body
                                            ?.byteStream()?.use { stream ->
                                                item.drawable = PictureDrawable(SVG.getFromInputStream(stream).renderToPicture())
                                            }
                                    }
                            } catch (e: Exception) {
                                // This flag is left without a drawable; the other countries still load.
                            }
                        }
                }
            }
        }

        else -> {}
    }

    // Emitted for every outcome; failures skip the flag step and arrive unchanged.
    collector.emit(countriesResponse)
}

/**
 * The countries with their phone codes and flags: EmptyResult first (loading), then the result.
 */
fun UpdatePhoneEmailRepo.getCountries() = flow<NetworkResult<Any>> { getCountries(this) }
