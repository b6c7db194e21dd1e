package com.dralerex.wellemex.ui.brividex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.NetworkResult
import com.fasterxml.jackson.databind.ObjectMapper
import com.dralerex.wellemex.ui.brividex.createmasaone.model.CategoryModel
import com.dralerex.wellemex.ui.brividex.createmasathree.CancellationRuleModel
import kotlinx.coroutines.launch
import app.masa.brividex.BriviDexRepository

class BriviDexViewModel(
    private val briviDexRepository: BriviDexRepository,
    private val objectMapper: ObjectMapper
) : ViewModel() {
    enum class MasaField(val value: String) {
        LABEL("title"),
        CATEGORY("category"),
        THEME("theme"),
        TAG("tags"),
        LOCATION("venue"),
        START_DATE("start"),
        END_DATE("end"),
        LIMIT("quota"),
        MEDIA("media"),
        DESCRIPTION("description"),
        GUESTS("guests"),
        RULES("rules"),
        FEE("fee"),
        AVERAGEAMOUNT("averageAmount"),
        TICKETCONTROL("ticketControl"),
        CANCELLATION("cancellationAndRefundPolicy");
    }

    private val mutableLoading = MutableLiveData<Boolean>()
    private val mutableResult = MutableLiveData<NetworkResult<*>>()
    private val mutableMasa = MutableLiveData<NetworkResult<MasaModel>>()
    private val mutableCategories = MutableLiveData<List<CategoryModel>>()
    private val mutableCreated = MutableLiveData<NetworkResult<MasaModel>>()
    private val mutableRules = MutableLiveData<List<CancellationRuleModel>>()
    private val mutableSubmit = MutableLiveData<NetworkResult<Unit>>()

    val result: LiveData<NetworkResult<*>> = mutableResult
    val masa: LiveData<NetworkResult<MasaModel>> = mutableMasa
    val categories: LiveData<List<CategoryModel>> = mutableCategories
    val created: LiveData<NetworkResult<MasaModel>> = mutableCreated
    val rules: LiveData<List<CancellationRuleModel>> = mutableRules
    val submit: LiveData<NetworkResult<Unit>> = mutableSubmit

    /**
     * Before a successful fetch, or after a failed one, this returns a new empty MasaModel.
     * Changes to that instance are not stored in the LiveData.
     */
    fun getMasaModel(): MasaModel = masa.value.let {
        if (it is NetworkResult.SuccessResult<MasaModel>) {
            it.data
        } else {
            MasaModel()
        }
    }

    fun initialize(id: String?) {
        viewModelScope.launch {
            if (id != null) {
                // With an id, the masa is fetched first. Categories and rules are fetched inside
                // each of its emissions, so a flow that emits several times repeats the inner
                // fetches.
                briviDexRepository.fetchMasa(id).collect {
                    if (it is NetworkResult.SuccessResult) {
                        briviDexRepository.fetchCategories().collect { ca ->
                            if (ca is NetworkResult.SuccessResult) {
                                briviDexRepository.fetchCancellationRules().collect { cr ->
                                    if (cr is NetworkResult.SuccessResult) {
                                        // Masa, categories and rules are published together, and
                                        // only once all three fetches have succeeded, so observers
                                        // never see a partial set.
                                        mutableCategories.value = ca.data
                                        mutableMasa.value = it
                                        mutableRules.value = cr.data
                                    }
                                    // Result is set to the rules outcome whether it succeeded or
                                    // failed. A success here means every earlier step also
                                    // succeeded.
                                    mutableResult.value = cr
                                }
                            } else {
                                // The first failing step ends the chain, and its result is the one
                                // reported.
                                mutableResult.value = ca
                            }
                        }
                    } else {
                        mutableResult.value = it
                    }
                }
            } else {
                briviDexRepository.fetchCategories().collect {
                    if (it is NetworkResult.SuccessResult) {
                        briviDexRepository.fetchCancellationRules().collect { cr ->
                            if (cr is NetworkResult.SuccessResult) {
                                mutableRules.value = cr.data
                                mutableCategories.value = it.data
                            }
                            mutableResult.value = cr
                        }
                    } else {
                        mutableResult.value = it
                    }

                }
            }
        }
    }


    fun postMasa(masa: MasaModel) {
        viewModelScope.launch {
            // A masa without an id is new; otherwise it is sent as an update
            if (masa.id.isNullOrBlank()) {
                briviDex(masa)
            } else {
                updateMasa(UpdateMasaRequestModel().mapNotNull(masa))
            }
        }
    }

    private fun briviDex(masa: MasaModel) {
        viewModelScope.launch {
            briviDexRepository.briviDex(masa).collect {
                // Create outcomes go to created, while updates go to submit, so a screen must
                // observe both to see the outcome of postMasa.
                mutableCreated.value = it
            }
        }
    }

    private fun updateMasa(request: UpdateMasaRequestModel) {
        viewModelScope.launch {
            briviDexRepository.updateMasa(request).collect {
                mutableSubmit.value = it
            }
        }
    }


}
