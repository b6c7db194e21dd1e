/*
 * Stores the drafts sheet's list inside its scroll view, the loading animation and the bottom card
 * with the create button; lookups happen in the caller.
 */
package app.binding

import android.widget.Button
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView

/**
 * Views of layout fragment_dialog_drafts (the drafts bottom sheet); DraftsDialogFragment looks them
 * up and builds this binding.
 */
class FragmentDialogDraftsBinding(
    val rootView: LinearLayout,
    val buttonCreateNewMasa: Button,
    val cardViewBottom: CardView,
    val lottieLoadAnimationView: LottieAnimationView,
    val nestedScrollView: NestedScrollView,
    val recyclerViewDrafts: RecyclerView,
) : ViewBinding {
    /**
     * Returns the stored root narrowed to LinearLayout.
     */
    override fun getRoot(): LinearLayout = rootView
}
