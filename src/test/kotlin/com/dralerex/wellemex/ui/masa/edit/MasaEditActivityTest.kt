/*
 * Tests the edit screen of a masa owned by the signed-in organiser, reached through the
 * publish-status sheet, and what saving writes to the server's store. cansMasa adds a fresh masa
 * to the store for each test, so every test edits its own object, and openEdit signs in and builds
 * the edit screen for it. The form fills asynchronously, so each test waits for its fields and
 * tags before typing. After saving, assertions read the same Store.Masa instance the test added,
 * which the server changes in place.
 */
package com.dralerex.wellemex.ui.masa.edit

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dralerex.wellemex.AppTesting.signIn
import com.dralerex.wellemex.AppTesting.texts
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.imagegallery.GalleryActivity
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.Store
import stubs.server.Upload
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/**
 * A new organiser's published masa: the detail's "home page criteria" leads through the publish-status sheet to
 * the edit screen, which saves a new title, a registration question made optional and a new guest with a photo.
 */
@RunWith(RobolectricTestRunner::class)
class MasaEditActivityTest {

    /**
     * Read on each access: the application Robolectric creates for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Can's (not yet accredited) published masa, with two registration questions. */
    /** Can signs in and opens the edit screen of [masa]. */
    private fun openEdit(masa: Store.Masa): MasaEditActivity {
        // Signs in before the screen is built, so the edit screen opens for the masa's owner.
        signIn("can@mail.test", "Can.1234")
        return Robolectric.buildActivity(MasaEditActivity::class.java,
            Intent(app, MasaEditActivity::class.java).putExtra("MASA_ID_EXTRA_KEY", masa.id)).setup().get()
    }

    /**
     * The id is mc plus the store's masa count: with 10 masas it is mc10, and adding it makes the
     * next one mc11. Since the server lives for the class, every test gets a new masa.
     */
    private fun cansMasa(): Store.Masa {
        val store = server.store
        // The organiser is found by email; both questions start out required, which the save test
        // compares against.
        val masa = Store.Masa(id = "mc" + store.masas.size, title = "Bisiklet turu", organizerId = store.users.first { it.email == "can@mail.test" }.id,
            categoryId = 1, themeId = 11, city = "İstanbul", startInDays = 6, description = "Sahil yolunda 20 km.",
            media = mutableListOf("${server.baseUrl}cdn/bisiklet.png"), venue = Store.Venue(1, "Caddebostan Sahili", lat = 40.96, lon = 29.06),
            registrationQuestions = listOf(
                mapOf("id" to "q1", "label" to "Bisikletin var mı?", "questionType" to "text", "required" to true),
                mapOf("id" to "q2", "label" to "Kask boyun", "questionType" to "text", "required" to true)))
        // Added under the lock because the server reads the store from its threads.
        synchronized(store) { store.masas += masa }
        return masa
    }

    @Test
    fun publishStatusSheetOpensTheEditScreen() {
        val masa = cansMasa()
        signIn("can@mail.test", "Can.1234")
        // CREATE_SHARE_DIALOG_EXTRA_KEY is set so that the share dialog with the criteria button
        // is awaited next.
        val intent = Intent(app, MasaDetailActivity::class.java).putExtra("MASA_ID_EXTRA_KEY", masa.id)
            .putExtra("CREATE_SHARE_DIALOG_EXTRA_KEY", true)
        val detail = Robolectric.buildActivity(MasaDetailActivity::class.java, intent).setup().get()
        waitFor("the share dialog with the criteria") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.buttonHomePageCriteria) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonHomePageCriteria).performClick()
        var sheet: DialogFragment? = null
        // The sheet is taken as the last DialogFragment whose dialog exists, so a fragment still
        // being added doesn't match.
        waitFor("the publish-status sheet") { detail.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()?.also { sheet = it }?.dialog != null }
        sheet!!.requireView().findViewById<View>(R.id.buttonHomePageCriteria).performClick()
        // The edit screen is started for a result, so it is read from the for-result queue, not
        // from nextStartedActivity.
        val edit = shadowOf(detail).nextStartedActivityForResult.intent
        assertEquals(MasaEditActivity::class.java.name, edit.component!!.className)
        assertEquals(masa.id, edit.getStringExtra("MASA_ID_EXTRA_KEY"))
    }

    @Test
    fun savesTitleQuestionAndANewGuestWithAPhoto() {
        val masa = cansMasa()
        val edit = openEdit(masa)
        val form = edit.binding
        // Waits for the title, both question rows and the dropdown's tag; typing any earlier could
        // be overwritten when the form fills.
        waitFor("the form filled") { form.editText2.text.toString() == masa.title && form.layoutQuestions.childCount == 2 && form.dropdown3.tag != null }
        form.editText2.setText("Bisiklet turu: Caddebostan")

        // the second question made optional (a tap on its row)
        val kask = form.layoutQuestions.getChildAt(1) as TextView
        // A tap on the question row toggles it to optional; the row's text then becomes the
        // question_optional format with the label.
        kask.performClick()
        waitFor("the question optional") { (form.layoutQuestions.getChildAt(1) as TextView).text == edit.getString(R.string.question_optional, "Kask boyun") }

        // a new guest: the photo comes from the gallery (guest upload)
        val guests = form.guestsView.binding
        guests.switchButtonMasaGuests.performClick()
        guests.textInputEditTexGuestName.setText("Elif Kaya")
        guests.textInputEditTextGuestBio.setText("Milli bisikletçi")
        // Adding without a photo is refused at once, and the photo error shows without any wait.
        guests.buttonAddGuest.performClick()
        assertEquals(View.VISIBLE, guests.textViewPhotoError.visibility)
        guests.buttonSelectFromGallery.performClick()
        val gallery = shadowOf(edit).nextStartedActivityForResult.intent
        assertEquals(GalleryActivity::class.java.name, gallery.component!!.className)
        assertTrue(gallery.getBooleanExtra("IS_GUEST_EXTRA_KEY", false))
        // The upload is registered in the store under the organiser as guest media, so the URL
        // returned by the gallery refers to a file the server holds.
        server.store.uploads["elif.png"] = Upload("elif.png", masa.organizerId, "image/png", ByteArray(8), "guest")
        // receiveResult delivers RESULT_OK with the image URL, as if the gallery had finished with
        // it.
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, Intent().putExtra("IMAGE_RESPONSE_EXTRA_KEY", "${server.baseUrl}cdn/elif.png"))
        guests.buttonAddGuest.performClick()
        waitFor("the guest listed") { "Elif Kaya" in texts(guests.recyclerViewGuests) }

        form.buttonSave.performClick()
        // The screen finishes after the save, and it must report RESULT_OK to its caller.
        waitFor("saved and closed") { edit.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        assertEquals("Bisiklet turu: Caddebostan", masa.title)
        // The first question stays required; the second, which was tapped, is now optional.
        assertEquals(listOf(true, false), masa.registrationQuestions!!.map { it["required"] })
        assertEquals(listOf("Elif Kaya"), masa.guests.map { it["name"] })
        // The guest's media is a map whose url is the URL returned by the gallery.
        assertEquals("${server.baseUrl}cdn/elif.png", (masa.guests.single()["media"] as Map<*, *>)["url"])
    }

    @Test
    fun aLimitPastTheIntRangeShowsTheLimitError() {
        val masa = cansMasa()
        val edit = openEdit(masa)
        val form = edit.binding
        waitFor("the form filled") { form.editText2.text.toString() == masa.title && form.dropdown3.tag != null }
        // The limit is entered with switch2 turned on.
        form.switch2.isChecked = true
        // 5000000000 is above Int.MAX_VALUE, 2147483647, so it doesn't fit an Int.
        form.editText3.setText("5000000000")
        form.buttonSave.performClick()
        // Read straight after the click, so the check happens on screen; the error is the
        // empty-field text, and the store's quota staying null shows nothing was saved.
        assertEquals(edit.getString(R.string.field_can_not_be_empty), form.inputLayout3.error)
        assertEquals(null, masa.quota)
    }

    companion object {
        /**
         * One server for the whole class, so each test's new masa stays in the store for the tests
         * after it.
         */
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
