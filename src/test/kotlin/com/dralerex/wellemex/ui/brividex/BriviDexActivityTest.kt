/*
 * Walks the masa-creation wizard in BriviDexActivity against this class's own server. Small
 * helpers imitate user input. step reads the wizard's current destination, and tapText clicks the
 * nearest clickable ancestor of a label. choose and pickDay act as a dropdown row or calendar day
 * being picked, and pickTime sets the time dialog. draft puts a masa with step 1 done straight
 * into the store, and continueToStepTwo reopens the wizard on it, so later tests begin at step 2.
 * preview builds MasaPreviewActivity from the model the app's own API returns. The tests keep a
 * Store.Masa and read it after requests, so they rely on the server updating these objects in
 * place.
 */
package com.dralerex.wellemex.ui.brividex

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.CalendarView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import android.widget.TimePicker
import com.google.android.material.textfield.TextInputLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.dralerex.wellemex.AppTesting.component
import com.dralerex.wellemex.AppTesting.signIn
import com.dralerex.wellemex.AppTesting.texts
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreeFreeFragment
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreePaidFragment
import com.dralerex.wellemex.ui.brividex.createmasatwo.BriviDexTwoFragment
import com.dralerex.wellemex.ui.brividex.preview.MasaPreviewActivity
import com.dralerex.wellemex.ui.imagegallery.GalleryActivity
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import stubs.server.Store
import stubs.server.Upload
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/**
 * Against the stand-in server: the create button opens the wizard, whose step 1 saves a draft;
 * a draft continues through step 2 (photo, description, rules) to the paid form or, switched, the free
 * form; the preview publishes after confirmation, keeps a draft or reopens the wizard.
 */
@RunWith(RobolectricTestRunner::class)
class BriviDexActivityTest {

    /**
     * A getter, so every use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The wizard's container holds a NavHostFragment whose primary navigation fragment is the step
     * on screen; null while navigation is still settling.
     */
    private fun step(wizard: BriviDexActivity): Fragment? =
        (wizard.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /**
     * The view followed by all its descendants, parents before children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Starts at the first TextView with exactly this text and climbs parents until one is
     * clickable, because the label may sit inside the clickable item rather than be it. Throws
     * NoSuchElementException if the text is missing or has no clickable ancestor.
     */
    private fun tapText(root: View, text: String) =
        generateSequence<View>(views(root).filterIsInstance<TextView>().first { it.text.toString() == text }) { it.parent as? View }
            .first { it.isClickable }.performClick()

    /** A row of a dropdown chosen, as the tap on it does: the field's text and its item listener. */
    private fun choose(field: AutoCompleteTextView, text: String) {
        // The adapter fills once the server answers, so the row is awaited by its exact text
        // before its position is taken.
        waitFor("'$text' in the dropdown") { field.adapter != null && (0 until field.adapter.count).any { field.adapter.getItem(it) == text } }
        val position = (0 until field.adapter.count).first { field.adapter.getItem(it) == text }
        // The false argument keeps the filter from running, so the list isn't narrowed by the new
        // text.
        field.setText(text, false)
        // The listener gets the row's position as both position and id, with null parent and view.
        field.onItemClickListener.onItemClick(null, null, position, position.toLong())
    }

    /** In the open date dialog: a tap on the day [days] from today (the calendar's listener hears it), then OK. */
    private fun pickDay(days: Long) {
        // The latest dialog is used, so the date row must have been clicked just before.
        val dialog = ShadowDialog.getLatestDialog()
        val calendar = dialog.findViewById<CalendarView>(R.id.calendarView)
        val day = LocalDate.now().plusDays(days)
        // Setting date moves the calendar without calling its listener. The listener is therefore
        // taken from the framework's delegate by reflection and called by hand, with the month
        // zero-based as CalendarView reports it: monthValue 6 is passed as 5.
        calendar.date = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        ReflectionHelpers.getField<CalendarView.OnDateChangeListener>(ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener")
            .onSelectedDayChange(calendar, day.year, day.monthValue - 1, day.dayOfMonth)
        // OK takes over the day the listener was given.
        dialog.findViewById<View>(R.id.buttonOk).performClick()
    }

    /** In the open time dialog: the time set, then OK. */
    private fun pickTime(hour: Int, minute: Int) {
        // Like pickDay, this relies on the time row having just opened the dialog.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TimePicker>(R.id.timePicker).apply { this.hour = hour; this.minute = minute }
        dialog.findViewById<View>(R.id.buttonOk).performClick()
    }

    @Test
    fun createButtonOpensTheWizardWhoseFirstStepSavesADraft() {
        // Signed in before MainActivity is built.
        signIn("ayse@mail.test", "Ayse.1234")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.floatingActionButtonBriviDex).performClick()
        var started: Intent? = null
        // Any start with a component is captured and its class compared afterwards, so an
        // unexpected screen fails the assertion instead of the wait timing out.
        waitFor("the wizard to start") { shadowOf(app).nextStartedActivity?.takeIf { it.component != null }?.also { started = it } != null }
        assertEquals(BriviDexActivity::class.java.name, started!!.component!!.className)
        val wizard = Robolectric.buildActivity(BriviDexActivity::class.java, started).setup().get()
        // Step 1's fields are all looked up in this view.
        val form = step(wizard)!!.requireView()

        form.findViewById<EditText>(R.id.textInputEditTextLabel).setText("Kadıköy kitap takası")
        choose(form.findViewById(R.id.spinnerCategory), "Sanat")
        choose(form.findViewById(R.id.spinnerTheme), "Resim")
        form.findViewById<EditText>(R.id.textInputEditTextTags).setText("kitap,takas")
        // The add button turns the comma-separated text into the tags the store later holds as two
        // entries.
        form.findViewById<View>(R.id.buttonAddTag).performClick()
        // the venue switch's second item: online, with the server's meeting apps
        tapText(form.findViewById(R.id.masaSwitchButtonLocation), "Çevrimiçi")
        // The meeting-app dropdown is used after the venue switch has been set to online.
        choose(form.findViewById(R.id.spinnerOnlineMeetingLink), "Zoom")
        form.findViewById<EditText>(R.id.textInputEditTextOnlineMeetingLink).setText("https://zoom.example/j/42")
        form.findViewById<View>(R.id.linearLayoutStartDate).performClick(); pickDay(4)
        form.findViewById<View>(R.id.linearLayoutStartTime).performClick(); pickTime(18, 30)
        form.findViewById<View>(R.id.linearLayoutEndDate).performClick(); pickDay(4)
        // Start and end are now equal; the form shows its equal-dates error right away, without a
        // submit.
        form.findViewById<View>(R.id.linearLayoutEndTime).performClick(); pickTime(18, 30)
        assertEquals(wizard.getString(R.string.dates_can_not_be_equal), form.findViewById<TextView>(R.id.textViewCalendarError).text.toString())
        // Moving the end to 21:00 gives 150 minutes after 18:30, the gap the last assertion checks
        // on the stored times.
        form.findViewById<View>(R.id.linearLayoutEndTime).performClick(); pickTime(21, 0)
        // The wizard's shared button saves the current step and moves on.
        wizard.findViewById<View>(R.id.button).performClick()

        waitFor("step 2") { step(wizard) is BriviDexTwoFragment }
        // Found by title; single() fails if the store holds another masa with it.
        val masa = server.store.masas.single { it.title == "Kadıköy kitap takası" }
        assertEquals("draft", masa.status)
        assertEquals(server.store.users.first { it.email == "ayse@mail.test" }.id, masa.organizerId)
        assertEquals(listOf("kitap", "takas"), masa.tags)
        assertEquals("Zoom", masa.venue.name)
        // Both stored times must be ISO-8601 instants for Instant.parse; the end must be exactly
        // 150 minutes after the start.
        assertEquals(Instant.parse(masa.startText!!).plus(150, ChronoUnit.MINUTES), Instant.parse(masa.endText!!))
    }

    /** A draft of ayse's with step 1 done (online, in four days), as the server keeps it. */
    private fun draft(title: String, media: List<String> = emptyList(), description: String? = null, rules: List<String> = emptyList()): Store.Masa {
        // Builds a masa with step 1 done, optionally also holding photos, a description and rules,
        // and adds it to the store.
        val store = server.store
        // Four days out to match startInDays, cut to the whole hour; the end is two hours later.
        val start = Instant.now().plus(4, ChronoUnit.DAYS).truncatedTo(ChronoUnit.HOURS)
        // The id is "d" plus the store's size at that moment, so the fourth masa in the store gets
        // "d3".
        val masa = Store.Masa(id = "d" + store.masas.size, title = title, organizerId = store.users.first { it.email == "ayse@mail.test" }.id,
            categoryId = 3, themeId = 31, city = "İstanbul", startInDays = 4, status = "draft", description = description,
            media = media.toMutableList(), rules = rules.toMutableList(), startText = store.format(start),
            endText = store.format(start.plus(2, ChronoUnit.HOURS)),
            venue = Store.Venue(0, "Zoom", raw = mapOf("type" to 0, "url" to "https://zoom.example/j/7", "appName" to "Zoom", "id" to "zoom")))
        // The server's threads use the same store, so the append happens under its lock.
        synchronized(store) { store.masas += masa }
        return masa
    }

    /** Opens the wizard on the draft and goes on from step 1 (kept as it is) to step 2. */
    private fun continueToStepTwo(masa: Store.Masa): BriviDexActivity {
        signIn("ayse@mail.test", "Ayse.1234")
        // This extra opens the wizard on the existing masa rather than a blank one.
        val intent = Intent(app, BriviDexActivity::class.java).putExtra("MASA_ID_EXTRA_KEY", masa.id)
        val wizard = Robolectric.buildActivity(BriviDexActivity::class.java, intent).setup().get()
        // Step 1 is loaded from the server. The test takes a non-null tag on the theme and
        // meeting-app fields as their choices being restored, and waits for both before pressing
        // on.
        waitFor("step 1 filled (theme and meeting app too)") {
            step(wizard)?.view?.let { form ->
                form.findViewById<EditText>(R.id.textInputEditTextLabel).text.toString() == masa.title &&
                    form.findViewById<View>(R.id.spinnerTheme).tag != null && form.findViewById<View>(R.id.spinnerOnlineMeetingLink).tag != null
            } == true
        }
        // Step 1 is saved unchanged and the wizard moves to step 2.
        wizard.findViewById<View>(R.id.button).performClick()
        waitFor("step 2") { step(wizard) is BriviDexTwoFragment }
        return wizard
    }

    @Test
    fun stepTwoSavesPhotoDescriptionAndRulesThenTheUnpaidDraftOpensThePaidForm() {
        val masa = draft("Bahar konseri")
        val wizard = continueToStepTwo(masa)
        val form = step(wizard)!!.requireView()
        // a mistake the form checks: nothing filled
        wizard.findViewById<View>(R.id.button).performClick()
        // With nothing filled, the button shows the photo error instead of leaving the step.
        waitFor("the missing photo") { form.findViewById<View>(R.id.textViewMediaError).visibility == View.VISIBLE }

        // the add tile opens the gallery for this masa; it answers with the uploaded photo
        tapText(form.findViewById(R.id.recyclerViewImages), wizard.getString(R.string.add_photo))
        val gallery = shadowOf(wizard).nextStartedActivityForResult
        assertEquals(GalleryActivity::class.java.name, gallery.intent.component!!.className)
        // The gallery receives the masa's id under the user-id key.
        assertEquals(masa.id, gallery.intent.getStringExtra("USER_ID_EXTRA_KEY"))
        // The gallery isn't run, so its upload is placed in the store directly; the result below
        // carries the matching CDN URL.
        server.store.uploads["konser.png"] = Upload("konser.png", masa.organizerId, "image/png", ByteArray(8), "masa")
        // Results aren't delivered between activities here, so the gallery's answer is handed to
        // the wizard by hand.
        shadowOf(wizard).receiveResult(gallery.intent, Activity.RESULT_OK,
            Intent().putExtra("IMAGE_RESPONSE_EXTRA_KEY", "${server.baseUrl}cdn/konser.png"))
        form.findViewById<EditText>(R.id.textInputEditTextMasaDesc).setText("Parkta akustik bir akşam.")
        // Turning rules on loads the server's rule checkboxes, which are then awaited.
        form.findViewById<View>(R.id.switchButtonRules).performClick()
        waitFor("the server's rules") { views(form.findViewById(R.id.linearLayoutCheckBoxGroup)).any { it is CheckBox && it.text == "Etkinliğe zamanında gelin." } }
        views(form.findViewById(R.id.linearLayoutCheckBoxGroup)).first { it is CheckBox && it.text == "Etkinliğe zamanında gelin." }.performClick()
        wizard.findViewById<View>(R.id.button).performClick()

        // no payment yet: the paid form with its switch's two items; a fee, no shared expenses, a cancellation rule
        waitFor("step 3, paid") { step(wizard) is BriviDexThreePaidFragment }
        // Step 2's save updated the same Masa object kept since draft.
        assertEquals(listOf("${server.baseUrl}cdn/konser.png"), masa.media)
        assertEquals("Parkta akustik bir akşam.", masa.description)
        assertEquals(listOf("Etkinliğe zamanında gelin."), masa.rules)
        val paid = step(wizard)!!.requireView()
        assertTrue(texts(paid.findViewById(R.id.masaSwitchButtonMasaType)).containsAll(listOf("Ücretli", "Ücretsiz")))
        paid.findViewById<EditText>(R.id.textInputEditTextFee).setText("150")
        // This choice's label is later compared with the preview's expense text.
        paid.findViewById<View>(R.id.radioButton2).performClick()
        waitFor("the cancellation rules") { views(paid.findViewById(R.id.linearLayoutCancellationRules)).any { it is RadioButton } }
        // Takes whichever cancellation rule the server lists first.
        views(paid.findViewById(R.id.linearLayoutCancellationRules)).filterIsInstance<RadioButton>().first().performClick()
        wizard.findViewById<View>(R.id.button).performClick()

        var shown: Intent? = null
        // The preview is a plain start, so nextStartedActivity is searched for it.
        waitFor("the preview") { shadowOf(wizard).nextStartedActivity?.takeIf { it.component?.className == MasaPreviewActivity::class.java.name }?.also { shown = it } != null }
        // The paid form stores payment type 0 and the fee as a Double; the free form in the next
        // test stores type 1.
        assertEquals(0, masa.payment!!["type"])
        assertEquals(150.0, masa.fee)
        // the preview names the expense choice as the form did
        val previewed = Robolectric.buildActivity(MasaPreviewActivity::class.java, shown).setup().get()
        assertEquals(paid.findViewById<TextView>(R.id.radioButton2).text.toString(), previewed.findViewById<TextView>(R.id.textviewExpenses).text.toString())
    }

    @Test
    fun thePaidFormsSwitchLeadsToTheFreeForm() {
        // This draft already has a photo, a description and a rule, so step 2 can be passed
        // without edits.
        val masa = draft("Mahalle piknik", listOf("${server.baseUrl}cdn/piknik.png"), "Herkes bir şey getirsin.", listOf("Etkinlik alanını temiz bırakın."))
        val wizard = continueToStepTwo(masa)
        // Step 2 restores its fields from the server; waiting for the description and a checked
        // rule keeps the save from sending an empty step.
        waitFor("step 2 filled (its rule checked)") {
            step(wizard)?.view?.let { form ->
                form.findViewById<EditText>(R.id.textInputEditTextMasaDesc).text.toString() == masa.description &&
                    views(form.findViewById(R.id.linearLayoutCheckBoxGroup)).any { it is CheckBox && it.isChecked }
            } == true
        }
        wizard.findViewById<View>(R.id.button).performClick()
        waitFor("step 3, paid") { step(wizard) is BriviDexThreePaidFragment }
        // Choosing "Ücretsiz" on the paid form's switch navigates to the free form.
        tapText(step(wizard)!!.requireView().findViewById(R.id.masaSwitchButtonMasaType), "Ücretsiz")
        waitFor("step 3, free") { step(wizard) is BriviDexThreeFreeFragment }
        // a mistake the form checks: no expense choice (the average amount is then missing)
        wizard.findViewById<View>(R.id.button).performClick()
        // The error sits on the expense amount's layout.
        waitFor("the missing amount") { step(wizard)!!.requireView().findViewById<TextInputLayout>(R.id.textInputLayoutMasaExpenses).error != null }
        step(wizard)!!.requireView().findViewById<View>(R.id.radioButton2).performClick()
        wizard.findViewById<View>(R.id.button).performClick()
        // Here only the class name is compared; other intents popped in the meantime are lost.
        waitFor("the preview") { shadowOf(wizard).nextStartedActivity?.component?.className == MasaPreviewActivity::class.java.name }
        assertEquals(1, masa.payment!!["type"])
        // A free masa ends with no fee.
        assertEquals(null, masa.fee)
    }

    /** The preview of the draft, with its MasaModel as the server answers it to the app. */
    private fun preview(masa: Store.Masa): MasaPreviewActivity {
        // Signs in, then builds a preview for the given draft.
        signIn("ayse@mail.test", "Ayse.1234")
        // Fetched through the app's own masaApi with runBlocking. putExtra needs the model to be
        // Parcelable or Serializable to travel in the intent.
        val model = runBlocking { component().masaApi.get().getMasa(masa.id) }.body()!!
        val intent = Intent(app, MasaPreviewActivity::class.java).putExtra("MASA_MODEL_EXTRA_KEY", model)
        return Robolectric.buildActivity(MasaPreviewActivity::class.java, intent).setup().get()
    }

    @Test
    fun previewPublishesAfterConfirmationKeepsADraftOrReopensTheWizard() {
        val masa = draft("Sokak fotoğrafçılığı", listOf("${server.baseUrl}cdn/foto.png"), "Balat sokaklarında.", listOf("Etkinliğe zamanında gelin."))
        // Set on the store's object, so the served model carries a payment type.
        masa.payment = mapOf("type" to 1)

        // A new preview for each button, since each one starts another screen.
        val draftPreview = preview(masa)
        draftPreview.findViewById<View>(R.id.buttonDraft).performClick()
        // The draft button starts MainActivity with the flag that opens drafts.
        val drafts = shadowOf(draftPreview).nextStartedActivity
        assertEquals(MainActivity::class.java.name, drafts.component!!.className)
        assertTrue(drafts.getBooleanExtra("OPEN_DRAFTS_EXTRA_KEY", false))

        val editPreview = preview(masa)
        editPreview.findViewById<View>(R.id.buttonEdit).performClick()
        val edit = shadowOf(editPreview).nextStartedActivity
        assertEquals(BriviDexActivity::class.java.name, edit.component!!.className)
        assertEquals(masa.id, edit.getStringExtra("MASA_ID_EXTRA_KEY"))
        // Editing finishes the preview, so going back doesn't return to it.
        assertTrue(editPreview.isFinishing)

        val publishPreview = preview(masa)
        publishPreview.findViewById<View>(R.id.buttonPublish).performClick()
        // The first tap only opens a confirmation dialog; the masa is still a draft.
        assertEquals("draft", masa.status)
        // The dialog's own publish button sends the request.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonPublish).performClick()
        var detail: Intent? = null
        // Whatever starts next is captured; the following line checks it is the detail screen.
        waitFor("the published masa's detail") { shadowOf(publishPreview).nextStartedActivity?.also { detail = it } != null }
        assertEquals(MasaDetailActivity::class.java.name, detail!!.component!!.className)
        // The server flipped the same object's status.
        assertEquals("published", masa.status)
    }

    companion object {
        /**
         * A ServerRule separate from the register tests' shared instance.
         */
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
