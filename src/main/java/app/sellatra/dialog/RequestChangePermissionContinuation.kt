/*
 * Runs ChangePermissionCoroutine, with the repository, permission and chatId, inside a flow
 * builder on the IO dispatcher. The empty collect only drives the flow, suspending the caller
 * until it completes.
 */
package app.sellatra.dialog

import app.sellatra.ChangePermissionCoroutine
import com.dralerex.wellemex.ui.sellatra.dialog.SellaTraPermissionViewModel
import kotlinx.coroutines.Dispatchers
import app.api.NetworkResult
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal suspend fun SellaTraPermissionViewModel.requestChangePermission(chatId: String, permission: Boolean) {
    // results are not observed here
    flow<NetworkResult<Any?>?> { ChangePermissionCoroutine(this@requestChangePermission.sellaTraRepository, permission, chatId)(this) }
        .flowOn(Dispatchers.IO)
        .collect()
}
