/*
 * Gives the organiser's masa preview screen typed, non-null references to its 30 named views,
 * rooted at a FrameLayout. Both inflate overloads end in bind, which looks up each id below the
 * root one at a time and throws through missing as soon as one is absent, so a half-built binding
 * never exists. The root is cast and the constructor called only after every lookup has succeeded.
 * The fields are @JvmField, so Java code reads them as plain public fields, while the root is
 * private and reachable only through getRoot.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.dralerex.wellemex.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.ChipGroup
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/**
 * Binding for activity_masa_preview_ticket_control: the masa preview of the organiser with the "check tickets" button.
 */
class ActivityMasaPreviewTicketControlBinding(
    private val rootView: FrameLayout,
    @JvmField val appBarLayout: AppBarLayout,
    @JvmField val buttonCheckTickets: Button,
    @JvmField val chipGroupTags: ChipGroup,
    @JvmField val coordinatorLayout: CoordinatorLayout,
    @JvmField val dotsIndicator: DotsIndicator,
    @JvmField val imageViewUser: ImageView,
    @JvmField val imageViewVenue: ImageView,
    @JvmField val linearLayoutMasaCancellationRules: LinearLayout,
    @JvmField val linearLayoutMasaRules: LinearLayout,
    @JvmField val lottieLoadAnimationView: LottieAnimationView,
    @JvmField val recyclerViewGuests: RecyclerView,
    @JvmField val textViewCancellationRuleContent: TextView,
    @JvmField val textViewCancellationRuleName: TextView,
    @JvmField val textViewCancellationRulesTitle: TextView,
    @JvmField val textViewCategoryTheme: TextView,
    @JvmField val textViewDay: TextView,
    @JvmField val textViewDescription: TextView,
    @JvmField val textViewFee: TextView,
    @JvmField val textViewGuestsTitle: TextView,
    @JvmField val textViewLearnMore: TextView,
    @JvmField val textViewRulesTitle: TextView,
    @JvmField val textViewTagsTitle: TextView,
    @JvmField val textViewTitle: TextView,
    @JvmField val textViewUserTitle: TextView,
    @JvmField val textViewYear: TextView,
    @JvmField val textviewExpenses: TextView,
    @JvmField val toolBar: Toolbar,
    @JvmField val venueSubTitle: TextView,
    @JvmField val venueTitle: TextView,
    @JvmField val viewPager: ViewPager2,
) : ViewBinding {

    // Narrows the ViewBinding return type to FrameLayout, so callers can use the root without a
    // cast.
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * The parent is passed to inflate only so it can build the root's LayoutParams from its
         * XML layout_ attributes; attaching is done separately, so that the root itself reaches
         * bind.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMasaPreviewTicketControlBinding {
            // With attachToRoot true, inflate would return parent instead of the new root, and
            // bind would then cast the wrong view to FrameLayout; passing false keeps the returned
            // view the root itself.
            val view = inflater.inflate(R.layout.activity_masa_preview_ticket_control, parent, false)
            // When attachToParent is true but parent is null, the safe call skips addView and the
            // root stays detached without any error.
            if (attachToParent) {
                parent?.addView(view)
            }
            // bind runs after any addView, so if a lookup throws, the root has already been added
            // to parent.
            return bind(view)
        }

        /**
         * Shorthand for no parent and no attach, which leaves the root without LayoutParams until
         * something adds it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMasaPreviewTicketControlBinding = inflate(inflater, null, false)

        /**
         * Works on any view tree whose root is a FrameLayout and holds all these ids below it;
         * ViewBindings.findChildViewById walks the children of view, so an id on the root itself
         * is not found.
         */
        @JvmStatic
        fun bind(view: View): ActivityMasaPreviewTicketControlBinding {
            // Lookups run in constructor order and stop at the first absent id. For example, a
            // layout without appBarLayout fails here, and no later id is checked; the
            // NullPointerException names that id's resource.
            val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appBarLayout) ?: throw missing(view, R.id.appBarLayout)
            val buttonCheckTickets = ViewBindings.findChildViewById<Button>(view, R.id.buttonCheckTickets) ?: throw missing(view, R.id.buttonCheckTickets)
            val chipGroupTags = ViewBindings.findChildViewById<ChipGroup>(view, R.id.chipGroupTags) ?: throw missing(view, R.id.chipGroupTags)
            val coordinatorLayout = ViewBindings.findChildViewById<CoordinatorLayout>(view, R.id.coordinatorLayout) ?: throw missing(view, R.id.coordinatorLayout)
            val dotsIndicator = ViewBindings.findChildViewById<DotsIndicator>(view, R.id.dotsIndicator) ?: throw missing(view, R.id.dotsIndicator)
            val imageViewUser = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewUser) ?: throw missing(view, R.id.imageViewUser)
            val imageViewVenue = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewVenue) ?: throw missing(view, R.id.imageViewVenue)
            val linearLayoutMasaCancellationRules = ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayoutMasaCancellationRules) ?: throw missing(view, R.id.linearLayoutMasaCancellationRules)
            val linearLayoutMasaRules = ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayoutMasaRules) ?: throw missing(view, R.id.linearLayoutMasaRules)
            // The type argument only fixes the declared type, and the view comes back without a
            // check. An id that belongs to a view of another class therefore fails with
            // ClassCastException at this assignment, not through missing.
            val lottieLoadAnimationView = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottieLoadAnimationView) ?: throw missing(view, R.id.lottieLoadAnimationView)
            val recyclerViewGuests = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerViewGuests) ?: throw missing(view, R.id.recyclerViewGuests)
            val textViewCancellationRuleContent = ViewBindings.findChildViewById<TextView>(view, R.id.textViewCancellationRuleContent) ?: throw missing(view, R.id.textViewCancellationRuleContent)
            val textViewCancellationRuleName = ViewBindings.findChildViewById<TextView>(view, R.id.textViewCancellationRuleName) ?: throw missing(view, R.id.textViewCancellationRuleName)
            val textViewCancellationRulesTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewCancellationRulesTitle) ?: throw missing(view, R.id.textViewCancellationRulesTitle)
            val textViewCategoryTheme = ViewBindings.findChildViewById<TextView>(view, R.id.textViewCategoryTheme) ?: throw missing(view, R.id.textViewCategoryTheme)
            val textViewDay = ViewBindings.findChildViewById<TextView>(view, R.id.textViewDay) ?: throw missing(view, R.id.textViewDay)
            val textViewDescription = ViewBindings.findChildViewById<TextView>(view, R.id.textViewDescription) ?: throw missing(view, R.id.textViewDescription)
            val textViewFee = ViewBindings.findChildViewById<TextView>(view, R.id.textViewFee) ?: throw missing(view, R.id.textViewFee)
            val textViewGuestsTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewGuestsTitle) ?: throw missing(view, R.id.textViewGuestsTitle)
            val textViewLearnMore = ViewBindings.findChildViewById<TextView>(view, R.id.textViewLearnMore) ?: throw missing(view, R.id.textViewLearnMore)
            val textViewRulesTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewRulesTitle) ?: throw missing(view, R.id.textViewRulesTitle)
            val textViewTagsTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTagsTitle) ?: throw missing(view, R.id.textViewTagsTitle)
            val textViewTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTitle) ?: throw missing(view, R.id.textViewTitle)
            val textViewUserTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewUserTitle) ?: throw missing(view, R.id.textViewUserTitle)
            val textViewYear = ViewBindings.findChildViewById<TextView>(view, R.id.textViewYear) ?: throw missing(view, R.id.textViewYear)
            val textviewExpenses = ViewBindings.findChildViewById<TextView>(view, R.id.textviewExpenses) ?: throw missing(view, R.id.textviewExpenses)
            val toolBar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolBar) ?: throw missing(view, R.id.toolBar)
            val venueSubTitle = ViewBindings.findChildViewById<TextView>(view, R.id.venueSubTitle) ?: throw missing(view, R.id.venueSubTitle)
            val venueTitle = ViewBindings.findChildViewById<TextView>(view, R.id.venueTitle) ?: throw missing(view, R.id.venueTitle)
            // This is the last lookup, so reaching the next line means all 30 views were found.
            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager) ?: throw missing(view, R.id.viewPager)
            // The FrameLayout cast comes last, so a root of the wrong class shows up only after
            // every child lookup has succeeded, as a ClassCastException. Arguments must follow the
            // constructor's parameter order exactly, because many are TextView and a swap between
            // two of them would still compile.
            return ActivityMasaPreviewTicketControlBinding(view as FrameLayout, appBarLayout, buttonCheckTickets, chipGroupTags, coordinatorLayout, dotsIndicator, imageViewUser, imageViewVenue, linearLayoutMasaCancellationRules, linearLayoutMasaRules, lottieLoadAnimationView, recyclerViewGuests, textViewCancellationRuleContent, textViewCancellationRuleName, textViewCancellationRulesTitle, textViewCategoryTheme, textViewDay, textViewDescription, textViewFee, textViewGuestsTitle, textViewLearnMore, textViewRulesTitle, textViewTagsTitle, textViewTitle, textViewUserTitle, textViewYear, textviewExpenses, toolBar, venueSubTitle, venueTitle, viewPager)
        }

        /**
         * Only builds the exception; each caller throws it after the elvis operator.
         * getResourceName turns the integer id into its package:type/entry string for the message.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
