/*
 * Hosts the main screen: a nav host driven by a bottom navigation bar, a floating button that
 * opens another activity behind a login gate, and a promotion banner fed by a shared view model.
 * On creation the launching intent goes through handleIntent, which picks one action from its
 * extras or data in a fixed priority. onNewIntent routes later intents the same way. Each login
 * emission while logged in requests a push token and registers it. A first-open preference flag
 * starts onboarding once and decides whether onStart logs usage events.
 */
package com.dralerex.wellemex.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.login.LoginDialogFragment
import com.dralerex.wellemex.ui.common.CommunicationViewModel
import com.dralerex.wellemex.ui.onboarding.OnBoardingActivity
import app.wellemex.common.AnalyticsTracker
import app.authentication.LoginSessionStore
import app.binding.ActivityMainBinding
import app.deeplink.handleDeepLink
import app.deeplink.navigateSafe
import app.drafts.DraftsDialogFragment
import app.ui.listener.MultiClickListener
import app.ui.listener.withMultiClickListener
import app.ui.main.registerPushNotification
import com.dralerex.wellemex.ui.brividex.BriviDexActivity
import extensions.show
import javax.inject.Inject
import kotlinx.coroutines.launch
import prefs.SharedPrefsManager

class MainActivity : MainActivityBase<ActivityMainBinding>() {
    companion object {
        const val NO_FLAGS = 0
    }

    @Inject
    internal lateinit var mMasaAnalytics: AnalyticsTracker
    @Inject
    internal lateinit var mAuthentication: LoginSessionStore
    @Inject
    internal lateinit var mSharedPrefsManager: SharedPrefsManager

    override fun createBinding() = ActivityMainBinding.inflate(layoutInflater)

    lateinit var mNavController: NavHostController
    val communicationViewModel by viewModels<CommunicationViewModel>()

    /**
     * Registered as a field initializer because AndroidX requires launchers to be registered
     * before the activity reaches STARTED; the permission result itself is ignored.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        }

    /**
     * A RESULT_OK from the launched activity sets the same shared isEnabled flag that the
     * location-check extra sets in handleIntent.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                communicationViewModel.isEnabled.value = true
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        // before super.onCreate: a launch link's masa list is created there, inside the nav host
        supportFragmentManager.registerFragmentLifecycleCallbacks(MasaListLinkFiller(), true)
        super.onCreate(savedInstanceState)

        // The cast assumes the mainNavHost container holds a NavHostFragment; any other fragment
        // there throws ClassCastException.
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.mainNavHost) as NavHostFragment
        mNavController = navHostFragment.navController as NavHostController

        val bottomNavigationView = viewBinding.bottomNavigationView
        bottomNavigationView.setupWithNavController(mNavController)

        // The key defaults to true when absent, so a fresh install opens onboarding on top of this
        // activity, clears the flag, and preselects the profile tab underneath.
        if (mSharedPrefsManager.sharedPreferences.getBoolean("FIRST_OPEN_KEY", true)) {
            val intent = Intent(this, OnBoardingActivity::class.java)
            startActivity(intent)
            mSharedPrefsManager.sharedPreferences.edit {
                putBoolean("FIRST_OPEN_KEY", false)
            }
            // Because the bar is wired with setupWithNavController, setting the selected item also
            // navigates to the profile destination.
            viewBinding.bottomNavigationView.selectedItemId = R.id.navigation_profile
        }

        viewBinding.floatingActionButtonBriviDex.setOnClickListener {
            withLogin {
                val intent = Intent(this, BriviDexActivity::class.java)
                activityResultLauncher.launch(intent)
            }
        }

        // Reselecting a tab navigates to its destination again; logged out, only after logging in.
        bottomNavigationView.setOnItemReselectedListener {
            withLogin {
                mNavController.navigate(it.itemId)
            }
        }

        val mainViewModel: MainViewModel by viewModels()

        // Runs on every emission while this activity is at least started, so each re-login fetches
        // and registers the token again.
        mAuthentication.login.observe(this) {
            if (mAuthentication.isLoggedIn()) {
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task: Task<String?> ->
                    // A failed token request registers nothing; the next login emission tries again.
                    val token = if (task.isSuccessful) task.result else null
                    // Launched on the view model's scope, so the registration survives a
                    // configuration change of this activity but is cancelled when the view model
                    // is cleared.
                    if (token != null) mainViewModel.viewModelScope.launch { mainViewModel.registerPushNotification(token) }
                }
            }
        }

        // The banner appears only when isCityInfo is present and true; the casts throw if
        // isCityInfo is not a Boolean or city is not a String. Each matching emission replaces the
        // earlier click listeners.
        val cityInfoObserver = Observer<HashMap<String, Any>> { params ->
            if (params.containsKey("isCityInfo") && params.get("isCityInfo") as Boolean) {
                viewBinding.textViewPromotionCity.text = params["city"] as String
                viewBinding.constraintLayoutPromotion.show()
                viewBinding.constraintLayoutPromotion.setOnClickListener { withMultiClickListener { mNavController.navigateSafe(R.id.action_global_promotionFragment) } }
                viewBinding.imageViewClosePromotion.setOnClickListener(MultiClickListener(this, 1))
            }
        }
        communicationViewModel.paramsLiveData.observe(this, cityInfoObserver)
        // The permission is asked only on a fresh start, not on restore, and only when the intent
        // triggered no action; POST_NOTIFICATIONS is a runtime permission from Android 13
        // (TIRAMISU) on.
        if (savedInstanceState == null && !handleIntent(intent)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        handleIntent(intent)
    }

    /**
     * Returns true when the intent triggered an action. Checks run in order and the first match
     * wins: location check, home tab, drafts, login when logged out, then either a push message, a
     * masaapp or https link, or the masa id link. For example, an intent carrying both OPEN_MAIN
     * and OPEN_DRAFTS only selects the home tab. A login extra while logged in falls through to
     * the later checks.
     */
    fun handleIntent(intent: Intent?): Boolean {
        // Nullable because there is no elvis default, which is why the drafts branch compares with
        // true.
        val shouldOpenDrafts: Boolean? =
            intent?.extras?.getBoolean("OPEN_DRAFTS_EXTRA_KEY", false)
        val shouldOpenLogin =
            intent?.extras?.getBoolean("OPEN_LOGIN_EXTRA_KEY", false) ?: false
        val shouldOpenMain =
            intent?.extras?.getBoolean("OPEN_MAIN_EXTRA_KEY", false) ?: false
        val shouldCheckLocation =
            intent?.extras?.getBoolean("CHECK_LOCATION_EXTRA_KEY", false) ?: false
        val masaId =
            intent?.extras?.getString("OPEN_MASA_LIST_EXTRA_KEY", "") ?: ""

        return when {
            shouldCheckLocation -> {
                communicationViewModel.isEnabled.value = true
                true
            }

            shouldOpenMain -> {
                viewBinding.bottomNavigationView.selectedItemId = R.id.navigation_home
                true
            }

            shouldOpenDrafts == true -> {
                DraftsDialogFragment().show(supportFragmentManager, null)
                true
            }

            shouldOpenLogin && !mAuthentication.isLoggedIn() -> {
                LoginDialogFragment().show(supportFragmentManager, null)
                true
            }

            masaId.isBlank() -> {
                // The google.message_id extra marks an intent built from a Firebase notification
                // tap; it opens notifications over the home tab.
                if (intent?.extras?.containsKey("google.message_id") == true) {
                    viewBinding.bottomNavigationView.selectedItemId = R.id.navigation_home
                    mNavController.navigate(R.id.action_global_notificationsFragment)
                    true
                } else if (intent?.data?.scheme == "masaapp" || intent?.data?.scheme == "https") {
                    mNavController.handleDeepLink(intent?.data?.toString() ?: "")
                    true
                } else {
                    false
                }
            }

            else -> {
                // Pops a masa list already on top before opening the new one, so repeated links
                // replace that screen instead of stacking a second copy.
                if (mNavController.currentDestination?.id == R.id.masaListFragment) {
                    mNavController.popBackStack()
                }
                mNavController.handleDeepLink(masaId)
                true
            }
        }
    }

    /**
     * Runs [action] at once when logged in. Otherwise shows the login dialog, which runs it after a
     * successful login.
     */
    private fun withLogin(action: () -> Unit) {
        if (mAuthentication.isLoggedIn()) {
            action()
        } else {
            LoginDialogFragment().apply { resultCallback = action }.show(supportFragmentManager, null)
        }
    }

    /**
     * onStart runs on every return to the foreground, so both events are logged once per start
     * whenever the first-open flag is already false.
     */
    override fun onStart() {
        super.onStart()
        // to skip first open
        if (mSharedPrefsManager.sharedPreferences.getBoolean("FIRST_OPEN_KEY", true).not()) {
            mMasaAnalytics.logEvent(null, "app_in_use")
            mMasaAnalytics.logEvent(null, "prod_app_in_use")
        }
    }
}
