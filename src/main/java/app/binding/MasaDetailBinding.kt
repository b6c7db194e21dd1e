/*
 * Holds typed references to the views of the masa detail screen, all passed in through the
 * constructor. The class itself performs no lookups and no null checks, so each field is exactly
 * what the builder handed in. The builder must match every argument to its layout id and keep the
 * parameter order. Many neighbouring parameters share a type, such as TextView, ImageView and
 * CircularProgressIndicator, so a swapped pair would still compile but wire up the wrong view.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.dralerex.wellemex.ui.custom.AttendeeImagesCounterLayout
import com.dralerex.wellemex.ui.custom.StarDisplayView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import androidx.viewbinding.ViewBinding

/**
 * Views of layout activity_masa_detail; MasaDetailActivity.kt looks them up and builds this binding.
 */
class MasaDetailBinding(
    val rootView: FrameLayout,
    val appBarLayout: AppBarLayout,
    val attendeeImagesCounterLayout: AttendeeImagesCounterLayout,
    val buttonFollow: MaterialButton,
    val buttonJoinNow: MaterialButton,
    val cardViewFavorite: CardView,
    val cardViewShare: CardView,
    val chipGroupTags: ChipGroup,
    val coordinatorLayout: CoordinatorLayout,
    val dotsIndicator: DotsIndicator,
    val frameLayoutFollow: FrameLayout,
    val frameLayoutMessage: FrameLayout,
    val imageView3: ImageView,
    val imageViewBookMark: ImageView,
    val imageViewParticipants: ImageView,
    val imageViewStar: ImageView,
    val imageViewUser: ImageView,
    val imageViewVenue: ImageView,
    val linearLayoutAttendeeContainer: LinearLayout,
    val linearLayoutMasaCancellationRules: LinearLayout,
    val linearLayoutMasaRules: LinearLayout,
    val linearlayoutAction: LinearLayout,
    val lottieLoadAnimationView: LottieAnimationView,
    val messageNotificationCircleImageView: ImageView,
    val progressIndicator: CircularProgressIndicator,
    val progressIndicatorBookMark: CircularProgressIndicator,
    val progressIndicatorFollow: CircularProgressIndicator,
    val recyclerViewGuests: RecyclerView,
    val starDisplayView: StarDisplayView,
    val textViewCancellationRuleContent: TextView,
    val textViewCancellationRuleName: TextView,
    val textViewCancellationRulesTitle: TextView,
    val textViewCategoryTheme: TextView,
    val textViewDay: TextView,
    val textViewDescription: TextView,
    val textViewFee: TextView,
    val textViewGuestsTitle: TextView,
    val textViewIsFollower: TextView,
    val textViewLearnMore: TextView,
    val textViewParticipantsSubTitle: TextView,
    val textViewPendingAttendees: TextView,
    val textViewRating: TextView,
    val textViewRatingCount: TextView,
    val textViewRulesTitle: TextView,
    val textViewTagsTitle: TextView,
    val textViewTitle: TextView,
    val textViewUserSubTitle: TextView,
    val textViewUserTitle: TextView,
    val textViewYear: TextView,
    val textviewExpenses: TextView,
    val toolBar: Toolbar,
    val venueSubTitle: TextView,
    val venueTitle: TextView,
    val viewPager: ViewPager2,
    val viewTopShadow: View,
) : ViewBinding {
    // The override narrows ViewBinding's View return type to FrameLayout, so callers reach
    // FrameLayout members on the root without casting. rootView is also a public val, so the same
    // object is reachable both ways.
    override fun getRoot(): FrameLayout = rootView
}
