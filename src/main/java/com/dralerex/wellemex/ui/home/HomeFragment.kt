/*
 * Builds the home screen: an announcement carousel and a vertical widget list, both fed by
 * HomeViewModel's home response, plus two notification badges, search, pull-to-refresh and an app
 * bar that changes elevation. initView creates the adapters and hands them, with the fragment
 * itself, to helper observers and listeners. If no home response exists yet, it either asks for a
 * fresh location fix or loads at once with lastLocation. checkNotifications runs when the view is
 * set up and again on every resume. checkLocationSettings passes the location result to
 * LocationCompleteListener.
 */
package com.dralerex.wellemex.ui.home

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.authentication.LoginSessionStore
import app.binding.FragmentHomeBinding
import app.wellemex.common.AnalyticsTracker
import app.home.AppBarElevationListener
import app.home.BaseHiltFragment
import app.home.CallbackDispatcher
import app.home.CarouselItemDecoration
import app.home.CarouselPageTracker
import app.home.HomeClickListener
import app.home.HomeStateObserver
import app.home.LocationCompleteListener
import app.home.LocationPermissionHandler
import app.home.LoginChangeObserver
import app.ui.click.ClickHandler
import app.ui.listener.DispatchingClickListener
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.common.CommunicationViewModel
import dagger.hilt.android.AndroidEntryPoint
import home.widgets.AnnounceCarouselAdapter
import home.widgets.HomeWidgetAdapter
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.api.NetworkResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import extensions.hide
import extensions.show
import prefs.SharedPrefsManager

@AndroidEntryPoint
class HomeFragment : BaseHiltFragment<FragmentHomeBinding>() {
    /**
     * Hilt fills these injected fields when the fragment attaches, so they are ready before
     * initView and onResume use them.
     */
    @Inject
    lateinit var preferences: SharedPrefsManager
    @Inject
    lateinit var mMasaAnalytics: AnalyticsTracker
    @Inject
    lateinit var mAuthentication: LoginSessionStore

    /**
     * Read in initView: while it is null and both location permissions are granted, a fresh fix is
     * requested instead of loading right away.
     */
    var lastLocation: Location? = null
    /**
     * Scoped to this fragment, so its data survives configuration changes. The null check on
     * homeResponseLiveData then skips a reload when data is already there.
     */
    val homeViewModel: HomeViewModel by viewModels<HomeViewModel>()
    /**
     * Scoped to the activity, so the same instance is shared with other fragments of that
     * activity.
     */
    val communicationViewModel: CommunicationViewModel by activityViewModels<CommunicationViewModel>()
    /**
     * Its token goes to getCurrentLocation, so cancelling this source cancels a pending location
     * request.
     */
    val locationClient: CancellationTokenSource = CancellationTokenSource()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(inflater, container, false)
    }

    override fun initView(binding: FragmentHomeBinding, savedInstanceState: Bundle?) {
        val fragmentBinding = binding
        // Holder shared with the login observer
        val isLoggedIn = Ref.BooleanRef().apply { element = mAuthentication.isLoggedIn() }
        val rvPadding = resources.getDimensionPixelSize(R.dimen.dp30)
        val itemSpacing = resources.getDimensionPixelSize(R.dimen.dp24)
        val announceDataAdapter = AnnounceCarouselAdapter(mMasaAnalytics)
        fragmentBinding.viewPager.apply {
            adapter = announceDataAdapter
            // Keeps three pages on each side of the current page attached, so neighbouring cards
            // stay laid out for the carousel decoration and transformer.
            offscreenPageLimit = 3
            addItemDecoration(
                CarouselItemDecoration(
                    itemSpacing,
                    announceDataAdapter,
                    rvPadding
                )
            )
            setPageTransformer(CallbackDispatcher(rvPadding))
            registerOnPageChangeCallback(CarouselPageTracker(this@HomeFragment, announceDataAdapter))
        }

        val homeWidgetAdapter = HomeWidgetAdapter()
        val layoutManager = LinearLayoutManager(context)
        fragmentBinding.recyclerView.apply {
            this.layoutManager = layoutManager
            this.adapter = homeWidgetAdapter
        }

        with(homeViewModel.homeResponseLiveData) {
            observe(
                viewLifecycleOwner,
                Observer(
                    HomeStateObserver(
                        binding = fragmentBinding,
                        carouselAdapter = announceDataAdapter,
                        fragment = this@HomeFragment,
                        widgetAdapter = homeWidgetAdapter
                    )
                )
            )

            // A null value means no home response has been stored yet. The braceless inner if/else
            // is the whole body, so nothing loads when data already exists.
            if (value == null)
                // A fix is fetched only when coarse and fine permissions are both granted and no
                // location is cached. For example, coarse granted but fine denied falls to the
                // else branch and loads with a null location; both granted with a cached location
                // loads with that location.
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED &&
                    lastLocation == null
                ) {
                    checkLocationSettings()
                } else {
                    homeViewModel.loadHomeForLocation(lastLocation)
                }
        }


        // Also called from onResume, so the badges refresh whenever the screen returns.
        checkNotifications()

        mAuthentication.login.observe(
            viewLifecycleOwner, Observer(
                LoginChangeObserver(
                    wasLoggedIn = isLoggedIn,
                    fragment = this
                )
            )
        )

        fragmentBinding.cardViewNotification.setOnClickListener(DispatchingClickListener(this, 9))

        fragmentBinding.cardViewMessageNotification.setOnClickListener(ClickHandler(this, 13))

        fragmentBinding.buttonSearch.setOnClickListener(HomeClickListener(this, 0))

        fragmentBinding.swipeRefresh.setOnRefreshListener(app.wellemex.dispatch.CallbackDispatcher(this, 13))

        // Baseline elevation handed to the offset listener, read as a pixel value from the dp2
        // dimension.
        val originalElevation = resources.getDimension(R.dimen.dp2)

        fragmentBinding.appBarLayout.addOnOffsetChangedListener(
            AppBarElevationListener(
                fragmentBinding,
                originalElevation
            )
        )

        communicationViewModel.isEnabled.observe(
            viewLifecycleOwner, Observer(LocationPermissionHandler(this))
        )
    }

    override fun onResume() {
        super.onResume()
        checkNotifications()
        // If loginResponse is null, the safe call yields null and toString turns it into the
        // string "null", so the event is still logged.
        mMasaAnalytics.logEvent(
            bundleOf(
                Pair(
                    "userId",
                    mAuthentication.loginResponse?.userId.toString()
                )
            ), "homepage_view_"
        )
    }

    /**
     * Launched in the fragment's lifecycleScope. The observers are tied to viewLifecycleOwner, so
     * they are dropped when the view is destroyed. Each call registers new observers on whatever
     * LiveData the view model returns.
     */
    fun checkNotifications() {
        lifecycleScope.launch {
            val data = homeViewModel.checkNotifications()

            data.observe(viewLifecycleOwner, {
                // Success shows the card and toggles the dot by the boolean payload. INVISIBLE
                // keeps the dot's layout space. Error hides the card, and any other state leaves
                // the views unchanged.
                when (it) {
                    is NetworkResult.SuccessResult -> {
                        binding!!.cardViewNotification.visibility = View.VISIBLE
                        if (it.data) {
                            binding!!.viewNotification.visibility = View.VISIBLE
                        } else {
                            binding!!.viewNotification.visibility = View.INVISIBLE
                        }
                    }
                    is NetworkResult.ErrorResult -> {
                        binding!!.cardViewNotification.visibility = View.INVISIBLE
                    }
                    else -> {}
                }
            })

            // Same pattern for messages, using the show/hide extensions. A success payload must be
            // a MessageNotificationsResponseModel, or the cast throws.
            homeViewModel.checkMessageNotifications().observe(viewLifecycleOwner, {
                when (it) {
                    is NetworkResult.SuccessResult -> {
                        binding!!.cardViewMessageNotification.show()
                        if ((it.data as MessageNotificationsResponseModel).anyUnread) {
                            binding!!.viewMessageNotification.show()
                        } else {
                            binding!!.viewMessageNotification.hide()
                        }
                    }
                    is NetworkResult.ErrorResult -> {
                        binding!!.cardViewMessageNotification.hide()
                    }
                    else -> {}
                }
            })
        }
    }

    /**
     * Does not check permissions itself: initView calls it only after both location permissions
     * pass. The request is for a single current fix at high accuracy, and completion, whether
     * success or failure, goes to LocationCompleteListener.
     */
    fun checkLocationSettings() {
        LocationServices.getFusedLocationProviderClient(requireContext())
            .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, locationClient.token)
            .addOnCompleteListener(LocationCompleteListener(fragment = this))
    }
}
