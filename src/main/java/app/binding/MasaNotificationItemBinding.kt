/*
 * Holds the views of one notification row as public vals set by the constructor, with no lookups
 * of its own. Both rootView and swipeRevealLayout are SwipeRevealLayout, and nothing here says
 * whether they are one view or two.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.google.android.material.card.MaterialCardView

/**
 * Views of layout masa_notification_item_layout; NotificationAdapter looks them up and builds this binding.
 */
class MasaNotificationItemBinding(
    val rootView: SwipeRevealLayout,
    val cardViewMasa: MaterialCardView,
    val constraintLayout: ConstraintLayout,
    val imageViewMasa: ImageView,
    val imageViewTitle: ImageView,
    val linearLayout: LinearLayout,
    val swipeRevealLayout: SwipeRevealLayout,
    val textViewDate: TextView,
    val textViewDelete: TextView,
    val textViewMasaDate: TextView,
    val textViewMasaTitle: TextView,
    val textViewSetRead: TextView,
    val textViewTitle: TextView,
    val textViewVenue: TextView,
    val viewRead: View,
) : ViewBinding {
    /**
     * Returns rootView, not swipeRevealLayout, as the binding root.
     */
    override fun getRoot(): SwipeRevealLayout = rootView
}
