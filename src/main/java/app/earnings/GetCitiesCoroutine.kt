/*
 * Collects the city flow for parentId, run upstream on IO, writing each emission to mutableCities
 * until the flow ends.
 */
package app.earnings

import com.dralerex.wellemex.ui.profile.earnings.EarningsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun EarningsViewModel.getCities(parentId: Int) = earningsRepository.getCities(parentId)
    .flowOn(Dispatchers.IO)
    .collect { result ->
        mutableCities.value = result
    }
