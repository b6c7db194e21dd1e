/*
 * Drives MasaDetailActivity and the screens it opens under Robolectric, against the server held by
 * the class rule, and checks both what the views show and what the server's store then holds. Each
 * test builds the detail through open, which waits for the join button's label as the sign that
 * loading finished. Most tests then call signIn, which goes through the login dialog that a
 * signed-out tap raises. waitFor turns the app's asynchronous work into a polling loop over the
 * main looper, so every assertion on loaded data or server state comes after a wait. Started
 * screens are read from Robolectric's queue of started intents and, where a test goes on, built
 * from that very intent.
 */
package com.dralerex.wellemex.ui.masa.detail

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.masa.detail.MapDirectionDialogFragment
import com.dralerex.wellemex.ui.common.TextActivity
import com.dralerex.wellemex.ui.masa.detail.images.ImagesActivity
import com.dralerex.wellemex.ui.masa.questions.MasaQuestionsActivity
import com.dralerex.wellemex.ui.sellatra.SellaTraActivity
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule
import stubs.server.TicketType

/** Detail from a home carousel card, a signed-in user joins, registration questions, withdraw a request, favourite, follow the organiser, group chat, photos and the cancellation rule, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MasaDetailActivityTest {

    /**
     * Read on each access: the application object Robolectric creates for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Flattens a view tree depth-first, the view itself before its children in child order; for a
     * view that isn't a ViewGroup the list is just that view. The order matters where texts are
     * compared as a list.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Text of every TextView in the tree, in the same order as views; EditTexts and buttons are
     * TextViews too, so typed input and button labels are included.
     */
    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    /** Runs the main looper, its clock keeping pace (the app's short delays), until the condition holds. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // The deadline is wall-clock, 10 s. Each round advances the main looper's clock by 50 ms,
        // running what falls due, then sleeps 50 ms so background threads and the server can
        // answer. At most about 200 rounds run, which moves the looper clock up to about 10 s.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The condition is checked only after the looper has run, so even a condition that
            // already holds costs one 50 ms step.
            if (condition()) return
            Thread.sleep(50)
        }
        // The message names what was awaited, which is the only hint a failed wait gives.
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun homeCarouselCardOpensTheMasasDetail() {
        // commit() writes synchronously, so the flag is stored before MainActivity is created
        // below.
        app.getSharedPreferences("masa_prefs", Context.MODE_PRIVATE).edit().putBoolean("FIRST_OPEN_KEY", false).commit()
        // A launcher intent limited to the app's own package, as the system would start it.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        // Selecting the home item switches the bottom navigation to the screen that holds the
        // carousel.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_home
        var card: View? = null
        waitFor("the home carousel") {
            // Matches by the exact masa title; assigning to the outer var keeps the found view
            // after the wait.
            card = views(main.window.decorView).filterIsInstance<TextView>().firstOrNull { it.text == "Moda sahil yürüyüşü" }
            card != null
        }
        // The title itself isn't clickable, so the chain walks up through the parents to the first
        // clickable ancestor, the card; first() throws if no ancestor is clickable.
        generateSequence(card) { it.parent as? View }.first { it.isClickable }.performClick()
        // nextStartedActivity removes the intent from Robolectric's queue; if none was started it
        // is null and component!! fails.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MasaDetailActivity::class.java.name, started.component!!.className)

        // Built from the card's own intent, so the detail gets exactly the extras the card put in.
        val detail = Robolectric.buildActivity(MasaDetailActivity::class.java, started).setup().get()
        // The organiser's name appears only once the detail's data is loaded, so it marks the end
        // of loading.
        waitFor("the detail") { "Mehmet Demir" in texts(detail.window.decorView) }
        val shown = texts(detail.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Moda sahil yürüyüşü", "Moda Parkı", "Rahat ayakkabı giyin.", "Hemen katıl")))
    }

    /** Opens the masa's detail as its entry intent does and waits until it shows the join button's text. */
    /** Ayşe signs in from [masaId]'s join button, which then opens its registration questions. */
    private fun questionsOf(masaId: String): MasaQuestionsActivity {
        val detail = open(masaId)
        // signIn waits for the reload, so the join button reflects the signed-in user before it is
        // tapped again.
        signIn(detail, detail.binding.buttonJoinNow, "ayse@mail.test", "Ayse.1234")
        // The first tap only raised the login dialog; this second, signed-in tap starts the
        // questions screen. The intent is read straight from the queue, so the start must happen
        // within the click.
        detail.binding.buttonJoinNow.performClick()
        return Robolectric.buildActivity(MasaQuestionsActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
    }

    /**
     * joinText is the label that marks a finished load; a past masa, for one, shows event_finished
     * instead of join_now.
     */
    private fun open(masaId: String, joinText: Int = R.string.join_now): MasaDetailActivity {
        // The masa id travels under MASA_ID_EXTRA_KEY, the same key the started screens are
        // checked for.
        val intent = Intent(app, MasaDetailActivity::class.java).putExtra("MASA_ID_EXTRA_KEY", masaId)
        val detail = Robolectric.buildActivity(MasaDetailActivity::class.java, intent).setup().get()
        // The wait is on the label alone: if the masa's state gives another label, the wait times
        // out after 10 s.
        waitFor("the detail") { detail.binding.buttonJoinNow.text == detail.getString(joinText) }
        return detail
    }

    /** A signed-out tap on [trigger] shows the login dialog; signs in there and waits for the reloaded detail. */
    private fun signIn(detail: MasaDetailActivity, trigger: View, email: String, password: String) {
        trigger.performClick()
        // idle() runs the pending fragment transaction, so the login dialog fragment is attached
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails unless exactly one DialogFragment is shown; its views live in the
        // dialog's own window, not the activity's.
        val dialogView = detail.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog!!.window!!.decorView
        dialogView.findViewById<EditText>(R.id.textInputEditTextEmail).setText(email)
        dialogView.findViewById<EditText>(R.id.textInputEditTextPassword).setText(password)
        dialogView.findViewById<View>(R.id.buttonLogin).performClick()
        // Both conditions must hold: the session is set and the login dialog is gone, so later
        // single() lookups of dialogs don't meet it.
        waitFor("the sign-in") { detail.authentication.isLoggedIn() && detail.supportFragmentManager.fragments.none { it is DialogFragment } }
        // The caller then works with the view model holding a success result for the detail.
        waitFor("the reload") { detail.viewModel.masaDetail.value is app.api.NetworkResult.SuccessResult }
    }

    @Test
    fun signedInUserJoinsAndTheOrganiserHasTheRequest() {
        // No other test of this class uses m3, so the request added here leaves them unaffected.
        val detail = open("m3")
        val join = detail.binding.buttonJoinNow
        signIn(detail, join, "can@mail.test", "Can.1234")
        // Second tap, now signed in: this one sends the join request.
        join.performClick()
        // The pending label is the screen's sign that the server accepted the request.
        waitFor("the request to be pending") { join.text == detail.getString(R.string.waiting_for_permission) }
        // The user record is found by email because the test knows no id; the masa's pending set
        // holds user ids.
        val can = server.store.users.first { it.email == "can@mail.test" }
        assertTrue(can.id in server.store.masa("m3")!!.pending)
    }

    @Test
    fun favouriteIsSavedThenRemoved() {
        val detail = open("m1")
        signIn(detail, detail.binding.cardViewFavorite, "zeynep@mail.test", "Zeynep.1234")
        val zeynep = server.store.users.first { it.email == "zeynep@mail.test" }
        // The first tap adds and the second removes. Each is awaited by its toast, which shows
        // after the server answered, so the store is read after it.
        detail.binding.cardViewFavorite.performClick()
        waitFor("the added toast") { ShadowToast.getTextOfLatestToast() == detail.getString(R.string.added_to_favorites) }
        // The user object is the store's own instance, so its favorites show the server's change
        // without a reload.
        assertTrue("m1" in zeynep.favorites)
        detail.binding.cardViewFavorite.performClick()
        waitFor("the removed toast") { ShadowToast.getTextOfLatestToast() == detail.getString(R.string.removed_to_favorites) }
        assertFalse("m1" in zeynep.favorites)
    }

    @Test
    fun followingTheOrganiserShowsAndIsKept() {
        val detail = open("m2")
        signIn(detail, detail.binding.buttonJoinNow, "can@mail.test", "Can.1234")
        val follow = detail.binding.buttonFollow
        // The button is first awaited in its not-following state, so the click is known to start
        // from there.
        waitFor("the follow button") { follow.text == detail.getString(R.string.follow) }
        follow.performClick()
        waitFor("following") { follow.text == detail.getString(R.string.following) }
        // The organiser of m2 is found by email; the assertion expects the follower's id in that
        // user's followers.
        val mehmet = server.store.users.first { it.email == "mehmet@mail.test" }
        assertTrue(server.store.users.first { it.email == "can@mail.test" }.id in mehmet.followers)
    }

    @Test
    fun joinRules() {
        // a past masa can't be joined
        val past = open("m4", R.string.event_finished)
        // open waited for event_finished instead of join_now; the finished masa's button must also
        // be disabled.
        assertFalse(past.binding.buttonJoinNow.isEnabled)

        // a paid masa asks for the payment; no request is held yet
        val paid = open("m2")
        signIn(paid, paid.binding.buttonJoinNow, "zeynep@mail.test", "Zeynep.1234")
        // For this paid masa the signed-in tap goes to the payment screen.
        paid.binding.buttonJoinNow.performClick()
        var started: Intent? = null
        // nextStartedActivity empties the queue, so the intent is captured in the same call that
        // checks for it; a second read would give null.
        waitFor("the payment screen") { shadowOf(paid).nextStartedActivity?.also { started = it } != null }
        // The payment activity is compared by its class name as a string.
        assertEquals("com.dralerex.wellemex.ui.masa.payment.PaymentActivity", started!!.component!!.className)
        assertEquals("m2", started!!.getStringExtra("MASA_ID_EXTRA_KEY"))
        // The pending set stays empty: the tap alone sent no join request.
        assertTrue(server.store.masa("m2")!!.pending.isEmpty())
    }

    /** A masa's first ticket type is off sale; continuing with the chooser's preselected type asks for that one. */
    @Test
    fun chooserPreselectsATicketTypeOnSale() {
        // The server uses the store from its own threads, so the change is made under the store's
        // lock. It stays for later tests of this class, since the server lives for the whole
        // class. Type 1 is hidden; type 2 is on sale with a limit of 5.
        synchronized(server.store) {
            server.store.masa("m8")!!.ticketCategories = listOf(TicketType(1, "Standart", fee = 300, isHidden = true), TicketType(2, "VIP", fee = 550, limit = 5))
        }
        val detail = open("m8")
        signIn(detail, detail.binding.buttonJoinNow, "can@mail.test", "Can.1234")
        detail.binding.buttonJoinNow.performClick()
        // The chooser is a plain dialog, reached through ShadowDialog; its continue button is
        // there once the types are shown.
        waitFor("the ticket types") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.buttonContinue) != null }
        // Continuing without picking uses whatever type the chooser preselected.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonContinue).performClick()
        // Expects ticketTypeId 2, because the hidden type 1 was passed over for the preselection.
        waitFor("the VIP request") { synchronized(server.store) { server.store.masa("m8")!!.joinRequests["u4"]?.ticketTypeId } == 2 }
    }

    /** An empty form is refused on screen; the answers go with the request, which the server keeps. */
    @Test
    @Config(qualifiers = "h800dp")
    fun registrationQuestionsAreAnsweredBeforeJoining() {
        val detail = open("m7")
        signIn(detail, detail.binding.buttonJoinNow, "can@mail.test", "Can.1234")
        detail.binding.buttonJoinNow.performClick()
        // With registration questions, the tap starts the questions screen instead of sending a
        // request.
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(MasaQuestionsActivity::class.java.name, started.component!!.className)
        val questions = Robolectric.buildActivity(MasaQuestionsActivity::class.java, started).setup().get()
        val root = questions.window.decorView
        // Completing the untouched form shows the empty-field message at once, without any wait.
        questions.findViewById<View>(R.id.buttonComplete).performClick()
        assertTrue(texts(root).contains(questions.getString(R.string.field_can_not_be_empty)))

        // Destructuring takes the first two EditTexts in tree order, the text answer and the
        // picker field; it throws if fewer than two exist.
        val (book, genre) = views(root).filterIsInstance<EditText>()
        book.setText("Bülbülü Öldürmek")
        // Tapping the second field opens its picker as a DialogFragment, attached by the idle()
        // below.
        genre.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = questions.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog as AlertDialog
        // The option's label isn't the clickable view, so its first clickable ancestor, the row,
        // is clicked.
        views(picker.window!!.decorView).first { it is TextView && it.text == "Tarih" }.let { v ->
            generateSequence(v) { it.parent as? View }.first { it.isClickable }.performClick()
        }
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The form must hold exactly one checkable view; checking it gives the third answer.
        views(root).filterIsInstance<CompoundButton>().single().isChecked = true
        questions.findViewById<View>(R.id.buttonComplete).performClick()
        // The questions screen finishes after the request is sent, so isFinishing marks that
        // point.
        waitFor("the request") { questions.isFinishing }
        // Answers are kept as maps with id and answer. Those without an answer are dropped, and
        // the rest become an id-to-answer map, with the checked box stored as the string true.
        val kept = synchronized(server.store) { server.store.masa("m7")!!.joinRequests["u4"]!!.answers.filter { it["answer"] != null }.associate { it["id"] to it["answer"] } }
        assertEquals(mapOf("q1" to "Bülbülü Öldürmek", "q2" to "Tarih", "q3" to "true"), kept)
        assertTrue("u4" in server.store.masa("m7")!!.pending)
    }

    /** An optional phone question left blank doesn't hold the request back. */
    @Test
    fun optionalPhoneQuestionMayStayBlank() {
        // Replaces m5's questions with a single optional phone-number question. This is done under
        // the lock because the server reads the store from its threads.
        synchronized(server.store) {
            server.store.masa("m5")!!.registrationQuestions =
                listOf(mapOf("id" to "q1", "label" to "Telefon", "questionType" to "phone-number", "required" to false))
        }
        val questions = questionsOf("m5")
        // Completed with the field blank; no error is awaited, only the request.
        questions.findViewById<View>(R.id.buttonComplete).performClick()
        // The request is looked up under the key u1 in the masa's joinRequests map.
        waitFor("the request") { synchronized(server.store) { "u1" in server.store.masa("m5")!!.joinRequests } }
    }

    /** The days picked for a multi-select question are taken off one by one, the later ones moving up. */
    @Test
    @Config(qualifiers = "h800dp")
    fun pickedDaysAreTakenOffOneByOne() {
        val questions = questionsOf("m7")
        // The question's label sits directly in its row, so the label's parent is the row in which
        // the picker and the chips are searched.
        val question = views(questions.window.decorView).first { it is TextView && it.text == "Uygun günler" }.parent as View
        // The row's linearLayout opens the multi-select picker.
        question.findViewById<View>(R.id.linearLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = questions.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog as AlertDialog
        // Checks the first three options; getChildAt needs those rows to be laid out in the list.
        for (i in 0..2) picker.listView.performItemClick(picker.listView.getChildAt(i), i, i.toLong())
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val chips = question.findViewById<ViewGroup>(R.id.recyclerView)
        for (day in listOf("Hafta içi", "Pazar")) {
            // Each chip is awaited before its remove icon is tapped, because the list updates
            // asynchronously; the icon sits next to the label in the chip's own layout.
            waitFor("the chip $day") { views(chips).any { it is TextView && it.text == day } }
            (views(chips).first { it is TextView && it.text == day }.parent as View).findViewById<View>(R.id.imageView).performClick()
        }
        // texts keeps tree order, so equality with a one-element list proves both removals and
        // that no other chip is left.
        waitFor("only Cumartesi left") { texts(chips) == listOf("Cumartesi") }
    }

    /** Withdrawing a pending request removes it on the server and the detail offers joining again; a stale one shows the server's refusal. */
    @Test
    fun pendingRequestIsWithdrawn() {
        val detail = open("m1")
        signIn(detail, detail.binding.buttonJoinNow, "can@mail.test", "Can.1234")
        val join = detail.binding.buttonJoinNow
        // There is no join tap here: once signed in, this user's request on m1 already shows as
        // pending.
        waitFor("the pending state") { join.text == detail.getString(R.string.waiting_for_permission) }
        // Tapping a pending join opens a sheet instead of sending a new request; idle() attaches
        // it.
        join.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = detail.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        // The sheet's buttonCancel withdraws the request.
        sheet.requireView().findViewById<View>(R.id.buttonCancel).performClick()
        waitFor("the reloaded detail") { join.text == detail.getString(R.string.join_now) }
        assertFalse("u4" in server.store.masa("m1")!!.pending)

        // asked again, then declined by the organiser meanwhile: withdrawing shows the server's refusal
        join.performClick()
        // Joining again brings back the pending label, so a fresh request exists on the server.
        waitFor("the new request") { join.text == detail.getString(R.string.waiting_for_permission) }
        // The entry is removed straight from the store, under its lock, while the screen still
        // shows it pending; the withdrawal that follows then fails on the server.
        synchronized(server.store) { server.store.masa("m1")!!.pending.remove("u4") }
        join.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        detail.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireView().findViewById<View>(R.id.buttonCancel).performClick()
        // The server's refusal text shows in a dialog and is searched in the latest dialog's
        // window.
        waitFor("the refusal") { ShadowDialog.getLatestDialog()?.window?.decorView?.let { "Bu etkinlik için bir katılım isteğin yok." in texts(it) } == true }
    }

    /** An attendee, whose ticket the detail carries, gets the group-chat card, which opens the masa's chat, and the directions to the venue. */
    @Test
    fun attendeeOpensTheGroupChat() {
        val detail = open("m1")
        signIn(detail, detail.binding.cardViewFavorite, "ayse@mail.test", "Ayse.1234")
        // The card becomes visible only after the reload, once the detail carries this user's
        // ticket; the wait stands for that.
        waitFor("the group-chat card") { detail.binding.frameLayoutMessage.visibility == View.VISIBLE }
        detail.binding.frameLayoutMessage.performClick()
        // The click starts the chat screen, which is read from the queue at once and must carry
        // the masa id.
        val chat = shadowOf(detail).nextStartedActivity
        assertEquals(SellaTraActivity::class.java.name, chat.component!!.className)
        assertEquals("m1", chat.getStringExtra("MASA_ID_EXTRA_KEY"))

        // directions: the venue's map, then Google Maps (installed on this device) navigates to the server's coordinates
        val maps = ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
        // A maps activity and a VIEW filter for the google.navigation scheme are registered in
        // Robolectric's package manager, so an intent with that scheme resolves to it.
        shadowOf(app.packageManager).addActivityIfNotPresent(maps)
        shadowOf(app.packageManager).addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("google.navigation") })
        detail.binding.venueTitle.performClick()
        // idle() attaches the map dialog fragment that the venue tap showed.
        shadowOf(Looper.getMainLooper()).idle()
        detail.supportFragmentManager.fragments.filterIsInstance<MapDirectionDialogFragment>().single().requireView()
            .findViewById<View>(R.id.buttonGetDirection).performClick()
        // The navigation URI carries the venue's latitude and longitude, joined by a comma, after
        // q=.
        assertEquals("google.navigation:q=40.9822,29.0254", shadowOf(detail).nextStartedActivity.data.toString())
    }

    /** The server's photos open in the gallery, and the cancellation rule shows with its name and text. */
    @Test
    fun photosAndCancellationRule() {
        // No sign-in: the photos and the rule are checked as a signed-out user sees them.
        val detail = open("m8")
        // Read right after open, which waited for the join label, so the rule is expected to be
        // shown by then.
        val shown = texts(detail.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Orta", "Etkinlikten 72 saat öncesine kadar iptalde ücretin yarısı iade edilir.")))
        // Learn more opens the rule's text in TextActivity.
        detail.binding.textViewLearnMore.performClick()
        assertEquals(TextActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        // The pager's images are awaited by being clickable, which marks them as loaded and ready.
        waitFor("the photos") { views(detail.binding.viewPager).any { it is android.widget.ImageView && it.isClickable } }
        views(detail.binding.viewPager).first { it is android.widget.ImageView && it.isClickable }.performClick()
        val gallery = shadowOf(detail).nextStartedActivity
        assertEquals(ImagesActivity::class.java.name, gallery.component!!.className)
        // Counts the gallery URLs that lie under the server's cdn path; exactly three are
        // expected.
        assertEquals(3, gallery.getStringArrayListExtra("URL_LIST_EXTRA_KEY")!!.count { it.startsWith(server.baseUrl + "cdn/") })
    }

    companion object {
        /**
         * One server serves the whole class as a ClassRule, so changes made to its store carry
         * over between tests, whose order JUnit doesn't fix.
         */
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
