/*
 * Loads a user's attended masas page by page and publishes them through LiveData. Each
 * loadAttended call requests pageSize items starting from nextRecord and appends the page to
 * accumulatedMasas. It then rewrites the result so its masas holds every page loaded so far.
 * userId starts empty and is read on each call, so it needs setting before loading.
 */
package com.dralerex.wellemex.ui.profile.display.attended

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.NetworkResult
import attended.AttendedRepository
import app.attended.ui.GetAttendedCoroutine
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class AttendedViewModel(private val repository: AttendedRepository) : ViewModel() {
    /**
     * Set true on each call; cleared only on success or error, not on other results.
     */
    var loading = false
    /**
     * Null requests the first page; otherwise it holds the cursor taken from the last full page.
     */
    var nextRecord: List<String>? = null
    private val mutableAttended = MutableLiveData<NetworkResult<AttendedResponseModel>>()
    val attended: LiveData<NetworkResult<AttendedResponseModel>> = mutableAttended
    val pageSize = 20
    var hasMore = true
    /**
     * Grows across calls; nothing in this class clears it.
     */
    val accumulatedMasas = mutableListOf<ProfileDisplayResponseModel.Masa>()
    var userId = ""

    fun loadAttended() {
        loading = true
        viewModelScope.launch {
            val block = GetAttendedCoroutine(
                repository = repository,
                userId = userId,
                pageSize = pageSize,
                nextRecord = nextRecord,
            )
            val outFlow = flow(block).flowOn(Dispatchers.IO)
            outFlow.collect {
                when (it) {
                    is NetworkResult.SuccessResult -> {
                        // A short page ends paging, e.g. 12 masas against a pageSize of 20 sets
                        // hasMore false. A missing masas list counts as 0.
                        val size = it.data.masas?.size ?: 0
                        // A full page with non-empty afterRecord keeps paging from that cursor;
                        // with null or empty afterRecord it sets hasMore false and resets
                        // nextRecord to null.
                        if (size < pageSize) {
                            hasMore = false
                            nextRecord = null
                        } else if (it.data.afterRecord == null || it.data.afterRecord!!.isEmpty()) {
                            hasMore = false
                            nextRecord = null
                        } else {
                            nextRecord = it.data.afterRecord
                        }
                        accumulatedMasas.addAll(it.data.masas ?: emptyList())
                        // The page's own list is swapped for a copy of the accumulation, e.g. two
                        // full pages give observers 40 masas.
                        it.data.masas = accumulatedMasas.toList()
                        mutableAttended.value = it
                        loading = false
                    }

                    is NetworkResult.ErrorResult -> {
                        loading = false
                        mutableAttended.value = it
                    }

                    else -> {
                        // Any other result is forwarded unchanged, and loading stays true.
                        mutableAttended.value = it
                    }
                }
            }
        }
    }
}
