/*
 * Holds the screen's rules as LiveData and loads them from the repository when asked. Once a
 * success result is held, later calls to fetchRules do nothing.
 */
package com.dralerex.wellemex.ui.brividex.createmasatwo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.NetworkResult
import brividex.listeners.BriviDexTwoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class BriviDexTwoViewModel(private val repository: BriviDexTwoRepository) : ViewModel() {

    private val mutableRules = MutableLiveData<NetworkResult<List<String>>>()
    val rules: LiveData<NetworkResult<List<String>>> = mutableRules

    fun fetchRules() {
        // A null value or any non-success result, such as an earlier failure, starts a new load.
        if (rules.value == null || rules.value !is NetworkResult.SuccessResult<*>) {
            viewModelScope.launch {
                flow {
                    emitAll(repository.fetchRules())
                }
                        .flowOn(Dispatchers.IO)
                        .collect {
                            // flowOn moves only the upstream repository work to IO, while collect
                            // runs in viewModelScope on the main thread, so setting value directly
                            // is allowed here.
                            mutableRules.value = it
                        }
            }
        }
    }

}
