/*
 * Holds the attended tab's list, empty message, retry button and progress indicator; nothing is
 * looked up here.
 */
package app.binding

import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * The attended-masas tab of a public profile (fragment_attendeed_masas); AttendedFragment looks
 * the views up and builds it.
 */
class FragmentAttendeedMasasBinding(
    val rootView: FrameLayout,
    val buttonTryAgain: Button,
    val progressIndicator: CircularProgressIndicator,
    val recyclerView: RecyclerView,
    val textViewEmptyMessage: TextView,
) : ViewBinding {
    /**
     * Typed as FrameLayout so callers get the root's concrete class.
     */
    override fun getRoot(): FrameLayout = rootView
}
