/*
 * Holds the masa detail screen's state and turns repository flows into LiveData. The detail and
 * attendee results are collected in viewModelScope into private MutableLiveData that is exposed
 * read-only. Join, follow and unfollow return a new LiveData on each call. Favorites and
 * cancellation pass this view model to collector and continuation objects. Attendee paging keeps
 * its page number, loading flag and end flag in private fields that only nextAttendeesPage
 * changes.
 */
package com.dralerex.wellemex.ui.masa.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.api.NetworkResult
import app.masa.detail.AddFavoriteCollector
import app.masa.detail.CancelMasaContinuation
import app.masa.detail.MasaDetailRepository
import app.masa.detail.RemoveFromFavoritesContinuation
import app.masa.detail.followUser
import app.masa.detail.getMasaAttendees
import app.masa.detail.getMasaDetail
import com.dralerex.wellemex.ui.masa.detail.attendees.AttendeesResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class MasaDetailViewModel(
    val repository: MasaDetailRepository
) : ViewModel() {

    private val _masaDetail: MutableLiveData<NetworkResult<MasaDetailResponseModel>> =
        MutableLiveData()

    val masaDetail: LiveData<NetworkResult<MasaDetailResponseModel>>
        get() = _masaDetail

    private val _attendees: MutableLiveData<NetworkResult<AttendeesResponseModel>> =
        MutableLiveData()

    val attendees: LiveData<NetworkResult<AttendeesResponseModel>>
        get() = _attendees

    /**
     * Blocks overlapping page requests: it is set before the request starts and cleared on success
     * or error, so a call made during a request is ignored.
     */
    private var attendeesLoading = false
    /**
     * Starts at 1 and moves forward only after a full page arrives.
     */
    private var attendeesPage = 1
    private val pageSize = 30
    /**
     * Becomes false once a short page arrives and is never reset, so later calls do nothing.
     */
    private var hasMoreAttendees = true

    val joinResultSource = MutableLiveData<NetworkResult<Any>>()

    val joinResult: LiveData<NetworkResult<Any>>
        get() = joinResultSource

    val followResultSource: MutableLiveData<NetworkResult<Any?>> = MutableLiveData()

    val followResult: LiveData<NetworkResult<Any?>>
        get() = followResultSource

    /**
     * Each call builds a new LiveData on the repository flow, so observers must attach to the
     * returned instance.
     */
    fun followUser(userId: String) = repository.followUser(userId).asLiveData(Dispatchers.Main)

    fun unfollowUser(userId: String) = repository.unFollowUser(userId).asLiveData(Dispatchers.Main)

    /**
     * Each emitted NetworkResult replaces the current value; calling again starts another
     * collector that feeds the same LiveData.
     */
    fun getMasaDetail(masaId: String) {
        viewModelScope.launch {
            repository.getMasaDetail(masaId).collect {
                _masaDetail.value = it
            }
        }
    }

    fun nextAttendeesPage(masaId: String) {
        if (hasMoreAttendees && !attendeesLoading) {
            attendeesLoading = true
            viewModelScope.launch {
                repository.getMasaAttendees(masaId, attendeesPage, pageSize).collect { result ->
                    when (result) {
                        is NetworkResult.SuccessResult -> {
                            // A page shorter than the page size is the last one
                            val size = result.data.attendees?.size ?: 0
                            // With pageSize 30, a page of 30 moves the cursor to page 2. A page of
                            // 12, or a null list (counted as 0), marks the end and leaves the page
                            // number unchanged.
                            if (size < pageSize) {
                                hasMoreAttendees = false
                            } else {
                                attendeesPage++
                            }
                            attendeesLoading = false
                        }

                        is NetworkResult.ErrorResult -> {
                            // The page number stays the same on error, so the next call asks for
                            // that page again.
                            attendeesLoading = false
                        }
                        else -> {}
                    }

                    // Every result variant is published, and each one replaces the last, so the
                    // LiveData holds only the latest page rather than a growing list.
                    _attendees.value = result
                }
            }
        }
    }

    fun joinMasa(model: JoinRequestModel) = repository.joinMasa(model).asLiveData(Dispatchers.Main)

    /**
     * flowOn moves the upstream repository work to IO, while collection stays in viewModelScope;
     * the collector is given this view model.
     */
    fun addToFavorites(masaId: String) {
        viewModelScope.launch {
            repository.addToFavorites(masaId)
                .flowOn(Dispatchers.IO)
                .collect(AddFavoriteCollector(this@MasaDetailViewModel))
        }
    }

    /**
     * The continuation runs inside viewModelScope, so it is cancelled when the view model is
     * cleared.
     */
    fun removeFromFavorites(masaId: String) {
        viewModelScope.launch {
            RemoveFromFavoritesContinuation(this@MasaDetailViewModel, masaId).invoke()
        }
    }

    fun cancelMasa(masaId: String, reason: String) {
        viewModelScope.launch {
            CancelMasaContinuation(this@MasaDetailViewModel, masaId, reason).invoke()
        }
    }
}
