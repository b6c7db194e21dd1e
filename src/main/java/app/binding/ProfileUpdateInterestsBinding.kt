/*
 * Stores the interests screen's toolbar, list, state layout and save button exactly as the caller
 * passes them, with no lookup of its own.
 */
package app.binding

import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dralerex.wellemex.ui.custom.ProgressButton
import com.dralerex.wellemex.ui.custom.StateLayout

/**
 * Views of layout activity_profile_interests; ProfileUpdateInterestsActivity.kt looks them up and
 * builds this binding.
 */
class ProfileUpdateInterestsBinding(
    val rootView: LinearLayout,
    val buttonSave: ProgressButton,
    val recyclerView: RecyclerView,
    val stateLayout: StateLayout,
    val toolbar: Toolbar,
) : ViewBinding {
    /**
     * Returns rootView, narrowed to LinearLayout.
     */
    override fun getRoot(): LinearLayout = rootView
}
