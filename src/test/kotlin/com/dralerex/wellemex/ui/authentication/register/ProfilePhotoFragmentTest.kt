/*
 * Takes a new user through registration and the SMS code to the photo step, then through the
 * gallery. A MediaStoreProvider registered under the "media" authority supplies the device photos,
 * and the image permission lets the gallery list them. The gallery is built from the captured
 * start-for-result intent, a photo is picked and saved on the crop screen, and the result is
 * handed back to the register screen by hand. The test checks the photo step's buttons and
 * continues to interests. The user's media must then be a CDN URL whose upload is stored as JPEG.
 */
package com.dralerex.wellemex.ui.authentication.register

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.wellemex.AppTesting.texts
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.register.RegisterFragmentTest.Companion.current
import com.dralerex.wellemex.ui.authentication.register.RegisterFragmentTest.Companion.signUpToPhotoStep
import com.dralerex.wellemex.ui.authentication.register.RegisterFragmentTest.Companion.waitFor
import com.dralerex.wellemex.ui.imagegallery.GalleryActivity
import com.dralerex.wellemex.ui.imagegallery.ImageCropFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.device.MediaStoreProvider
import org.junit.ClassRule

/** The sign-up photo goes through the gallery's crop-and-upload; the uploaded photo becomes the user's media. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the crop decodes and cuts the photo
class ProfilePhotoFragmentTest {

    @Test
    fun thePickedPhotoIsUploadedAndSavedAsTheProfilePhoto() {
        val app = RuntimeEnvironment.getApplication()
        // Registered before sign-up starts, so the provider is in place whenever the gallery
        // queries it.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val register = signUpToPhotoStep("umut@mail.test", "5367654321")

        register.findViewById<View>(R.id.buttonAddPhoto).performClick()
        var request: Intent? = null
        // A start for result, because the register screen waits for the picked photo to come back.
        waitFor("the gallery") { shadowOf(register).nextStartedActivityForResult?.takeIf { it.intent.component?.className == GalleryActivity::class.java.name }
            ?.also { request = it.intent } != null }
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, request).setup().get()
        var photo: View? = null
        // Waits until the adapter has laid out position 1, the item the test picks.
        waitFor("the device's photos") { photo = gallery.findViewById<RecyclerView>(R.id.recyclerView)
            ?.findViewHolderForAdapterPosition(1)?.itemView; photo != null }
        photo!!.performClick()
        waitFor("the crop screen") { gallery.supportFragmentManager.fragments.first().childFragmentManager.primaryNavigationFragment is ImageCropFragment }
        gallery.findViewById<View>(R.id.buttonSave).performClick()
        // Save crops and uploads; the gallery finishes only after the upload, by which point its
        // result code and intent are set.
        waitFor("the upload") { gallery.isFinishing }
        // Robolectric doesn't deliver results between activities, so the gallery's result is
        // passed to the register screen explicitly.
        shadowOf(register).receiveResult(request, shadowOf(gallery).resultCode, shadowOf(gallery).resultIntent)

        // The step changes from AddProfilePhotoFragment to ProfilePhotoFragment once a photo has
        // come back.
        waitFor("the photo shown") { current(register) is ProfilePhotoFragment }
        assertTrue(texts(register.window.decorView).containsAll(listOf("Fotoğrafı değiştir", "Devam et")))
        register.findViewById<View>(R.id.buttonContinue).performClick()
        waitFor("the interests step") { current(register) is TagSelectionFragment }
        val media = server.store.users.single { it.email == "umut@mail.test" }.media!!
        assertTrue(media, media.startsWith(server.baseUrl + "cdn/profile-"))
        // The upload is looked up by the last path segment of the media URL.
        assertEquals("image/jpeg", server.store.uploads.getValue(media.substringAfterLast('/')).contentType)
        // RESULT_OK confirms the gallery answered normally rather than being cancelled.
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).resultCode)
    }

    companion object {
        @get:ClassRule @JvmStatic val server = RegisterFragmentTest.server
    }
}
