/*
 * Looks up the region name on the IO dispatcher by running a CityFromIpRequest block, suspending
 * until its String result returns.
 */
package app.home

import app.api.MasaApi
import app.api.NetworkResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeRepository(val api: MasaApi) : NetworkResource() {
	suspend fun resolveRegion(): String {
		return withContext(Dispatchers.IO, CityFromIpRequest(null) as suspend CoroutineScope.() -> String)
	}
}
