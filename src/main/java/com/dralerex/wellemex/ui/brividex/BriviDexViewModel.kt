/*
 * Holds the state of a masa create-or-edit flow. It loads the masa, its categories and its
 * cancellation rules from the repository and exposes them as read-only LiveData. Saves and
 * publishes run through top-level suspend functions that receive this view model. postMasa chooses
 * between create and update by checking the masa id. submitMasa needs an id, so it is meant to
 * follow a save that produced one.
 */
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
import app.masa.brividex.briviDexSuspend
import app.masa.brividex.publishMasaSuspend
import app.masa.brividex.updateMasaSuspend

class BriviDexViewModel(
    val repository: BriviDexRepository,
    val objectMapper: ObjectMapper
) : ViewModel() {
    /**
     * Each constant carries the string key for one masa field; for example, LOCATION holds "venue"
     * and CANCELLATION holds "cancellationAndRefundPolicy".
     */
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

    val mutableLoading = MutableLiveData<Boolean>()
    private val mutableResult = MutableLiveData<NetworkResult<*>>()
    /**
     * These backing fields are internal rather than private, so other code in the module, such as
     * the suspend functions handed this view model, can post to them.
     */
    internal val mutableMasa = MutableLiveData<NetworkResult<MasaModel>>()
    private val mutableCategories = MutableLiveData<List<CategoryModel>>()
    internal val mutableCreated = MutableLiveData<NetworkResult<MasaModel>>()
    private val mutableRules = MutableLiveData<List<CancellationRuleModel>>()
    internal val mutableSubmit = MutableLiveData<NetworkResult<Unit>>()

    /**
     * These are read-only views over the backing fields, so observers can watch the values but
     * cannot set them.
     */
    val result: LiveData<NetworkResult<*>> = mutableResult
    val masa: LiveData<NetworkResult<MasaModel>> = mutableMasa
    val categories: LiveData<List<CategoryModel>> = mutableCategories
    val created: LiveData<NetworkResult<MasaModel>> = mutableCreated
    val rules: LiveData<List<CancellationRuleModel>> = mutableRules
    val submit: LiveData<NetworkResult<Unit>> = mutableSubmit

    private val mutableQuestion = MutableLiveData<String>()
    /** The registration question last tapped (app.auth.register.ClickDispatcher kind 10). */
    val question: LiveData<String> = mutableQuestion

    fun onQuestionClick(question: String) {
        mutableQuestion.value = question
    }

    /**
     * If masa is unset, loading or holding an error, a fresh MasaModel() is returned, so a form
     * can be filled before any fetch succeeds.
     */
    fun getMasaModel(): MasaModel = masa.value.let {
        if (it is NetworkResult.SuccessResult<MasaModel>) {
            it.data
        } else {
            MasaModel()
        }
    }

    /**
     * Each fetch is nested inside the previous collect, so a later fetch starts only after an
     * earlier one succeeds. Categories, masa and rules are set together only when every fetch
     * succeeds, so observers never see a masa without its categories.
     */
    fun initialize(id: String?) {
        viewModelScope.launch {
            if (id != null) {
                repository.fetchMasa(id).collect {
                    if (it is NetworkResult.SuccessResult) {
                        repository.fetchCategories().collect { ca ->
                            if (ca is NetworkResult.SuccessResult) {
                                repository.fetchCancellationRules().collect { cr ->
                                    if (cr is NetworkResult.SuccessResult) {
                                        mutableCategories.value = ca.data
                                        mutableMasa.value = it
                                        mutableRules.value = cr.data
                                    }
                                    // result receives the rules outcome whether it succeeded or
                                    // failed, so observers learn when the whole chain has
                                    // finished.
                                    mutableResult.value = cr
                                }
                            } else {
                                // When an earlier stage fails, result takes that failure and the
                                // later fetches are skipped.
                                mutableResult.value = ca
                            }
                        }
                    } else {
                        mutableResult.value = it
                    }
                }
            } else {
                // When there is no id, this path handles a new masa. masa stays unset here, so
                // getMasaModel returns a blank model.
                repository.fetchCategories().collect {
                    if (it is NetworkResult.SuccessResult) {
                        repository.fetchCancellationRules().collect { cr ->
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
                // The update request is built from the masa through
                // UpdateMasaRequestModel.mapNotNull.
                updateMasa(UpdateMasaRequestModel().mapNotNull(masa))
            }
        }
    }

    /**
     * This launches a second coroutine in viewModelScope, separate from the one started in
     * postMasa.
     */
    private fun briviDex(masa: MasaModel) {
        viewModelScope.launch {
            // The outcome goes to created, and a success also becomes the held masa.
            briviDexSuspend(this@BriviDexViewModel, masa)
        }
    }

    private fun updateMasa(request: UpdateMasaRequestModel) {
        viewModelScope.launch {
            updateMasaSuspend(this@BriviDexViewModel, request)
        }
    }

    /**
     * Publishes the saved masa; the outcome goes to submit. A null id throws.
     */
    fun submitMasa(masa: MasaModel) {
        viewModelScope.launch {
            publishMasaSuspend(this@BriviDexViewModel, masa.id!!)
        }
    }


}
