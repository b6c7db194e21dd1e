/*
 * Copies the payload of each successful archive result into the view model's archive LiveData and
 * ignores every other emission.
 */
package app.sellatra.dialog

import androidx.lifecycle.MutableLiveData
import app.api.NetworkResult
import com.dralerex.wellemex.ui.sellatra.dialog.SellaTraPermissionViewModel
import kotlinx.coroutines.flow.FlowCollector

class ArchiveCollector<T>(private val sellaTraPermissionViewModel: SellaTraPermissionViewModel):
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        when(value){
            is NetworkResult.SuccessResult<*> -> {
                // A success with null data is dropped. The unchecked cast lets any payload type be
                // stored. LiveData's value setter must run on the main thread, and collection
                // happens in the caller's context.
                value.data?.let {
                    (sellaTraPermissionViewModel.mutableArchive as MutableLiveData<Any>).value =
                        it
                }
            }
            else->{

            }
        }
    }

}
