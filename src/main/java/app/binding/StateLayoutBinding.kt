/*
 * Gathers the loading, error and empty overlay views as constructor-filled fields, with no inflate
 * or bind helper, so the caller must find each view and pass it in. Empty states come in several
 * styles, each with its own container and message; style 4 also has title and retry views.
 */
package app.binding

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dralerex.wellemex.ui.custom.StateLayout

/**
 * Views of layout view_layout_state, the loading, error and empty overlays that StateLayout
 * inflates into itself and looks up.
 */
class StateLayoutBinding(
    val rootView: StateLayout,
    val buttonEmptyPrimaryAction: Button,
    val frameLayoutEmptyStyle2Container: FrameLayout,
    val frameLayoutEmptyStyle3Container: FrameLayout,
    val frameLayoutEmptyStyle4Container: FrameLayout,
    val frameLayoutErrorContainer: FrameLayout,
    val frameLayoutProgressContainer: FrameLayout,
    val imageViewEmptyIcon: ImageView,
    val linearLayoutEmptyContainer: LinearLayout,
    val textViewEmptyMessage: TextView,
    val textViewEmptySecondaryAction: TextView,
    val textViewEmptyStyle2Message: TextView,
    val textViewEmptyStyle3Message: TextView,
    val textViewEmptyStyle4Message: TextView,
    val textViewEmptyStyle4Retry: TextView,
    val textViewEmptyStyle4Title: TextView,
    val textViewEmptyTitle: TextView,
    val textViewErrorMessage: TextView,
    val textViewErrorRetry: TextView,
    val textViewErrorTitle: TextView,
) : ViewBinding {
    /**
     * The root is the StateLayout itself, not a child inside it.
     */
    override fun getRoot(): StateLayout = rootView
}
