/*
 * Shows the two actions as rows whose click listeners receive the Lazy for the activity-scoped
 * CommunicationViewModel. The request is left in that model for NotificationsFragment to observe.
 * Because the model lives in the activity's store and not the dialog's, the request outlives the
 * dialog closing.
 */
package com.dralerex.wellemex.ui.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import app.binding.FragmentNotificationsMoreBinding
import app.clicks.ActionClickListener
import app.clicks2.DispatchClickListener
import app.notification.ActivityCreationExtrasGetter
import app.notification.ActivityViewModelFactoryGetter
import app.notification.ActivityViewModelStoreGetter
import app.notification.InjectedDialogFragment
import com.dralerex.wellemex.ui.common.CommunicationViewModel

/**
 * The more menu of the notification inbox: read all or delete all. The choice is handed to
 * NotificationsFragment through the activity's CommunicationViewModel (isLoading asks for read
 * all, isVisible for delete all), and the sheet closes.
 */
class NotificationsMoreDialogFragment : InjectedDialogFragment<FragmentNotificationsMoreBinding>() {

    /** Scoped to the activity, as in NotificationsFragment. */
    val communicationViewModelLazy: Lazy<CommunicationViewModel> = createViewModelLazy(
        CommunicationViewModel::class,
        ActivityViewModelStoreGetter(this),
        ActivityCreationExtrasGetter(this),
        ActivityViewModelFactoryGetter(this)
    )

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentNotificationsMoreBinding =
        FragmentNotificationsMoreBinding.inflate(inflater, container, false)

    override fun initView(binding: FragmentNotificationsMoreBinding, savedInstanceState: Bundle?) {
        // Both listeners get the dialog and the same Lazy, so they can write the request into the
        // shared model and dismiss the dialog.
        binding.textViewReadAll.setOnClickListener(DispatchClickListener(13, this, communicationViewModelLazy))
        binding.textViewDeleteAll.setOnClickListener(ActionClickListener(11, this, communicationViewModelLazy))
    }
}
