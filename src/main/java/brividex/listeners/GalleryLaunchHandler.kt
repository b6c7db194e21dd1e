/*
 * Handles taps on the image list, and only a tap on the last position opens GalleryActivity
 * through the fragment's document picker launcher.
 */
package brividex.listeners

import android.content.Intent
import com.dralerex.wellemex.ui.brividex.createmasatwo.BriviDexTwoFragment
import com.dralerex.wellemex.ui.imagegallery.GalleryActivity
import kotlin.jvm.internal.Ref

class GalleryLaunchHandler(
    private val fragment: BriviDexTwoFragment,
    private val userId: Ref.ObjectRef<String>
) : Function2<Int, String?, Unit> {
    override fun invoke(position: Int, item: String?) {
        // With four items only position 3 matches; userId is read at tap time, so a value set
        // after construction is the one passed.
        if (position == fragment.imageAdapter.itemCount - 1) {
            val intent = Intent(fragment.requireContext(), GalleryActivity::class.java)
            intent.putExtra("USER_ID_EXTRA_KEY", userId.element)
            fragment.documentPickerLauncher.launch(intent)
        }
    }
}
