/*
 * These helpers are shared by the Robolectric tests and the start runner. They sign in through the
 * app's own repository, poll the main looper until a condition holds, read or tap what is shown
 * across every window, and build activities the app asked to start. ServerRule starts one server
 * per test class and passes its URLs to the app through system properties before any test runs.
 * ChatTesting's wait differs from AppTesting's only in that it advances the looper's clock.
 */
package com.dralerex.wellemex

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import android.view.WindowManagerGlobal
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.NotificationChannelFactory
import app.api.NetworkResult
import app.authentication.AuthenticationRepository
import app.di.viewmodel.AppComponent
import androidx.viewpager2.widget.ViewPager2
import com.dralerex.wellemex.ui.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dralerex.wellemex.ui.authentication.login.LoginRequestModel
import com.dralerex.wellemex.ui.authentication.login.LoginResponseModel
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.ChatSocket
import stubs.server.MasaServer
import stubs.server.Store
import java.time.Duration

/** What the run tests share: the app's component, a real sign-in, waiting on the main looper, the screen's texts. */
object AppTesting {
    /**
     * The application is cast to NotificationChannelFactory to reach its generated component, and
     * the cast throws if the application is of another type.
     */
    fun component(): AppComponent =
        (RuntimeEnvironment.getApplication() as NotificationChannelFactory).generatedComponent() as AppComponent

    /** Signs in through the app's AuthenticationRepository against the server and keeps the session as the app does. */
    fun signIn(email: String, password: String): LoginResponseModel {
        val component = component()
        // runBlocking waits for the login flow to finish, and last takes its final emission. The
        // next line casts that emission to a success, so a failed sign-in throws a
        // ClassCastException there.
        val result = runBlocking { AuthenticationRepository(component.masaApi.get()).login(LoginRequestModel(email, password)).last() }
        val login = (result as NetworkResult.SuccessResult<*>).data as LoginResponseModel
        // The session is saved and FIRST_OPEN_KEY is set to false with commit, which writes before
        // it returns. An activity built right after this therefore reads the signed-in state.
        component.loginSessionStore.get().saveLogin(login)
        component.sharedPrefsManager.get().sharedPreferences.edit().putBoolean("FIRST_OPEN_KEY", false).commit()
        return login
    }

    /**
     * Collects the texts of TextViews depth-first, in child order. A view that is not VISIBLE
     * drops its whole subtree, and other leaf views add nothing. For example, a visible layout
     * holding a visible "A" and a GONE "B" gives ["A"].
     */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper until the condition holds; the app's calls to the server run on other threads. */
    fun waitFor(what: String, condition: () -> Boolean) {
        // The deadline is ten seconds of wall-clock time, because the server answers on other
        // threads and real time has to pass between checks.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // idle runs everything already due on the main looper without moving its clock
            // forward, so posts with a delay stay pending.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // The sleep gives background threads time to post their results, and the next idle
            // delivers them.
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The windows on screen, the newest last: activities, dialogs, bottom sheets, dropdowns. */
    private fun windows(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
        wm.viewRootNames.mapNotNull { wm.getRootView(it) }.filter { it.isShown }
    }

    /** The texts of every window on screen. */
    fun screenTexts(): List<String> = windows().flatMap { texts(it) }

    /** Taps the shown view with this text (the newest window first), as a finger does: its clickable parent gets it. */
    fun tap(text: String) {
        // Searches depth-first for the first shown TextView whose whole text equals the given
        // text; a partial match is not found.
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // Windows are searched newest first, so a dialog's text wins over the same text on the
        // screen beneath it. The click then goes to the nearest clickable ancestor, or to the view
        // itself if there is none, as a touch would.
        val view = windows().reversed().firstNotNullOfOrNull { find(it) } ?: throw AssertionError("no '$text' on the screen")
        (generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view).performClick()
    }

    /** Plays Android's part for the activity the app asked to start: checks its class and starts it. */
    fun <T : Activity> started(cls: Class<T>): T {
        var intent: android.content.Intent? = null
        waitFor("${cls.simpleName} to be started") {
            // Each call to nextStartedActivity takes one recorded intent off the list. An intent
            // for another class is dropped and the wait goes on.
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == cls.name }
                ?.also { intent = it } != null
        }
        // The activity is built from the app's own intent, so its extras reach it, and setup runs
        // it up to resumed.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The shown view with this id, the newest window first. */
    fun <T : View> view(id: Int): T {
        fun find(v: View): View? = when {
            !v.isShown -> null
            v.id == id -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // The cast to T is unchecked, so a view of the wrong type fails only where the caller uses
        // it.
        @Suppress("UNCHECKED_CAST")
        return windows().reversed().firstNotNullOfOrNull { find(it) } as T? ?: throw AssertionError("no view ${RuntimeEnvironment.getApplication().resources.getResourceName(id)} on the screen")
    }

    /** Chooses the dropdown's item with this text, as a tap in its open list does. */
    fun pick(dropdown: android.widget.AutoCompleteTextView, item: String) {
        // Each adapter row is inflated into a throwaway FrameLayout parent so its texts can be
        // read. first throws if no row shows the item.
        val at = (0 until dropdown.adapter.count).first { texts(dropdown.adapter.getView(it, null, android.widget.FrameLayout(dropdown.context))).contains(item) }
        // Passing false sets the text without filtering, so the adapter keeps its rows. The item
        // listener is then called directly with the found position and id.
        dropdown.setText(item, false)
        dropdown.onItemClickListener.onItemClick(null, null, at, dropdown.adapter.getItemId(at))
    }

    /** Starts the main screen and opens its profile tab, as a tap on the tab does. */
    fun openProfile(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        // Setting selectedItemId makes the bottom navigation notify its listener, as a tap on the
        // tab would.
        it.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_profile
    }

    /** The profile tab with its pager's page [tab] shown. */
    fun openProfileTab(tab: Int): MainActivity = openProfile().also { main ->
        waitFor("the profile pager") { main.findViewById<ViewPager2>(R.id.viewPager)?.adapter != null }
        // The page is set only once the pager has an adapter, and passing false jumps straight to
        // it without scrolling.
        main.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(tab, false)
    }

    /** Android's part of the app's start that Robolectric leaves out: the manifest's content providers start. */
    fun startProviders() {
        val app = RuntimeEnvironment.getApplication()
        // Every provider the manifest declares is created and attached with its ProviderInfo.
        // orEmpty covers a manifest that declares none.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
            Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
        }
    }
}

/**
 * The stand-in server of a test class (a JUnit class rule): started before its tests with the app's base URL pointed
 * at it, and stopped after them; with chat, the chat socket too, on the same Store.
 */
class ServerRule(private val chat: Boolean = false) : ExternalResource() {
    /**
     * Set in before; reading store or baseUrl before the rule has started throws.
     */
    private lateinit var server: MasaServer
    private var socket: ChatSocket? = null
    val store: Store get() = server.store
    val baseUrl: String get() = server.baseUrl
    /**
     * Only usable when chat is true; otherwise socket is null and this throws.
     */
    val socketUrl: String get() = socket!!.url

    override fun before() {
        server = MasaServer().start()
        // The app finds the server through these properties, so they are set before any test in
        // the class runs.
        System.setProperty("masa.baseUrl", server.baseUrl)
        // The chat socket is built on the same Store as the HTTP server, so both see the same
        // data.
        if (chat) socket = ChatSocket(server.store).start().also { System.setProperty("masa.socketUrl", it.url) }
    }

    override fun after() {
        // The socket is stopped first, before the server whose Store it shares.
        socket?.stop()
        server.stop()
    }
}

/** The chat tests' wait, in which time passes. */
object ChatTesting {
    /** As AppTesting.waitFor, but the main looper's clock moves on: the chat screens retry the socket with delayed posts. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // idleFor moves the looper's clock on by 50 ms each round and runs whatever became
            // due, so retries posted with a delay do run. AppTesting.waitFor would leave them
            // waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }
}
