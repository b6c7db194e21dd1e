/*
 * Carries the views of the masa preview screen as public vals set by the constructor; no lookup or
 * validation happens here. Many fields match MasaDetailBinding in name and type, such as the tags,
 * rules, venue and guests views. buttonDraft, buttonEdit, buttonPublish and progressBarPublish
 * appear only in this binding.
 */
package app.binding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.ChipGroup
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import androidx.viewbinding.ViewBinding

/**
 * Views of layout activity_masa_preview; MasaPreviewActivity.kt looks them up and builds this binding.
 */
class MasaPreviewBinding(
    val rootView: CoordinatorLayout,
    val appBarLayout: AppBarLayout,
    val buttonDraft: Button,
    val buttonEdit: Button,
    val buttonPublish: Button,
    val chipGroupTags: ChipGroup,
    val dotsIndicator: DotsIndicator,
    val imageViewUser: ImageView,
    val imageViewVenue: ImageView,
    val linearLayoutMasaCancellationRules: LinearLayout,
    val linearLayoutMasaRules: LinearLayout,
    val progressBarPublish: CircularProgressIndicator,
    val recyclerViewGuests: RecyclerView,
    val textViewCancellationRuleContent: TextView,
    val textViewCancellationRuleName: TextView,
    val textViewCancellationRulesTitle: TextView,
    val textViewCategoryTheme: TextView,
    val textViewDay: TextView,
    val textViewDescription: TextView,
    val textViewFee: TextView,
    val textViewGuestsTitle: TextView,
    val textViewLearnMore: TextView,
    val textViewRulesTitle: TextView,
    val textViewTagsTitle: TextView,
    val textViewTitle: TextView,
    val textViewUserTitle: TextView,
    val textViewYear: TextView,
    val textviewExpenses: TextView,
    val toolBar: Toolbar,
    val venueSubTitle: TextView,
    val venueTitle: TextView,
    val viewPager: ViewPager2,
    val viewTopShadow: View,
) : ViewBinding {
    /**
     * The root is a CoordinatorLayout, and appBarLayout is a separate field rather than the root.
     */
    override fun getRoot(): CoordinatorLayout = rootView
}
