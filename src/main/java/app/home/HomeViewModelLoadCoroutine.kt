/*
 * Loads the home screen as a flow that first emits EmptyResult, so observers show loading, and
 * then emits the result of a single getHome call wrapped by apiCall. The upstream runs on the IO
 * dispatcher. Each value goes through HomeFlowCollector into the view model's homeResponse.
 */
package app.home

import android.location.Location
import app.api.NetworkResult
import com.dralerex.wellemex.ui.home.HomeResponseModel
import com.dralerex.wellemex.ui.home.HomeViewModel
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class HomeViewModelLoadCoroutine(
    val viewModel: HomeViewModel,
    val location: Location?,
    val city: String,
) {
    suspend fun run() {
        val repo = viewModel.homeRepository
        flow<NetworkResult<HomeResponseModel>> {
            emit(NetworkResult.EmptyResult)
            val result = repo.apiCall<HomeResponseModel> {
                // Without a given city the region is looked up, falling back to a default city
                val localCity = if (city.isBlank()) {
                    try {
                        repo.resolveRegion()
                    } catch (e: Exception) {
                        "İstanbul"
                    }
                } else {
                    city
                }
                // A null location sends null latitude and longitude, so only the time zone id and
                // the city place the request.
                repo.api.getHome(
                    location?.latitude,
                    location?.longitude,
                    TimeZone.getDefault().id,
                    localCity
                )
            }
            emit(result)
        }.flowOn(Dispatchers.IO).collect(HomeFlowCollector(viewModel))
    }
}
