/*
 * Builds the inbox screen by connecting a fresh NotificationAdapter and the screen's buttons to
 * handler objects that all share the same lazily created NotificationsViewModel. It then
 * subscribes observers for the notification list, the login state and the two requests the more
 * dialog sends. Each handler and observer gets the Lazy rather than a resolved model, so they all
 * reach one instance. Every subscription is tied to viewLifecycleOwner, so subscriptions end with
 * the view and are made again for each new view.
 */
package com.dralerex.wellemex.ui.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import app.analytics.AnalyticsCallback
import app.authentication.LoginSessionStore
import app.binding.FragmentNotificationsBinding
import app.notification.CreationExtrasProvider
import app.notification.FirstLoadObserver
import app.notification.FragmentCreationExtrasProvider
import app.notification.FragmentProvider
import app.notification.FragmentViewModelFactoryProvider
import app.notification.FragmentViewModelStoreProvider
import app.notification.InjectedFragment
import app.notification.LoadMoreAction
import app.notification.LoginStateObserver
import app.notification.NotificationAdapter
import app.notification.NotificationClickHandler
import app.notification.NotificationRemoveHandler
import app.notification.NotificationsStateObserver
import app.notification.SecondLoadObserver
import app.notification.ViewModelFactoryProvider
import app.notification.ViewModelStoreOwnerProvider
import app.notification.ViewModelStoreProvider
import app.ui.actions.ClickActionListener
import app.ui.click.ClickHandler
import app.ui.listener.DispatchingClickListener
import app.ui.main.ActionClickListener
import com.dralerex.wellemex.ui.common.CommunicationViewModel
import javax.inject.Inject

/**
 * The notification inbox (reached from the home bell, the chat list bell and a push tap). Logged
 * out it shows the login prompt; logged in it lists the notifications page by page, marks one read
 * when it is tapped, deletes one when its delete action is used, and reads or deletes them all
 * through NotificationsMoreDialogFragment, which reports back through CommunicationViewModel.
 */
class NotificationsFragment : InjectedFragment<FragmentNotificationsBinding>() {

    /**
     * Field-injected and lateinit, so it must be set before initView reads it; reading it earlier
     * throws.
     */
    @Inject
    lateinit var mAuthentication: LoginSessionStore

    /** Scoped to this fragment. */
    private val viewModelOwner = lazy(LazyThreadSafetyMode.NONE, ViewModelStoreOwnerProvider(FragmentProvider(this)))
    /**
     * Handlers receive this Lazy rather than the model, so all of them resolve the one instance
     * held in the store that viewModelOwner supplies.
     */
    val viewModelLazy: Lazy<NotificationsViewModel> = createViewModelLazy(
        NotificationsViewModel::class,
        ViewModelStoreProvider(viewModelOwner),
        CreationExtrasProvider(viewModelOwner),
        ViewModelFactoryProvider(this, viewModelOwner)
    )

    /** Scoped to the activity, so the more dialog reaches the same instance. */
    val communicationViewModelLazy: Lazy<CommunicationViewModel> = createViewModelLazy(
        CommunicationViewModel::class,
        FragmentViewModelStoreProvider(this),
        FragmentCreationExtrasProvider(this),
        FragmentViewModelFactoryProvider(this)
    )

    /**
     * The root is inflated without attaching it, because the fragment framework adds the returned
     * view to the container itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentNotificationsBinding =
        FragmentNotificationsBinding.inflate(inflater, container, false)

    /**
     * Runs for each new view and creates a new adapter each time. The list comes back because the
     * notifications LiveData replays its latest value to the new observer.
     */
    override fun initView(binding: FragmentNotificationsBinding, savedInstanceState: Bundle?) {
        // The click, remove and load-more handlers share this adapter and the Lazy, so their
        // changes reach the same list that the notifications observer draws.
        val adapter = NotificationAdapter()
        adapter.onItemClick = NotificationClickHandler(adapter, viewModelLazy)
        adapter.onItemAction = NotificationRemoveHandler(adapter, viewModelLazy)
        adapter.loadMoreListener = LoadMoreAction(viewModelLazy)
        binding.recyclerView.adapter = adapter

        binding.toolbar.setNavigationOnClickListener(ActionClickListener(this, 18))
        binding.imageViewMore.setOnClickListener(ClickActionListener(this, 17))
        binding.buttonLogin.setOnClickListener(ClickHandler(this, 17))
        binding.buttonExplore.setOnClickListener(DispatchingClickListener(this, 12))
        binding.swipeRefreshLayout.setOnRefreshListener(AnalyticsCallback(adapter, viewModelLazy))

        // The view's lifecycle is used, not the fragment's, so observers are dropped when the view
        // is destroyed and are not registered twice after it is recreated.
        val owner = viewLifecycleOwner
        viewModelLazy.value.notifications.observe(
            owner, Observer(NotificationsStateObserver(binding, adapter, this, viewModelLazy))
        )
        // Each login change reloads the list, or shows the login prompt when logged out.
        mAuthentication.login.observe(owner, Observer(LoginStateObserver(this, binding, viewModelLazy)))
        // Read all and delete all, asked for by the more dialog.
        communicationViewModelLazy.value.isLoading.observe(
            owner, Observer(FirstLoadObserver(this, communicationViewModelLazy, viewModelLazy, binding, adapter))
        )
        // Delete all arrives through isVisible, as read all does through isLoading above. Both
        // observers get the binding and the adapter, so they can update the list on screen
        // directly.
        communicationViewModelLazy.value.isVisible.observe(
            owner, Observer(SecondLoadObserver(this, communicationViewModelLazy, viewModelLazy, binding, adapter))
        )
    }
}
