package com.dralerex.wellemex

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import stubs.server.ChatSocket
import stubs.server.MasaServer
import java.io.File

/**
 * The start command (README): does the host's part of starting the app as Android does. The stand-in server
 * starts first and the app's base URL setting points at it; Robolectric creates MasaApplication from the manifest;
 * the launcher activity starts from its launcher intent, or MainActivity from the deep link in -Dapp.link. Then
 * the steps in -Dapp.steps (';' between them) run:
 *   tap:<view id name or text>   type:<view id name>=<text>   back   idle
 *   pick:<dropdown id name>=<item text>   (chooses an item of a dropdown's list, as a tap in the open list does)
 * In a typed text, {otp:<purpose>} stands for the last code the server sent by SMS or mail for that purpose
 * (register, phone, email: the user reads it on their phone).
 * After each step it prints the current activity, its fragments and the texts on the screen, and writes a PNG of
 * the screen to target/screens/. Not one of the tests: run it by name (`mvn test -Dtest=StartApp ...`).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private val stack = ArrayDeque<ActivityController<out Activity>>()
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun start() {
        val link = System.getProperty("app.link")?.takeIf { it.isNotBlank() }
        val intent = if (link != null) Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
        else Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        launch(intent)
        show("start")
        System.getProperty("app.steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
            .forEach { step -> run(step); show(step) }
    }

    private fun launch(intent: Intent) {
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        val name = intent.component?.className ?: info?.name
        if (name == null || (intent.component == null && info?.packageName != app.packageName)) {
            println("  (leaves the app: $intent)")
            return
        }
        stack.lastOrNull()?.pause()?.stop()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<Activity>
        stack.addLast(Robolectric.buildActivity(cls, intent).setup())
    }

    private fun run(step: String) {
        val kind = step.substringBefore(':')
        val arg = step.substringAfter(':', "")
        when (kind) {
            "tap" -> (find(arg) ?: error("no view '$arg' on the screen")).let { view ->
                generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick()
                    ?: view.performClick()
            }
            "type" -> (find(arg.substringBefore('=')) as? EditText ?: error("no field '${arg.substringBefore('=')}'"))
                .setText(arg.substringAfter('=').replace(Regex("\\{otp:(\\w+)}")) { m -> sentCode(m.groupValues[1]) })
            "pick" -> (find(arg.substringBefore('=')) as? AutoCompleteTextView ?: error("no dropdown '${arg.substringBefore('=')}'")).let { v ->
                val item = arg.substringAfter('=')
                val at = (0 until v.adapter.count).firstOrNull { i ->
                    views(v.adapter.getView(i, null, FrameLayout(app))).any { it is TextView && it.text.toString() == item }
                } ?: error("no item '$item' in '${arg.substringBefore('=')}'")
                v.setText(item, false)
                v.dismissDropDown()
                v.onItemClickListener?.onItemClick(null, null, at, v.adapter.getItemId(at))
            }
            "back" -> roots().last().let { top ->
                top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            }
            "idle" -> settle(3000)
            else -> error("unknown step '$step'")
        }
    }

    /** Lets the main looper run, and the app's background calls to the server come back, for a while. */
    private fun settle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            while (true) {
                val next = shadowOf(app).nextStartedActivity ?: break
                launch(next)
            }
            val top = stack.lastOrNull()
            if (top != null && top.get().isFinishing) {
                stack.removeLast().pause().stop().destroy()
                stack.lastOrNull()?.restart()?.resume()
            }
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
    }

    /** The windows on screen: the top activity's and those opened above it (dialogs, sheets). */
    private fun roots(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
        val all = wm.viewRootNames.mapNotNull { wm.getRootView(it) }.filter { it.isShown }
        val top = all.indexOf(stack.lastOrNull()?.get()?.window?.decorView)
        if (top < 0) all else all.drop(top)
    }

    private fun views(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    /** A shown view by id name, else by its text, topmost window first. */
    private fun find(key: String): View? {
        val id = app.resources.getIdentifier(key, "id", app.packageName)
        return roots().reversed().asSequence().flatMap { views(it) }.filter { it.isShown }.firstOrNull {
            (id != 0 && it.id == id) || (it is TextView && it.text.toString() == key) || it.contentDescription?.toString() == key
        }
    }

    private fun sentCode(purpose: String): String = server!!.store.let { store ->
        synchronized(store) { store.otps.entries.last { it.key.startsWith("$purpose:") }.value.code }
    }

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
        private var server: MasaServer? = null
        private var socket: ChatSocket? = null

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = MasaServer().start()
            socket = ChatSocket(server!!.store).start()
            System.setProperty("masa.baseUrl", server!!.baseUrl)
            System.setProperty("masa.socketUrl", socket!!.url)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            socket?.stop()
            server?.stop()
        }
    }
}
