/*
 * Hosts a screen built around a NavHostFragment, with a Lottie loading animation, a progress
 * indicator and a retry button around it. createBinding inflates activity_create_masa and binds
 * its views, then onCreate installs the toolbar, logs a start event and starts BriviDexViewModel
 * with the MASA_ID_EXTRA_KEY extra. Two NetworkResult LiveData streams drive the views: result
 * toggles the content and animation or opens a network error dialog, while created swaps the
 * progress indicator against the retry button. The one lazily created view model is shared with
 * the retry handler and the error dialog's listener.
 */
package com.dralerex.wellemex.ui.brividex

import app.wellemex.common.AnalyticsTracker
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.api.NetworkResult
import app.binding.IndicatorScreenBinding
import app.ui.click.ClickHandler
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.BriviDexIndicatorLayout
import app.masa.brividex.MasaActionClickListener
import app.masa.brividex.NavigationDestinationListener
import app.masa.brividex.WindowInsetsListener
import app.masa.brividex.HiltBriviDexActivity
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.DialogHelper
import javax.inject.Inject
import app.ui.listener.DispatchingClickListener
import app.deeplink.ViewUtils

@AndroidEntryPoint
class BriviDexActivity : HiltBriviDexActivity() {

    /**
     * Each step stores its view id in id before the lookup. For example, a layout lacking only the
     * toolbar passes every check up to id = R.id.toolbar and then throws with the resource name of
     * toolbar.
     */
    override fun createBinding(): IndicatorScreenBinding {
        val inflater = layoutInflater
        val parent = inflater.inflate(R.layout.activity_create_masa, null) as FrameLayout
        // Binds the layout's views, failing with the id of the first missing one
        var id = R.id.button
        val retryButton = ViewBindings.findChildViewById<Button>(parent, R.id.button)
        if (retryButton != null) {
            id = R.id.briviDexIndicator
            val indicator =
                ViewBindings.findChildViewById<BriviDexIndicatorLayout>(parent, R.id.briviDexIndicator)
            if (indicator != null) {
                id = R.id.frameLayout
                val content = ViewBindings.findChildViewById<FrameLayout>(parent, R.id.frameLayout)
                if (content != null) {
                    id = R.id.linearLayoutRoot
                    val linearLayoutRoot =
                        ViewBindings.findChildViewById<LinearLayout>(parent, R.id.linearLayoutRoot)
                    if (linearLayoutRoot != null) {
                        id = R.id.lottieLoadAnimationView
                        val lottieLoadAnimationView =
                            ViewBindings.findChildViewById<LottieAnimationView>(parent, R.id.lottieLoadAnimationView)
                        if (lottieLoadAnimationView != null) {
                            id = R.id.nav_host_fragment_container
                            val navHostContainer = ViewBindings.findChildViewById<FragmentContainerView>(
                                parent,
                                R.id.nav_host_fragment_container
                            )
                            // The container must exist but is not kept in the binding; onCreate
                            // reaches its NavHostFragment through the fragment manager by the same
                            // id.
                            if (navHostContainer != null) {
                                id = R.id.progressIndicator
                                val progressIndicator =
                                    ViewBindings.findChildViewById<CircularProgressIndicator>(parent, R.id.progressIndicator)
                                if (progressIndicator != null) {
                                    id = R.id.toolbar
                                    val toolbar = ViewBindings.findChildViewById<Toolbar>(parent, R.id.toolbar)
                                    if (toolbar != null) {
                                        return IndicatorScreenBinding(
                                            parent,
                                            retryButton,
                                            indicator,
                                            content,
                                            linearLayoutRoot,
                                            lottieLoadAnimationView,
                                            progressIndicator,
                                            toolbar
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = parent.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The casts in onCreate rely on viewBinding being the IndicatorScreenBinding that
        // createBinding returns; any other type throws ClassCastException.
        setSupportActionBar((viewBinding as IndicatorScreenBinding).toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Hilt fills mMasaAnalytics during super.onCreate, so this read must stay after that call
        // or the lateinit field throws.
        mMasaAnalytics.logEvent(null, "event_create_view_start")

        val navHostFragment = supportFragmentManager.findFragmentById(
            R.id.nav_host_fragment_container
        )
        // The cast throws if the container holds no fragment or a fragment of another type.
        val navController = (navHostFragment as NavHostFragment).navController
        // The Lazy creates or fetches the activity-scoped ViewModel on its first value read, so
        // the handlers given this Lazy and this method all use one instance.
        val viewModel: Lazy<BriviDexViewModel> = viewModels()
        // Null when the extra is absent, and passed unchanged to initialize and to the error
        // dialog's listener.
        val masaId = intent.getStringExtra("MASA_ID_EXTRA_KEY")

        (viewBinding as IndicatorScreenBinding).retryButton.setOnClickListener(
            ClickHandler(
                viewModel,
                5
            )
        )

        // initialize runs before the observers attach; LiveData still delivers the latest value to
        // each observer once the activity is started, so no result is lost.
        viewModel.value.initialize(masaId)
        viewModel.value.result.observe(this) {
            // Subtypes other than these three change nothing. INVISIBLE keeps the hidden content's
            // space, while GONE drops the animation from layout.
            when {
                it is NetworkResult.EmptyResult -> {
                    (viewBinding as IndicatorScreenBinding).content.visibility = View.INVISIBLE
                    ViewUtils.stopAnimation((viewBinding as IndicatorScreenBinding).loadingAnimation)
                }
                it is NetworkResult.SuccessResult -> {
                    (viewBinding as IndicatorScreenBinding).content.visibility = View.VISIBLE
                    (viewBinding as IndicatorScreenBinding).loadingAnimation.visibility = View.GONE
                }
                it is NetworkResult.ErrorResult -> {
                    // Views are left as they are; the dialog's first listener receives masaId and
                    // the view model Lazy.
                    DialogHelper.showNetworkErrorDialog(
                        this,
                        MasaActionClickListener(masaId, viewModel, 0),
                        DispatchingClickListener(this, 3)
                    )
                }
            }
        }

        viewModel.value.created.observe(this) {
            // EmptyResult shows the progress indicator and hides retry; any other value does the
            // reverse, so after each update exactly one of the two is visible.
            if (it is NetworkResult.EmptyResult) {
                (viewBinding as IndicatorScreenBinding).progressIndicator.visibility = View.VISIBLE
                (viewBinding as IndicatorScreenBinding).retryButton.visibility = View.INVISIBLE
            } else {
                (viewBinding as IndicatorScreenBinding).progressIndicator.visibility = View.INVISIBLE
                (viewBinding as IndicatorScreenBinding).retryButton.visibility = View.VISIBLE

            }
        }

        navController.addOnDestinationChangedListener(NavigationDestinationListener(this))
        window.decorView.setOnApplyWindowInsetsListener(WindowInsetsListener(this))
    }

    companion object {
        const val NO_FLAGS: Int = 0
    }

    @Inject
    lateinit var mMasaAnalytics: AnalyticsTracker


}
