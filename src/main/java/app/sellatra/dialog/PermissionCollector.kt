/*
 * Turns the outcome of a permission request into the view model's loading flag. Results that are
 * neither success nor error, including null emissions from the request flow, leave the flag
 * unchanged.
 */
package app.sellatra.dialog

import app.api.NetworkResult
import com.dralerex.wellemex.ui.sellatra.dialog.SellaTraPermissionViewModel
import kotlinx.coroutines.flow.FlowCollector

class PermissionCollector<T>(private val sellaTraPermissionViewModel: SellaTraPermissionViewModel) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (value) {
            is NetworkResult.SuccessResult<*> -> {
                // Success sets loading to true, an error to false: either closes the dialog.
                sellaTraPermissionViewModel.mutableLoading.value = true
            }
            is NetworkResult.ErrorResult -> sellaTraPermissionViewModel.mutableLoading.value = false
            else -> {

            }
        }
    }

}
