/*
 * Collects the district flow for parentId, run upstream on IO, writing each emission to
 * mutableDistricts until the flow ends.
 */
package app.earnings

import com.dralerex.wellemex.ui.profile.earnings.EarningsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun EarningsViewModel.getDistricts(parentId: Int) = earningsRepository.getDistricts(parentId)
    .flowOn(Dispatchers.IO)
    .collect { result ->
        mutableDistricts.value = result
    }
