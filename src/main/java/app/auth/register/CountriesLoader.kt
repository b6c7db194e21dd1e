/*
 * Loads the country list for registration as a flow of results. It first emits an empty result as
 * a loading signal, then fetches the countries. On success it downloads each SVG flag and renders
 * it into a drawable stored on that country. The final emit sends the same result object with
 * those drawables set, so collectors see flags only after every download has finished.
 */
package app.auth.register

import android.graphics.drawable.PictureDrawable
import app.api.NetworkResult
import com.caverock.androidsvg.SVG
import com.dralerex.wellemex.ui.profile.updateaddress.ProfileCountriesResponseModel
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.OkHttpClient
import okhttp3.Request

class CountriesLoader(private val repository: RegisterRepository) {
    suspend fun load(collector: FlowCollector<NetworkResult<*>>) {
        collector.emit(NetworkResult.EmptyResult)
        val result = repository.apiCall { repository.api.countries() }

        if (result is NetworkResult.SuccessResult) {
            val client = OkHttpClient()
            for (country in (result.data as ProfileCountriesResponseModel).countries) {
                val flag = country.flag
                // Only flags whose URL ends in ".svg" are fetched; null flags and other formats
                // keep no drawable.
                if (flag != null && flag.endsWith(".svg")) {
                    try {
                        val request = Request.Builder().url(flag).build()
                        // execute() is synchronous, so the flags download one after another and
                        // the load lasts as long as all of them combined.
                        val response = client.newCall(request).execute()

                        // A null body or an error status leaves that country's drawable unset.
                        response.use { res ->
                            if (res.isSuccessful) res.body?.let {
                                val svgInput = it.source().inputStream()
                                val svg = SVG.getFromInputStream(svgInput)

                                // Convert SVG to Drawable
                                country.drawable = PictureDrawable(svg.renderToPicture())
                            }
                        }
                    } catch (e: Exception) {
                        // A flag that cannot be fetched or parsed leaves that country's drawable unset.
                    }
                }
            }
        }

        collector.emit(result)
    }
}
