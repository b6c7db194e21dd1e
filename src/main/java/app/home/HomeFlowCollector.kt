/*
 * Copies each value emitted by the home-loading flow into the view model's homeResponse, so
 * observers receive the states in emission order.
 */
package app.home

import app.api.NetworkResult
import com.dralerex.wellemex.ui.home.HomeResponseModel
import com.dralerex.wellemex.ui.home.HomeViewModel
import kotlinx.coroutines.flow.FlowCollector

class HomeFlowCollector(val viewModel: HomeViewModel) : FlowCollector<NetworkResult<HomeResponseModel>> {
	override suspend fun emit(value: NetworkResult<HomeResponseModel>) {
		viewModel.homeResponse.value = value
	}
}
