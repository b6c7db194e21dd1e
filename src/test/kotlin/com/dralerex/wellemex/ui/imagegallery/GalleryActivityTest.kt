/*
 * Runs GalleryActivity with MediaStoreProvider registered under the media authority, so the
 * device's photos come from that provider. NATIVE graphics mode makes Robolectric draw real
 * bitmaps for the crop and rotation. Starting the activity launches the system permission request.
 * The test grants READ_MEDIA_IMAGES and answers with the requested names and a result for each.
 * The grid must then show the camera tile plus three photos without a restart. Picking a photo
 * opens ImageCropFragment, and rotate then save uploads it. The activity finishes with the
 * upload's URL, whose file name is looked up in the server's store to check the owner and the
 * type.
 */
package com.dralerex.wellemex.ui.imagegallery

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.wellemex.AppTesting.signIn
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.R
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
import com.dralerex.wellemex.ServerRule

/** The gallery asks for the photo permission; once granted the device's photos show at once; one picked, cropped and uploaded to the server comes back as its URL. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryActivityTest {

    @Test
    fun firstGrantShowsThePhotosAndThePickedOneIsUploaded() {
        val app = RuntimeEnvironment.getApplication()
        val login = signIn("ayse@mail.test", "Ayse.1234")
        // "media" is the MediaStore authority, so the activity's MediaStore queries reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        val intent = Intent(app, GalleryActivity::class.java).putExtra("USER_ID_EXTRA_KEY", "m1")
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, intent).setup().get()

        // Android's prompt: the read permission granted (the write one is not, past Android 9)
        val prompt = shadowOf(gallery).nextStartedActivityForResult.intent
        val asked = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        // The requested names must include READ_MEDIA_IMAGES.
        assertTrue(Manifest.permission.READ_MEDIA_IMAGES in asked)
        // Granting the permission in the shadow first makes later permission checks agree with the
        // result delivered next.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The results array lines up with the names by index: granted for READ_MEDIA_IMAGES and
        // denied for anything else that was asked.
        shadowOf(gallery).receiveResult(prompt, Activity.RESULT_OK, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                asked.map { if (it == Manifest.permission.READ_MEDIA_IMAGES) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }.toIntArray()))

        val host = gallery.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        val grid = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // the camera tile and the device's three photos
        waitFor("the device's photos") { grid.adapter?.itemCount == 4 && grid.childCount == 4 }
        // Position 1 is the first device photo; position 0 is the camera tile.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor("the crop screen") { host.childFragmentManager.primaryNavigationFragment is ImageCropFragment }
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.buttonRotate).performClick()
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.buttonSave).performClick()

        waitFor("the upload") { gallery.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).resultCode)
        val url = shadowOf(gallery).resultIntent.getStringExtra("IMAGE_RESPONSE_EXTRA_KEY")!!
        // The last path segment of the returned URL is the key the store uses for the upload.
        val upload = server.store.uploads[url.substringAfterLast('/')]!!
        // The upload belongs to the signed-in user.
        assertEquals(login.userId, upload.userId)
        // The cropped image must reach the server as image/jpeg.
        assertEquals("image/jpeg", upload.contentType)
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
