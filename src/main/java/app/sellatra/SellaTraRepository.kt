/*
 * Pairs MasaApi with the apiCall wrapper inherited from NetworkResource.
 */
package app.sellatra

import app.api.MasaApi
import app.api.NetworkResource

class SellaTraRepository(val api: MasaApi): NetworkResource()
