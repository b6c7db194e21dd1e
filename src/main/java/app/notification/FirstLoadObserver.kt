package app.notification

import androidx.lifecycle.lifecycleScope
import com.dralerex.wellemex.ui.common.CommunicationViewModel
import com.dralerex.wellemex.ui.notification.NotificationsFragment
import com.dralerex.wellemex.ui.notification.NotificationsViewModel
import com.dralerex.wellemex.ui.notification.ReadAllNotificationsLambda
import kotlinx.coroutines.launch
import app.binding.FragmentNotificationsBinding

/**
 * Observes a [CommunicationViewModel] flag.
 *
 * When the observed flag is true, resets the [CommunicationViewModel.isLoading] flag to false and
 * launches [ReadAllNotificationsLambda] in the fragment's lifecycle scope.
 */
internal class FirstLoadObserver(
    private val fragment: NotificationsFragment,
    private val communicationViewModelLazy: Lazy<CommunicationViewModel>,
    private val viewModelLazy: Lazy<NotificationsViewModel>,
    private val binding: FragmentNotificationsBinding,
    private val adapter: NotificationAdapter
) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        // Only true emissions act; false is ignored.
        if (it) {
            // Reset before launching, independent of how the launched work ends.
            communicationViewModelLazy.value.isLoading.value = false
            // lifecycleScope cancels this work when the fragment's lifecycle is destroyed.
            fragment.lifecycleScope.launch {
                ReadAllNotificationsLambda(fragment, viewModelLazy, binding, adapter)()
            }
        }
    }
}
