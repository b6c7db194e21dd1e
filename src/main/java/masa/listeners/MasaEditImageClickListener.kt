package masa.listeners

import android.content.Intent
import android.view.View
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.createmasatwo.image.BriviDexImagesSortActivity
import com.dralerex.wellemex.ui.masa.edit.MasaEditActivity

/**
 * Action 0 opens the time picker. Any other action opens image sorting, but only once at least one
 * image has been added.
 */
class MasaEditImageClickListener(
        private val activity: MasaEditActivity,
        private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> with(activity) {
                showTimePicker(false)
            }
            else -> with(activity) {
                val adapter = mediaAdapter
                // A single item means only the "add image" placeholder is present
                if (adapter.itemCount == 1) {
                    showToast(R.string.add_image_first)
                } else {
                    // The items are copied into a list of strings so they can be sent as a string
                    // array-list extra.
                    // The trailing empty item is the "add photo" button, not a photo.
                    val list = adapter.items.filterNotNull()
                    val images = ArrayList<String>()
                    images.addAll(list)

                    val intent = Intent(this, BriviDexImagesSortActivity::class.java).apply {
                        putStringArrayListExtra("IMAGE_RESPONSE_EXTRA_KEY", images)
                    }
                    locationLauncher.launch(intent)
                }
            }
        }
    }
}
