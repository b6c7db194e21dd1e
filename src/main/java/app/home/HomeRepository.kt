package app.home

import app.api.ApiService
import app.api.NetworkResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeRepository(val api: ApiService) : NetworkResource() {
	/**
	 * Runs on the IO dispatcher, so callers need not switch context.
	 */
	suspend fun resolveRegion(): String {
		return withContext(Dispatchers.IO) {
			CityFromIpRequest()
		}
	}
}
