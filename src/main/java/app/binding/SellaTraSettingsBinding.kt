/*
 * Holds the views of one settings dialog as public read-only fields filled by the constructor. It
 * has no inflate or bind of its own, so every view must already be found in the inflated tree and
 * passed in, with the LinearLayout as root.
 */
package app.binding

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.switchmaterial.SwitchMaterial
import androidx.viewbinding.ViewBinding

/**
 * Views of layout fragment_chat_board_settings_dialog; SellaTraSettingsFragment.kt looks them up and builds this binding.
 */
class SellaTraSettingsBinding(
    val rootView: LinearLayout,
    val buttonLeaveChatGroup: Button,
    val attendeeCountTextView: TextView,
    val attendeesCountTextView: TextView,
    val canWriteImageView: ImageView,
    val canWriteLinearLayout: LinearLayout,
    val canWriteTextView: TextView,
    val dateTextView: TextView,
    val masaImageView: ImageView,
    val messageShareLinearLayout: LinearLayout,
    val muteSwitch: SwitchMaterial,
    val nestedScroll: NestedScrollView,
    val pendingAttendeeCountTextView: TextView,
    val titleTextView: TextView,
    val userListRecyclerView: RecyclerView,
    val venueTextView: TextView,
    val circularProgress: ProgressBar,
    val lottieLoadAnimationView: LottieAnimationView,
) : ViewBinding {
    /**
     * Returns rootView typed as LinearLayout, narrowing ViewBinding's View result so callers need
     * no cast.
     */
    override fun getRoot(): LinearLayout = rootView
}
