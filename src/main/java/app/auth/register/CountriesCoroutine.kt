/*
 * Collects the repository's country flow on the IO dispatcher into mutableCountries, suspending
 * the caller until the flow completes.
 */
package app.auth.register

import com.dralerex.wellemex.ui.authentication.register.RegisterViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun RegisterViewModel.loadCountries() =
    registerRepository.countries().flowOn(Dispatchers.IO).collect {
        mutableCountries.value = it
    }
