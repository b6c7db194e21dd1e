/*
 * Holds the seven views of an attendee counter layout under a LinearLayout root: three user image
 * slots, two frames and two texts. There is no factory here; the constructor takes views that were
 * already looked up and checks nothing itself.
 */
package app.binding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Views of layout attendee_images_counter_layout, which AttendeeImagesCounterLayout inflates into
 * itself and looks up; rootView is that layout.
 */
class AttendeeImagesCounterLayoutBinding(
    val rootView: LinearLayout,
    val frameLayoutCount: FrameLayout,
    val frameLayoutUserPictures: FrameLayout,
    val imageViewUser1: ImageView,
    val imageViewUser2: ImageView,
    val imageViewUser3: ImageView,
    val textViewAttendeePlusCount: TextView,
    val textViewParticipantTitle: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
