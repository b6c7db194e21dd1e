/*
 * Loads home screen data for a saved city and exposes notification checks to the UI. The two check
 * methods turn repository flows into LiveData on the main dispatcher.
 */
package com.dralerex.wellemex.ui.home

import android.location.Location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import app.api.NetworkResult
import app.home.HomeRepository
import app.home.HomeViewModelLoadCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import notification.NotificationRepository
import prefs.SharedPrefsManager

class HomeViewModel(
    val homeRepository: HomeRepository,
    private val notificationsRepository: NotificationRepository,
    private val mSharedPrefsManager: SharedPrefsManager
) : ViewModel() {

    /**
     * Mutable and public because the load coroutine gets this view model; homeResponseLiveData is
     * the same object as read-only LiveData.
     */
    val homeResponse = MutableLiveData<NetworkResult<HomeResponseModel>>()

    val homeResponseLiveData: LiveData<NetworkResult<HomeResponseModel>> = homeResponse

    fun loadHomeForLocation(location: Location?) {
        // Uses the stored CITY_KEY value, or İstanbul when none is stored.
        val city =
            mSharedPrefsManager.preferences.getString("CITY_KEY", "\u0130stanbul") ?: "\u0130stanbul"
        // Cancelled with viewModelScope when the view model is cleared; a second call starts
        // another load alongside the first.
        this.viewModelScope.launch {
            // The load publishes its loading state and then its result into homeResponse.
            HomeViewModelLoadCoroutine(this@HomeViewModel, location, city).run()
        }
    }

    /**
     * asLiveData collects the flow only while the LiveData has an active observer.
     */
    suspend fun checkNotifications(): LiveData<NetworkResult<Boolean>> =
        notificationsRepository.checkNotifications().asLiveData(Dispatchers.Main)

    suspend fun checkMessageNotifications(): LiveData<NetworkResult<MessageNotificationsResponseModel>> =
        notificationsRepository.checkMessageNotifications().asLiveData(Dispatchers.Main)
}
