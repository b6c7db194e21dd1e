/*
 * Runs PermissionCoroutine for userId on Dispatchers.IO and suspends until the flow ends.
 * PermissionCollector updates the loading flag from each result in the caller's context.
 */
package app.sellatra.dialog

import com.dralerex.wellemex.ui.sellatra.dialog.SellaTraPermissionViewModel
import kotlinx.coroutines.Dispatchers
import app.api.NetworkResult
import app.sellatra.PermissionCoroutine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun  requestPermissionAction(sellaTraPermissionViewModel: SellaTraPermissionViewModel, userId: String){
    flow<NetworkResult<Any?>?> {
        PermissionCoroutine(sellaTraPermissionViewModel.sellaTraRepository, userId)(this)
    }.flowOn(Dispatchers.IO).collect(PermissionCollector(sellaTraPermissionViewModel))
}
