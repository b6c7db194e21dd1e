/*
 * Runs the archive request for targetUserId on Dispatchers.IO and suspends until its flow
 * completes, passing each result to ArchiveCollector in the caller's context.
 */
package app.sellatra.dialog

import com.dralerex.wellemex.ui.sellatra.dialog.SellaTraPermissionViewModel
import kotlinx.coroutines.Dispatchers
import app.api.NetworkResult
import app.sellatra.MasaArchiveCoroutine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun  requestArchiveAction(sellaTraPermissionViewModel: SellaTraPermissionViewModel,targetUserId: String){
    flow<NetworkResult<Any?>?> {
        // The coroutine object emits its results straight into this flow's collector.
        MasaArchiveCoroutine(sellaTraPermissionViewModel.sellaTraRepository, targetUserId)(this)
    }.flowOn(Dispatchers.IO).collect(ArchiveCollector(sellaTraPermissionViewModel))
}
