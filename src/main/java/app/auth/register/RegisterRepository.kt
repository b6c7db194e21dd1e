/*
 * Wraps MasaApi sign-up and interest-tag calls as Kotlin Flows for callers to collect. Each public
 * method builds a cold flow whose body hands the collector to a helper: a loader, a collector
 * class or a suspend function. That helper receives this repository for its api and the
 * NetworkResource call helpers. The bodies are typed as NetworkResult<*> and then cast unchecked
 * to a specific result type, so a type mismatch shows up only where a collector reads the value.
 */
package app.auth.register

import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.api.MasaApi
import app.api.NetworkResource
import app.api.NetworkResult
import com.dralerex.wellemex.ui.authentication.ExternalLoginRequestModel
import com.dralerex.wellemex.ui.authentication.login.LoginResponseModel
import com.dralerex.wellemex.ui.authentication.register.ConfirmExternalLoginRequestModel
import com.dralerex.wellemex.ui.authentication.register.PhoneValidationRequestModel
import com.dralerex.wellemex.ui.authentication.register.RegisterRequestModel
import com.dralerex.wellemex.ui.authentication.register.RegisterResponseModel
import com.dralerex.wellemex.ui.brividex.createmasaone.model.CategoryModel
import com.dralerex.wellemex.ui.profile.update.UserInterest
import com.dralerex.wellemex.ui.profile.updateaddress.ProfileCountriesResponseModel

/**
 * Sign-up calls. Every flow emits EmptyResult first (loading), then the call's result.
 */
@Suppress("UNCHECKED_CAST")
class RegisterRepository(
    val api: MasaApi,
    val mapper: ObjectMapper
) : NetworkResource() {

    /**
     * Used by removeInterests. The cast to List<Int> is unchecked, so nothing verifies that the
     * elements are Int until updateTags reads them.
     */
    fun listFlow(list: ArrayList<*>) : Flow<NetworkResult<*>> {
        // flowOn(Dispatchers.IO) runs updateTags upstream on IO, while collection stays on the
        // caller's dispatcher.
        return flow {
            updateTags(this@RegisterRepository, list as List<Int>)
        }.flowOn(Dispatchers.IO)
    }

    /** Saves the interests left after one was removed; the server answers with the new list. */
    fun removeInterests(interestIds: List<Int>) =
        listFlow(ArrayList(interestIds)) as Flow<NetworkResult<List<UserInterest>>>

    /** Countries with their phone codes; .svg flags are rendered into drawables. */
    fun countries() = flow<NetworkResult<*>> { CountriesLoader(this@RegisterRepository).load(this) }
            as Flow<NetworkResult<ProfileCountriesResponseModel>>

    /** Interest tags grouped by category. */
    fun getTags() = flow<NetworkResult<*>> { TagsLoader(this@RegisterRepository).load(this) }
            as Flow<NetworkResult<Map<String, List<CategoryModel>>>>

    /**
     * Like the other builders below, nothing is sent until the flow is collected, and each new
     * collection repeats the call. Only listFlow moves its work to Dispatchers.IO, so these bodies
     * run in the collector's context.
     */
    fun loginExternal(model: ExternalLoginRequestModel) =
        flow<NetworkResult<*>> { ExternalLoginCollector(this@RegisterRepository, model).collect(this) }
            as Flow<NetworkResult<LoginResponseModel>>

    /**
     * Delegates to ValidatePhoneFlow, whose invoke operator takes the collector directly.
     */
    fun validatePhone(model: PhoneValidationRequestModel) =
        flow<NetworkResult<*>> { ValidatePhoneFlow(this@RegisterRepository, model)(this) }
            as Flow<NetworkResult<LoginResponseModel>>

    fun register(model: RegisterRequestModel) =
        flow<NetworkResult<*>> { registerSubmit(this@RegisterRepository, model) }
            as Flow<NetworkResult<RegisterResponseModel>>

    fun resendSmsCode(userId: String) =
        flow<NetworkResult<*>> { resendPhoneSms(this@RegisterRepository, userId) }
            as Flow<NetworkResult<RegisterResponseModel>>

    fun confirmExternalLogin(model: ConfirmExternalLoginRequestModel) =
        flow<NetworkResult<*>> { confirmExternalLoginCoroutine(this@RegisterRepository, model) }
            as Flow<NetworkResult<RegisterResponseModel>>
}
