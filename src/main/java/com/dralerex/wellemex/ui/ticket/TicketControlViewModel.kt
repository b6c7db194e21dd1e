/*
 * Exposes the repository's ticket check to the UI as LiveData.
 */
package com.dralerex.wellemex.ui.ticket

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import ticketcontrol.TicketControlRepository
import kotlinx.coroutines.Dispatchers
import app.api.NetworkResult

class TicketControlViewModel(private val ticketControlRepository: TicketControlRepository) : ViewModel() {
    suspend fun ticketControl(ticketId: String): LiveData<NetworkResult<TicketControlResponseModel>> {

        // asLiveData collects the repository's flow only while the LiveData has an active
        // observer, and each call returns a new LiveData.
        return ticketControlRepository.ticketControl(ticketId).asLiveData(Dispatchers.Main)
    }

}
