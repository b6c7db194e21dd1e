/*
 * Adapter callback for a toggle on one user. It asks the view model to change that user's status
 * inside the view model's scope.
 */
package app.messageshare

import com.dralerex.wellemex.ui.sellatra.settings.messageshare.UserData
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class ShareToggleHandler(
    private val fragment: MessageShareFragment
) : (UserData, Boolean) -> Unit {

    override fun invoke(item: UserData, isChecked: Boolean) {
        val vm = fragment.viewModel
        // The id is read before launching, so the coroutine uses the value from the moment of the
        // toggle.
        val userId = item.userId
        vm.viewModelScope.launch {
            vm.requestChangeStatus(userId, isChecked)
        }
    }
}
