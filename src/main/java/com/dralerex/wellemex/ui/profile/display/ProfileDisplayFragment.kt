/*
 * Shows another user's profile: it resolves a user id from the navigation arguments, launches
 * initialize on the view model with that id, then wires the binding's header buttons, a horizontal
 * attendee list, a tabbed pager and app-bar offset handling. View-model state and events are
 * observed against the view lifecycle, and an analytics event is logged on each resume.
 */
package com.dralerex.wellemex.ui.profile.display

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.binding.FragmentProfileDisplayBinding
import app.callbacks.DispatchingCallback
import app.wellemex.common.AnalyticsTracker
import app.authentication.LoginSessionStore
import app.profile.ui.HiltViewBindingFragment
import app.profile.ui.initialize
import app.profile.ui.ProfileAppBarListener
import app.profile.ui.ProfileDimens
import app.profile.ui.ProfileDisplayFragmentArgs
import app.profile.ui.ProfileMoreClickListener
import app.profile.ui.ProfileTabsAdapter
import app.ui.actions.ClickActionListener
import app.ui.listener.DispatchingClickListener
import app.ui.listener.MultiClickListener
import ui.decor.SpacingItemDecoration

@AndroidEntryPoint
class ProfileDisplayFragment: HiltViewBindingFragment<FragmentProfileDisplayBinding>() {

    companion object{
        const val ZERO=0
    }

    @Inject
    lateinit var styleHelper: LoginSessionStore

    @Inject
    lateinit var mMasaAnalytics: AnalyticsTracker

    val viewModel by viewModels<ProfileDisplayViewModel>()
    private val args by navArgs<ProfileDisplayFragmentArgs>()
    /**
     * Created once per fragment and shared by the offset listener and the posted initializer
     * below, so both act on the same instance.
     */
    val appBarHelper by lazy { ProfileDimens() }

    // Falls back to the raw "userId" argument, then to an empty id
    val userId by lazy {
        args.userId ?: arguments?.getString("userId") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Running this in onCreate rather than onViewCreated means it happens once per fragment
        // instance, not again each time the view is recreated from the back stack.
        viewModel.launch { initialize(viewModel, userId) }
    }

    override fun onResume() {
        super.onResume()
        // Logged in onResume, so the event fires every time the screen returns to the foreground,
        // not only on first open.
        mMasaAnalytics.logEvent(null, "profile_view_public_profile")
    }

    /**
     * Passing false leaves attaching the inflated view to the fragment framework.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentProfileDisplayBinding.inflate(inflater, container, false)

    override fun FragmentProfileDisplayBinding.onViewCreated(savedInstanceState: Bundle?) {
        viewTop.imageButtonBack.setOnClickListener(DispatchingClickListener(this@ProfileDisplayFragment, 14))

        viewTop.imageButtonMore.setOnClickListener(ProfileMoreClickListener(this@ProfileDisplayFragment, 0))

        with(viewTop.recyclerViewAttended){
            layoutManager= LinearLayoutManager(this@ProfileDisplayFragment.context,RecyclerView.HORIZONTAL,false)

            adapter=MasaRowAdapter().apply {
                itemClickListener= AttendeeClickHandler(this@ProfileDisplayFragment)
            }
            addItemDecoration(SpacingItemDecoration(0f, 0f, 15f, 48f))

        }

        viewTop.textViewFollow.setOnClickListener(MultiClickListener(this@ProfileDisplayFragment, 16))

        viewTop.textViewUnfollow.setOnClickListener(ClickActionListener(this@ProfileDisplayFragment, 19))

        viewPager.adapter=ProfileTabsAdapter(
            this@ProfileDisplayFragment,
            childFragmentManager,
            lifecycle
        )
        // The pager adapter must be set before attach, because TabLayoutMediator.attach throws if
        // the pager has no adapter.
        TabLayoutMediator(tabLayout,viewPager,DispatchingCallback<Any>(this@ProfileDisplayFragment, 16)).attach()

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        viewModel.state.observe(viewLifecycleOwner, ProfileDisplayStateBinder(this@ProfileDisplayFragment))

        viewModel.eventsLiveData.observe(viewLifecycleOwner, ProfileEventHandler(this@ProfileDisplayFragment))

        appBarHelper.apply {
            appBarLayout.addOnOffsetChangedListener(ProfileAppBarListener(this, this@onViewCreated))

            // Posting defers the initializer to the view's message queue, so it runs after this
            // method returns rather than during view setup.
            appBarLayout.post(
                ProfileAppBarInitializer(this, this@onViewCreated))
        }

    }
}
