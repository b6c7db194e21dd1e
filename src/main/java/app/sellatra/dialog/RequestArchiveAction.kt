package app.sellatra.dialog

import com.dralerex.wellemex.ui.sellatra.dialog.SellaTraPermissionViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * Suspends until the archive flow completes; only the request runs on IO, not the collector.
 */
suspend fun  requestArchiveAction(sellaTraPermissionViewModel: SellaTraPermissionViewModel,targetUserId: String){
    sellaTraPermissionViewModel.sellaTraRepository.requestArchive(
        targetUserId
    ).flowOn(Dispatchers.IO).collect(ArchiveCollector(sellaTraPermissionViewModel))
}
