package com.dralerex.wellemex

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.hardware.Camera
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.CalendarView
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dralerex.wellemex.service.MasaFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.onesignal.OneSignal
import com.onesignal.core.internal.config.ConfigModelStore
import com.onesignal.notifications.internal.lifecycle.INotificationLifecycleService
import kotlinx.coroutines.runBlocking
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCamera
import stubs.device.MediaStoreProvider
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.LocalDate
import java.time.ZoneId
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID
import java.time.Duration

/**
 * The start command (README): does the host's part of starting the app as Android does. The stand-in server
 * starts first and the app's base URL setting points at it; Robolectric creates MasaApplication from the manifest;
 * the launcher activity starts from its launcher intent, or MainActivity from the deep link in -Dapp.link. Then
 * the steps in -Dapp.steps (';' between them) run:
 *   tap:<view id name, text or linked words>   type:<view id name>=<text>   back   idle
 * ({sms} in a typed text stands for the code in the last SMS or mail the server sent.)
 *   (a tap on a dropdown field opens its list; a tap on a list row's text taps that row)
 *   allow, allow:<permission>,...   deny: Android's permission dialog answers the pending prompt (all it asks, only
 *     the named ones, or none; a permission the manifest doesn't declare is denied, as Android does)
 *   photo:<file>: the photo picker or the camera answers the pending request with a picture: one of the device's
 *     photos (photo-1.png .. photo-3.png) or a file of this machine (put on the device); the camera writes it to
 *     the output URI the app gave     cancel: the pending outside screen closes without a result
 *   hold:<view id name or text>   a long press      up:<list id name>   scrolls the list to its first row
 *   keys:<view id name>=<text>: typed key by key after what the field holds, as a keyboard does
 *   form:<field name>=<text>: typed into the shown web page's field, whose form the WebView's engine (WebEngine) sends
 *     ({sms} as in type:)
 *   <view id name or text>#<n> in a step names the n-th shown view of that id (rows and a box beside them can share one)
 *   enter:<field id name>: the keyboard's action key on the field (its IME action: search, done, ...)
 *   drag:<list id name>=<from>,<to>: a finger drags the row at <from> to <to> (rows from 1) through the list's ItemTouchHelper
 *   link:<url>: a link opened outside the app (a browser, a mail) comes to the app as -Dapp.link does at the start
 *   set:<view id name>=<value>   (a picker: a TimePicker's "HH:mm", a CalendarView's day "yyyy-MM-dd" or "+N" days from today)
 *   google:<e-mail>,<name>[,<photo URL>]: the device's Google account, which the Google sign-in stand-in
 *     (stubs/device/GoogleCredentialService) hands to the app's Credential Manager request; also -Dgoogle.account=...
 *   fcm-token:<token>: FCM hands the app's messaging service a new token, the device's token from then on (which
 *     stubs/device/FcmTokenService answers the app's token request with)    push:<key>=<value>&...: FCM delivers a
 *     message with this data (title, body, channelId, ...) to the service, which posts its notification
 *   notification[:<title>]: taps the posted notification (the latest, or the one with this title): its PendingIntent
 *   onesignal:<deeplink>: OneSignal reports a click on its notification with this deeplink to the app's listener
 *   scan:<text>: the device's (back) camera sees a QR code with this text: the shown scanner's decoder reports it
 *   location:<latitude>,<longitude>: the device's location (its GPS fix), which the fused location stand-in
 *     (stubs/android/com/google/android/gms/location) reports; also -Dapp.location=<latitude>,<longitude>
 * Maps and the geocoder are stand-ins too (stubs/android/com/google/android/gms/maps, stubs/device/PlaceGeocoder).
 * A screen started for a result hands it back when it finishes, as Android does; an activity that is singleTask, or
 * started with FLAG_ACTIVITY_CLEAR_TOP, comes forward with the new intent and those above it finish; with
 * FLAG_ACTIVITY_CLEAR_TASK all the screens finish and the new one starts afresh.
 * An intent that leaves the app (share sheet, calendar, maps, browser, mail, ...) is printed with its action, data and
 * the text of its extras. After each step it prints the current activity, its fragments and the texts on the screen, and writes a PNG of
 * the screen to target/screens/. Not one of the tests: run it by name (`mvn test -Dtest=StartApp ...`).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [WebEngine::class])
class StartApp {

    private val stack = ArrayDeque<ActivityController<out Activity>>()
    /** Screens outside the app that owe a result (the permission dialog), latest last, with the activity that asked. */
    private val outside = ArrayList<Pair<Activity, Intent>>()
    /** Who gets each of the app's screens' result when it finishes: the activity that asked, and its request. */
    private val resultTo = HashMap<Activity, Pair<Activity, Intent>>()
    /** The device's photo library (MediaStore). */
    private lateinit var photos: MediaStoreProvider
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun start() {
        val link = System.getProperty("app.link")?.takeIf { it.isNotBlank() }
        val intent = if (link != null) Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
        else Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // OneSignal's reports go to this machine (the stand-in server has no such route), not to OneSignal
        OneSignal.services.getService(ConfigModelStore::class.java).model.apiUrl = server.baseUrl + "onesignal/"
        photos = Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        AppTesting.startProviders()
        System.getProperty("app.location")?.takeIf { it.isNotBlank() }?.let { locate(it) }
        // the device has Google Maps: directions (google.navigation:) leave the app for it
        shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
            .also { shadowOf(app.packageManager).addActivityIfNotPresent(it) }, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("google.navigation") })
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK }) // the device's camera
        launch(intent)
        show("start")
        System.getProperty("app.steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
            .forEach { step -> run(step); show(step) }
    }

    private fun launch(intent: Intent, requestCode: Int = -1, caller: Activity? = stack.lastOrNull()?.get()) {
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        val name = intent.component?.className ?: info?.name
        if (name == null || (intent.component == null && info?.packageName != app.packageName)) {
            println("  (leaves the app: ${describe(intent)})")
            if (requestCode >= 0 && caller != null) outside += caller to intent
            intent.getStringArrayExtra(PERMISSIONS)?.let { println("  (asks for ${it.joinToString()}: allow or deny)") }
            return
        }
        // FLAG_ACTIVITY_CLEAR_TASK: every screen of the task finishes, and the new one starts alone in it
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            stack.forEach { it.get().finish() }
            stack.lastOrNull()?.pause()?.stop()
            stack.forEach { it.destroy() }
            stack.clear(); resultTo.clear(); outside.clear()
        }
        val existing = stack.lastOrNull { it.get().javaClass.name == name }
        if (existing != null && (info?.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)) {
            stack.takeLastWhile { it !== existing }.forEach { it.get().finish() }
            if (info?.launchMode != ActivityInfo.LAUNCH_MULTIPLE || intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0) {
                dropFinished()
                existing.newIntent(intent)
                return
            }
            existing.get().finish()
        }
        stack.lastOrNull()?.pause()?.stop()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<Activity>
        val controller = Robolectric.buildActivity(cls, intent).setup()
        // FLAG_ACTIVITY_FORWARD_RESULT: the new screen answers whoever the one that started it was to answer
        (if (intent.flags and Intent.FLAG_ACTIVITY_FORWARD_RESULT != 0) resultTo.remove(caller)
        else caller?.takeIf { requestCode >= 0 }?.let { it to intent })?.let { resultTo[controller.get()] = it }
        stack.addLast(controller)
    }

    private fun run(step: String) {
        val kind = step.substringBefore(':')
        val arg = step.substringAfter(':', "")
        when (kind) {
            "tap" -> link(arg)?.let { (text, span) -> span.onClick(text) } ?: (find(arg) ?: error("no view '$arg' on the screen")).let { view ->
                val hit = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable || it.parent is AdapterView<*> }
                // a row of a list (a dropdown's choices): the list reports the row as clicked, as a touch does
                val list = hit?.takeIf { !it.isClickable }?.parent as? AdapterView<*>
                if (list != null) list.getPositionForView(hit).let { list.performItemClick(hit, it, list.getItemIdAtPosition(it)) }
                else if (view is AutoCompleteTextView) view.showDropDown()
                else (hit ?: view).performClick()
            }
            "keys" -> (find(arg.substringBefore('=')) as? EditText ?: error("no field '${arg.substringBefore('=')}'"))
                .let { field ->
                    // the window the user types in has the focus (a dropdown's choices show only then)
                    field.rootView.viewRootImpl?.windowFocusChanged(true)
                    field.requestFocus()
                    arg.substringAfter('=').forEach { field.append(it.toString()) }
                }
            "hold" -> (find(arg) ?: error("no view '$arg' on the screen")).let { view ->
                generateSequence(view) { it.parent as? View }.firstOrNull { it.isLongClickable }?.performLongClick()
            }
            "up" -> (find(arg) as? RecyclerView ?: error("no list '$arg' on the screen")).scrollToPosition(0)
            // the keyboard's action key sends the field's IME action (without one, Android's next or done)
            "enter" -> (find(arg) as? TextView ?: error("no field '$arg'")).let { f -> f.onEditorAction((f.imeOptions and EditorInfo.IME_MASK_ACTION)
                .takeIf { it != 0 } ?: if (f.focusSearch(View.FOCUS_DOWN) != null) EditorInfo.IME_ACTION_NEXT else EditorInfo.IME_ACTION_DONE) }
            "link" -> launch(Intent(Intent.ACTION_VIEW, Uri.parse(arg)).setPackage(app.packageName))
            "drag" -> drag(find(arg.substringBefore('=')) as? RecyclerView ?: error("no list '${arg.substringBefore('=')}' on the screen"),
                arg.substringAfter('=').split(',').map { it.trim().toInt() - 1 })
            "type" -> (find(arg.substringBefore('=')) as? EditText ?: error("no field '${arg.substringBefore('=')}'"))
                .setText(arg.substringAfter('=').replace("{sms}", sms()))
            "set" -> pick(find(arg.substringBefore('=')) ?: error("no view '${arg.substringBefore('=')}' on the screen"), arg.substringAfter('='))
            // scroll:<view id name or text>: scrolls that list (or scroll view) on by its own size, down or sideways
            "scroll" -> (find(arg) ?: error("no view '$arg' on the screen")).let { v ->
                v.scrollBy(if (v.canScrollHorizontally(1)) v.width else 0, if (v.canScrollVertically(1)) v.height else 0) }
            "back" -> roots().last().let { top ->
                top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            }
            "idle" -> settle(3000)
            "rotate" -> stack.last().recreate() // the device turned: the top screen is made again from its saved state
            "form" -> (shown().firstOrNull { it is WebView } ?: error("no web page on the screen"))
                .let { Shadow.extract<WebEngine>(it).submit(arg.substringBefore('='), arg.substringAfter('=').replace("{sms}", sms())) }
            "photo" -> answerPhoto(arg)
            "google" -> System.setProperty("google.account", arg)
            "location" -> locate(arg)
            "scan" -> scan(arg)
            "fcm-token" -> { System.setProperty("fcm.token", arg); messaging.onNewToken(arg) } // also FCM's answer to the token request
            "push" -> messaging.onMessageReceived(RemoteMessage.Builder("wellemex@fcm.googleapis.com").setMessageId(UUID.randomUUID().toString())
                .setData(arg.split('&').associate { it.substringBefore('=') to it.substringAfter('=') }).build())
                .also { app.getSystemService(NotificationManager::class.java).activeNotifications.map { it.notification.extras }
                    .forEach { println("  (notification: ${it.getCharSequence(Notification.EXTRA_TITLE)}: ${it.getCharSequence(Notification.EXTRA_TEXT)})") } }
            "notification" -> app.getSystemService(NotificationManager::class.java).activeNotifications
                .filter { arg.isBlank() || it.notification.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == arg }
                .maxWithOrNull(compareBy({ it.notification.flags and Notification.FLAG_GROUP_SUMMARY == 0 }, { it.postTime }))
                ?.let { posted ->
                    posted.notification.contentIntent.send()
                    if (posted.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) app.getSystemService(NotificationManager::class.java).cancel(posted.tag, posted.id)
                } ?: error("no notification '$arg'")
            "onesignal" -> runBlocking {
                val custom = JSONObject().put("i", UUID.randomUUID().toString()).put("a", JSONObject().put("deeplink", arg))
                OneSignal.services.getService(INotificationLifecycleService::class.java)
                    .notificationOpened(stack.last().get(), JSONArray().put(JSONObject().put("alert", arg).put("custom", custom.toString())))
            }
            "cancel" -> outside.removeLastOrNull()?.let { (activity, request) -> shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null) }
                ?: error("no screen outside the app is open")
            "allow", "deny" -> answerPrompt { p -> kind == "allow" && (arg.isBlank() || arg.split(',').any { p.endsWith(it.trim()) }) }
            else -> error("unknown step '$step'")
        }
    }

    /** An intent as it leaves the app: its action, data, type and the text of its extras (a chooser's intent inside). */
    private fun describe(intent: Intent): String = listOfNotNull(intent.action, intent.dataString, intent.type).joinToString(" ") +
        intent.extras?.let { extras ->
            extras.keySet().joinToString(prefix = " {", postfix = "}") { key ->
                "$key=" + when (val value = @Suppress("DEPRECATION") extras.get(key)) {
                    is Intent -> "[${describe(value)}]"
                    is Array<*> -> value.joinToString(prefix = "[", postfix = "]")
                    is IntArray -> value.joinToString(prefix = "[", postfix = "]")
                    else -> value.toString()
                }
            }
        }.orEmpty()

    /** Android's permission dialog: the pending request's result goes back to the activity that asked. */
    private fun answerPrompt(grant: (String) -> Boolean) {
        val (activity, request) = outside.lastOrNull { it.second.action == "android.content.pm.action.REQUEST_PERMISSIONS" }
            ?: error("no permission prompt is pending")
        outside.remove(activity to request)
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        val names = request.getStringArrayExtra(PERMISSIONS).orEmpty()
        val granted = names.filter { it in declared && grant(it) }.toTypedArray()
        shadowOf(app).grantPermissions(*granted)
        shadowOf(app).denyPermissions(*(names.toSet() - granted.toSet()).toTypedArray())
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().putExtra(PERMISSIONS, names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", names.map { if (it in granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }.toIntArray()))
    }

    /** The photo picker or the camera: a device photo, or a file of this machine put on the device first. */
    private fun answerPhoto(name: String) {
        val (activity, request) = outside.lastOrNull { it.second.action in PHOTO_ACTIONS } ?: error("no photo picker or camera is open")
        outside.remove(activity to request)
        val picked = photos.find(name) ?: File(name).takeIf { it.isFile }?.let { photos.add(it) } ?: error("no photo '$name'")
        val output = IntentCompat.getParcelableExtra(request, MediaStore.EXTRA_OUTPUT, Uri::class.java)
        if (request.action == MediaStore.ACTION_IMAGE_CAPTURE && output != null) {
            app.contentResolver.openInputStream(picked)!!.use { input -> app.contentResolver.openOutputStream(output)!!.use { input.copyTo(it) } }
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
            if (request.action == MediaStore.ACTION_IMAGE_CAPTURE) Intent() else Intent().setData(picked))
    }

    /** The user's choice on a picker: the time on a TimePicker, a tap on a CalendarView's day (its listener hears it). */
    private fun pick(view: View, value: String) {
        when (view) {
            is TimePicker -> value.split(':').let { view.hour = it[0].toInt(); view.minute = it[1].toInt() }
            is CalendarView -> {
                val day = if (value.startsWith("+")) LocalDate.now().plusDays(value.drop(1).toLong()) else LocalDate.parse(value)
                view.date = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                ReflectionHelpers.getField<CalendarView.OnDateChangeListener?>(ReflectionHelpers.getField(view, "mDelegate"), "mOnDateChangeListener")
                    ?.onSelectedDayChange(view, day.year, day.monthValue - 1, day.dayOfMonth)
            }
            else -> error("'${view.javaClass.simpleName}' is not a picker")
        }
    }

    /** The camera's part: a QR code with this text is in the shown scanner's frames; its decoder reports it to the scanner. */
    private fun scan(text: String) {
        val scanner = shown().filterIsInstance<BarcodeView>().firstOrNull() ?: error("no scanner on the screen")
        Message.obtain(ReflectionHelpers.getField<Handler>(scanner, "resultHandler"), com.google.zxing.client.android.R.id.zxing_decode_succeeded,
            BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null)).sendToTarget()
    }

    /** Sets the device's location: its GPS provider's fix. */
    private fun locate(latLng: String) {
        val (latitude, longitude) = latLng.split(',').map { it.trim().toDouble() }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER)
            .also { it.latitude = latitude; it.longitude = longitude; it.time = System.currentTimeMillis() })
    }

    /** The app's FCM messaging service, created as Android creates a service. */
    private val messaging by lazy { Robolectric.setupService(MasaFirebaseMessagingService::class.java) }

    /** Lets the main looper run, and the app's background calls to the server come back, for a while. */
    private fun settle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // the clock moves on as time passes: delayed posts run
            // in the order they were started (Robolectric hands back the latest first)
            val caller = stack.lastOrNull()?.get()
            generateSequence { caller?.let { shadowOf(it).nextStartedActivityForResult } }.toList().reversed()
                .forEach { launch(it.intent, it.requestCode, caller) }
            dropFinished()
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
    }

    /** Finished activities leave the stack; a result goes back to the activity that asked; the new top resumes. */
    private fun dropFinished() {
        stack.filter { it.get().isFinishing }.forEach { gone ->
            val top = gone === stack.last()
            stack.remove(gone)
            outside.removeAll { it.first == gone.get() }
            resultTo.remove(gone.get())?.let { (caller, request) ->
                shadowOf(caller).receiveResult(request, shadowOf(gone.get()).resultCode, shadowOf(gone.get()).resultIntent)
            }
            (if (top) gone.pause().stop() else gone).destroy()
            if (top) stack.lastOrNull()?.restart()?.resume()
        }
    }

    /** The windows on screen: the top activity's and those opened above it (dialogs, sheets). */
    private fun roots(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
        val all = wm.viewRootNames.mapNotNull { wm.getRootView(it) }.filter { it.isShown }
        val top = all.indexOf(stack.lastOrNull()?.get()?.window?.decorView)
        // a sheet the activity shows while it starts is added before the activity's own window
        if (top < 0) all else listOf(all[top]) + all.filterIndexed { i, root -> i > top || (i < top && activityOf(root.context) === stack.last().get()) }
    }

    private fun activityOf(context: Context): Activity? =
        generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull()

    private fun views(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    /** The shown views, topmost window first. */
    private fun shown() = roots().reversed().asSequence().flatMap { views(it) }.filter { it.isShown }

    /** A shown view by id name, else by its text (an empty field by its hint), topmost window first; `#n`: the n-th of them. */
    private fun find(named: String): View? {
        val (key, nth) = Regex("(.+)#(\\d+)").matchEntire(named)?.destructured?.let { (k, n) -> k to n.toInt() } ?: (named to 1)
        val id = app.resources.getIdentifier(key, "id", app.packageName)
        return shown().filter {
            (id != 0 && it.id == id) || (it is TextView && it.text.toString() == key) || it.contentDescription?.toString() == key
                || (it is TextView && it.text.isEmpty() && it.hint?.toString() == key)
        }.elementAtOrNull(nth - 1)
    }

    /** A finger's drag, as the list's ItemTouchHelper reports it to its callback: each row passed, then the drop. */
    private fun drag(list: RecyclerView, from: List<Int>) {
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().firstOrNull()
            ?: error("the list has no ItemTouchHelper")
        val callback = ReflectionHelpers.getField<ItemTouchHelper.Callback>(helper, "mCallback")
        fun row(at: Int) = list.findViewHolderForAdapterPosition(at) ?: error("no row ${at + 1} on the screen")
        var at = from[0]
        callback.onSelectedChanged(row(at), ItemTouchHelper.ACTION_STATE_DRAG)
        while (at != from[1]) {
            val next = if (from[1] > at) at + 1 else at - 1
            val (dragged, target) = row(at) to row(next)
            if (callback.canDropOver(list, dragged, target) && callback.onMove(list, dragged, target))
                callback.onMoved(list, dragged, at, target, next, target.itemView.left, target.itemView.top)
            shadowOf(Looper.getMainLooper()).idle() // the list lays out the moved rows
            at = next
        }
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE)
        callback.clearView(list, row(at))
    }

    /** The phone's part: the code in the last SMS (or mail) the server sent, which `type:<id>={sms}` types. */
    private fun sms(): String = synchronized(server.store) { server.store.otps.values.maxByOrNull { it.expires }?.code.orEmpty() }

    /** A link in a shown text (a ClickableSpan over those words), which a tap on the words follows. */
    private fun link(words: String): Pair<TextView, ClickableSpan>? = shown()
        .filterIsInstance<TextView>().mapNotNull { view ->
            val text = view.text as? Spanned ?: return@mapNotNull null
            val at = text.indexOf(words).takeIf { it >= 0 } ?: return@mapNotNull null
            text.getSpans(at, at + words.length, ClickableSpan::class.java).firstOrNull()?.let { view to it }
        }.firstOrNull()

    private fun fragments(fragment: Fragment, depth: Int): List<String> =
        listOf("  ".repeat(depth) + fragment.javaClass.simpleName + if (fragment.isVisible) "" else " (hidden)") +
            fragment.childFragmentManager.fragments.flatMap { fragments(it, depth + 1) }

    private var shot = 0

    private fun show(step: String) {
        settle()
        val activity = stack.lastOrNull()?.get()
        println("== $step")
        println("activity: ${activity?.javaClass?.name}")
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.flatMap { fragments(it, 1) }
            ?.forEach { println("fragment: $it") }
        roots().forEach { root ->
            views(root).filter { it.isShown && it is TextView && it.text.isNotBlank() }
                .forEach { println("text: ${(it as TextView).text.toString().replace('\n', ' ')}") }
            views(root).filter { it.isShown && it is WebView }.mapNotNull { (Shadow.extract<Any>(it) as? WebEngine)?.page }
                .forEach { (url, text) -> println("web: $url"); if (text.isNotBlank()) println("text: $text") }
        }
        val screen = roots().firstOrNull() ?: return
        val bitmap = Bitmap.createBitmap(screen.width.coerceAtLeast(1), screen.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap).apply { drawColor(Color.WHITE) }
        roots().forEach { root ->
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save(); canvas.translate(at[0].toFloat(), at[1].toFloat()); root.draw(canvas); canvas.restore()
        }
        val file = File("target/screens/%02d.png".format(shot++)).apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $file")
    }

    companion object {
        private const val PERMISSIONS = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        private val PHOTO_ACTIONS = setOf(Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT,
            MediaStore.ACTION_PICK_IMAGES, MediaStore.ACTION_IMAGE_CAPTURE)
        @get:ClassRule @JvmStatic val server = ServerRule(chat = true)
    }
}
