/*
 * Holds the theme and meeting-app lists for a screen as LiveData of NetworkResult, filled by
 * collecting repository flows in viewModelScope. flowOn moves the upstream repository work to
 * Dispatchers.IO. Collection and the LiveData writes stay on the scope's main dispatcher, so
 * setting value directly is allowed.
 */
package com.dralerex.wellemex.ui.brividex.createmasaone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.masa.BriviDexOneRepository
import com.dralerex.wellemex.ui.brividex.createmasaone.model.MeetingAppModel
import com.dralerex.wellemex.ui.brividex.createmasaone.model.ThemeModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.api.NetworkResult

class BriviDexOneViewModel
constructor(briviDexOneRepository: BriviDexOneRepository) : ViewModel() {


    val repository = briviDexOneRepository

    private val _themes = MutableLiveData<NetworkResult<List<ThemeModel>>>()
    val themesLiveData : LiveData<NetworkResult<List<ThemeModel>>>
        get() = _themes

    private val _meetingApps = MutableLiveData<NetworkResult<List<MeetingAppModel>>>()
    val meetingAppsLiveData : LiveData<NetworkResult<List<MeetingAppModel>>>
        get() = _meetingApps

    fun loadMeetingApps() {

        viewModelScope.launch {
            repository.fetchMeetingApps().flowOn(Dispatchers.IO).collect {
                _meetingApps.value = it
            }
        }
    }

    fun loadThemes(pageNumber: Int) {

        viewModelScope.launch {
            repository.fetchThemes(pageNumber).flowOn(Dispatchers.IO).collect {
                _themes.value = it
                // Each result is followed at once by null, so observers see every emission and
                // then null and must handle a null value.
                _themes.value = null
            }
        }
    }
}
