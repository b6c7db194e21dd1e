package app.sellatra.dialog

import com.dralerex.wellemex.ui.sellatra.dialog.SellaTraPermissionViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * flowOn shifts only the request to IO; PermissionCollector sets LiveData in the caller's context.
 */
suspend fun  requestPermissionAction(sellaTraPermissionViewModel: SellaTraPermissionViewModel, userId: String){
    sellaTraPermissionViewModel.sellaTraRepository.requestPermission(
        userId
    ).flowOn(Dispatchers.IO).collect(PermissionCollector(sellaTraPermissionViewModel))
}
