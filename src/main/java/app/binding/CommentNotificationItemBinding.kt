/*
 * Holds the views of one swipeable notification row that shows a comment card and a star rating
 * display beside the title, date and read marker, with delete and mark-read actions; it stores
 * views only and performs no lookup.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.dralerex.wellemex.ui.custom.StarReviewDisplayView
import com.google.android.material.card.MaterialCardView

/**
 * Views of layout comment_notification_item_layout; NotificationAdapter looks them up and builds this binding.
 */
class CommentNotificationItemBinding(
    val rootView: SwipeRevealLayout,
    val cardViewComment: MaterialCardView,
    val constraintLayout: ConstraintLayout,
    val imageViewTitle: ImageView,
    val linearLayout: LinearLayout,
    val starReviewDisplayView: StarReviewDisplayView,
    val swipeRevealLayout: SwipeRevealLayout,
    val textViewComment: TextView,
    val textViewDate: TextView,
    val textViewDelete: TextView,
    val textViewSetRead: TextView,
    val textViewTitle: TextView,
    val viewRead: View,
) : ViewBinding {
    /**
     * Returns the SwipeRevealLayout root without a cast, as the ViewBinding contract requires a
     * root view.
     */
    override fun getRoot(): SwipeRevealLayout = rootView
}
