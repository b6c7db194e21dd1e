/*
 * Collects the repository's tag flow on the IO dispatcher into mutableCategories, suspending until
 * that flow completes.
 */
package app.auth.register

import com.dralerex.wellemex.ui.authentication.register.RegisterViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun RegisterViewModel.loadTags() = registerRepository.getTags()
    .flowOn(Dispatchers.IO)
    .collect {
        mutableCategories.value = it
    }
