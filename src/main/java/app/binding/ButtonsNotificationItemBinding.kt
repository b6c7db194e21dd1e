/*
 * Holds the views of one swipeable notification row that carries a join button; the constructor
 * only stores what it is given and does no lookups, so whoever builds it must pass views from the
 * same inflated row.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.google.android.material.button.MaterialButton

/**
 * Views of layout buttons_notification_item_layout; NotificationAdapter looks them up and builds this binding.
 */
class ButtonsNotificationItemBinding(
    val rootView: SwipeRevealLayout,
    val buttonJoin: MaterialButton,
    val constraintLayout: ConstraintLayout,
    val imageViewTitle: ImageView,
    val linearLayout: LinearLayout,
    val swipeRevealLayout: SwipeRevealLayout,
    val textViewDate: TextView,
    val textViewDelete: TextView,
    val textViewSetRead: TextView,
    val textViewTitle: TextView,
    val viewRead: View,
) : ViewBinding {
    /**
     * Narrows the return type to SwipeRevealLayout so callers need no cast.
     */
    override fun getRoot(): SwipeRevealLayout = rootView
}
