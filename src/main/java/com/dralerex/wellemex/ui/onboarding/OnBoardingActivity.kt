/*
 * Runs the onboarding pager. It draws edge to edge with a transparent status bar and dark status
 * icons, takes margins from window insets and ties a dots indicator to the pages. Continue and
 * Exit pass their clicks to dispatching listeners with codes 12 and 13. Back steps one page back;
 * from the first page it leaves onboarding, opening LocationPermissionActivity first when either
 * location permission is missing.
 */
package com.dralerex.wellemex.ui.onboarding

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.ui2.BaseActivity
import app.binding.OnBoardingBinding
import app.ui.onboarding.InsetsMarginListener
import app.ui.onboarding.OnboardingAdapter

class OnBoardingActivity : BaseActivity<OnBoardingBinding>() {

    /**
     * True only when both coarse and fine location are granted, so one missing grant is enough to
     * send the user to the permission screen.
     */
    fun hasLocationPermission() = ContextCompat.checkSelfPermission(
        this,
        android.Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

    override fun createBinding() =
        OnBoardingBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Because content draws under the system bars here, the insets listener below must keep
        // views clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, viewBinding.root).apply {
            isAppearanceLightStatusBars = true
        }

        viewBinding.root.setOnApplyWindowInsetsListener(InsetsMarginListener(this, 0))

        val adapter = OnboardingAdapter()

        viewBinding.viewPager.adapter = adapter
        viewBinding.dotsIndicator.attachTo(viewBinding.viewPager)

        with(viewBinding) {
            // The hub's onboarding branches: Continue steps through the pages and, on the last one (12),
            // like Exit (13), opens the permission screen first while location permission is missing.
            buttonContinue.setOnClickListener(app.ui.clicks.DispatchingClickListener(12, this@OnBoardingActivity, adapter))
            buttonExit.setOnClickListener(app.ui.listener.DispatchingClickListener(this@OnBoardingActivity, 13))
        }

        // Tied to this activity's lifecycle, this callback replaces the default back behaviour
        // while the activity is alive.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                with(viewBinding) {
                    if (viewPager.currentItem == 0) {
                        if (!hasLocationPermission()) {
                            startActivity(
                                Intent(
                                    this@OnBoardingActivity,
                                    LocationPermissionActivity::class.java
                                )
                            )
                        }
                        // Finishing after startActivity leaves the permission screen on top and
                        // takes onboarding off the back stack.
                        finish()
                    } else {
                        // For example, back on page 2 moves to page 1 rather than closing the
                        // activity.
                        viewPager.currentItem = viewPager.currentItem - 1
                    }
                }
            }
        })
    }
}
