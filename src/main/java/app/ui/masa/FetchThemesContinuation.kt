/*
 * Emits EmptyResult first and then the result of the repository's themes call for the given page
 * wrapped by apiCall, so collectors see a placeholder first.
 */
package app.ui.masa

import app.api.NetworkResult
import com.dralerex.wellemex.ui.brividex.createmasaone.model.ThemeModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetworkResult<List<ThemeModel>>>.fetchThemes(
    repository: BriviDexOneRepository,
    page: Int,
) {
    this.emit(NetworkResult.EmptyResult)

    val apiResponse = repository.apiCall { repository.delegate.getThemes(page) }

    this.emit(apiResponse)
}
