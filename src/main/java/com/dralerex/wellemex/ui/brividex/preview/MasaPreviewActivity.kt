/*
 * Shows a read-only preview of the MasaModel passed in the launching intent and handles its
 * publication. createBinding inflates the layout and looks up every view by id, failing on the
 * first one that is missing. onCreate then sets up the toolbar, the edge-to-edge insets and the
 * collapsing app bar, and fills each section from the model. Publishing runs through
 * BriviDexViewModel, whose submit results swap the publish button for a progress indicator. On
 * success the screen opens MasaDetailActivity and finishes; on failure it shows an error dialog
 * and restores the button.
 */
package com.dralerex.wellemex.ui.brividex.preview

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.BriviDexViewModel
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import app.wellemex.common.AnalyticsTracker
import app.authentication.LoginSessionStore
import app.binding.MasaPreviewBinding
import app.binding.RuleItemBinding
import app.dates.parseDate
import app.dialog.DialogHelper
import extensions.getParcelableCompat
import util.formatAmount
import app.ui.guests.GuestAdapter
import app.auth.register.ViewClickListener
import app.chat.ViewClickListener as PublishConfirmClickListener
import app.ui.clicks.DispatchingClickListener
import app.ui.main.ActionClickListener
import app.ui.hilt.HiltBaseActivity
import app.ui.hilt.ImageAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.api.NetworkResult
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

/**
 * Previews the MasaModel passed in the intent and lets the user publish it through
 * BriviDexViewModel, or return to keep editing.
 */
@AndroidEntryPoint
class MasaPreviewActivity :
    HiltBaseActivity<MasaPreviewBinding>() {

    /**
     * Injected by Hilt and read in onCreate, both for the login check and for the avatar and full
     * name shown in the user row.
     */
    @Inject
    lateinit var mAuthentication: LoginSessionStore

    /**
     * Receives event_create_view_success after a successful submit, but only when the masa's start
     * string parses to a date.
     */
    @Inject
    lateinit var mMasaAnalytics: AnalyticsTracker

    /**
     * Inflates the layout without a parent and builds MasaPreviewBinding by hand. Any id missing
     * from the layout throws NullPointerException naming that id, so the layout and this list must
     * change together.
     */
    override fun createBinding(): MasaPreviewBinding {
        val v = layoutInflater.inflate(R.layout.activity_masa_preview, null, false)

        // Every view of the layout must be present; the first missing id is reported by name
        fun <T : View> required(id: Int): T = v.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))

        val appBarLayout = required<AppBarLayout>(R.id.appBarLayout)
        val buttonDraft = required<Button>(R.id.buttonDraft)
        val buttonEdit = required<Button>(R.id.buttonEdit)
        val buttonPublish = required<Button>(R.id.buttonPublish)
        val chipGroupTags = required<ChipGroup>(R.id.chipGroupTags)
        // Views looked up without keeping the result are only checked for presence; the binding
        // has no field for them.
        required<CollapsingToolbarLayout>(R.id.collapsingToolbar)
        val dotsIndicator = required<DotsIndicator>(R.id.dotsIndicator)
        required<ImageView>(R.id.imageView3)
        required<ImageView>(R.id.imageViewPrice)
        val imageViewUser = required<ImageView>(R.id.imageViewUser)
        val imageViewVenue = required<ImageView>(R.id.imageViewVenue)
        val linearLayoutMasaCancellationRules = required<LinearLayout>(R.id.linearLayoutMasaCancellationRules)
        val linearLayoutMasaRules = required<LinearLayout>(R.id.linearLayoutMasaRules)
        val progressBarPublish = required<CircularProgressIndicator>(R.id.progressBarPublish)
        val recyclerViewGuests = required<RecyclerView>(R.id.recyclerViewGuests)
        val textViewCancellationRuleContent = required<TextView>(R.id.textViewCancellationRuleContent)
        val textViewCancellationRuleName = required<TextView>(R.id.textViewCancellationRuleName)
        val textViewCancellationRulesTitle = required<TextView>(R.id.textViewCancellationRulesTitle)
        val textViewCategoryTheme = required<TextView>(R.id.textViewCategoryTheme)
        val textViewDay = required<TextView>(R.id.textViewDay)
        val textViewDescription = required<TextView>(R.id.textViewDescription)
        val textViewFee = required<TextView>(R.id.textViewFee)
        val textViewGuestsTitle = required<TextView>(R.id.textViewGuestsTitle)
        val textViewLearnMore = required<TextView>(R.id.textViewLearnMore)
        val textViewRulesTitle = required<TextView>(R.id.textViewRulesTitle)
        val textViewTagsTitle = required<TextView>(R.id.textViewTagsTitle)
        val textViewTitle = required<TextView>(R.id.textViewTitle)
        required<TextView>(R.id.textViewUserSubTitle)
        val textViewUserTitle = required<TextView>(R.id.textViewUserTitle)
        val textViewYear = required<TextView>(R.id.textViewYear)
        val textviewExpenses = required<TextView>(R.id.textviewExpenses)
        val toolBar = required<Toolbar>(R.id.toolBar)
        val venueSubTitle = required<TextView>(R.id.venueSubTitle)
        val venueTitle = required<TextView>(R.id.venueTitle)
        val viewPager = required<ViewPager2>(R.id.viewPager)
        val viewTopShadow = required<View>(R.id.viewTopShadow)

        // The cast requires the layout's top-level element to be a CoordinatorLayout; any other
        // root throws ClassCastException here.
        return MasaPreviewBinding(
            rootView = v as CoordinatorLayout,
            appBarLayout = appBarLayout,
            buttonDraft = buttonDraft,
            buttonEdit = buttonEdit,
            buttonPublish = buttonPublish,
            chipGroupTags = chipGroupTags,
            dotsIndicator = dotsIndicator,
            imageViewUser = imageViewUser,
            imageViewVenue = imageViewVenue,
            linearLayoutMasaCancellationRules = linearLayoutMasaCancellationRules,
            linearLayoutMasaRules = linearLayoutMasaRules,
            progressBarPublish = progressBarPublish,
            recyclerViewGuests = recyclerViewGuests,
            textViewCancellationRuleContent = textViewCancellationRuleContent,
            textViewCancellationRuleName = textViewCancellationRuleName,
            textViewCancellationRulesTitle = textViewCancellationRulesTitle,
            textViewCategoryTheme = textViewCategoryTheme,
            textViewDay = textViewDay,
            textViewDescription = textViewDescription,
            textViewFee = textViewFee,
            textViewGuestsTitle = textViewGuestsTitle,
            textViewLearnMore = textViewLearnMore,
            textViewRulesTitle = textViewRulesTitle,
            textViewTagsTitle = textViewTagsTitle,
            textViewTitle = textViewTitle,
            textViewUserTitle = textViewUserTitle,
            textViewYear = textViewYear,
            textviewExpenses = textviewExpenses,
            toolBar = toolBar,
            venueSubTitle = venueSubTitle,
            venueTitle = venueTitle,
            viewPager = viewPager,
            viewTopShadow = viewTopShadow,
        )
    }

    /**
     * The statusBarColor setter used below is deprecated on newer API levels, and this suppression
     * covers those calls.
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = viewBinding

        val activity = this@MasaPreviewActivity

        // The toolbar becomes the support action bar, so the up arrow and its custom white icon
        // set next apply to it.
        setSupportActionBar(binding.toolBar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_round_arrow_back__white_24)

        // Logs the toolbar title once the toolbar has run its queued work; nothing reads this
        // output.
        binding.toolBar.post {
            Log.i("TEXT_SIZE", "TEXT_VIEW: ${binding.toolBar.title}")
        }
        // The delegate is lazy, so the view model is first created when submit is observed. The
        // second viewModels delegate given to the publish listener resolves from the same activity
        // ViewModelStore, so it reaches this same instance.
        val viewModel: BriviDexViewModel by viewModels()

        // Draft keeps the saved masa as a draft: the main screen opens with the drafts sheet.
        binding.buttonDraft.setOnClickListener(ActionClickListener(activity, 7))

        // Lets content draw behind the system bars. The insets listener below then pads only the
        // bottom, so the collapsing header still runs under the status bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT

        // Used only to keep status bar icons light on both collapse and expand, over the
        // transparent bar.
        val windowInsetsControllerCompat =
            WindowInsetsControllerCompat(window, binding.root)

        // Pads the root by the navigation bar height, for example 48px of bar gives 48px of bottom
        // padding. The insets are returned unconsumed, so child views still receive them.
        val insetsListener = View.OnApplyWindowInsetsListener { rootView, insets ->
            val navBarHeight = WindowInsetsCompat.toWindowInsetsCompat(insets)
                .getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // updatePadding changes only the bottom value and keeps the other three paddings as
            // they are.
            binding.root.updatePadding(bottom = navBarHeight)

            insets
        }

        binding.root.setOnApplyWindowInsetsListener(insetsListener)

        // Acts only on transitions between fully collapsed and not collapsed.
        // isToolbarTextBtnShown records which state was last applied, so repeated offsets for the
        // same state change nothing.
        val appBarListener = object : AppBarLayout.OnOffsetChangedListener {
            // Holds the dp24 dimension in pixels; on expand it is applied as a negative top title
            // margin.
            private val actionBarSize =
                resources.getDimensionPixelSize(R.dimen.dp24)

            private var isToolbarTextBtnShown = false

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // The bar counts as collapsed only when the offset's magnitude equals
                // totalScrollRange. With a range of 600, an offset of -600 gives 0 and collapses,
                // while -599 falls to the expand branch.
                if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
                    if (!isToolbarTextBtnShown) {
                        binding.toolBar.setTitleTextColor(Color.WHITE)
                        // The top margin becomes minus the subtitle's character count, or 0 when
                        // there is no subtitle.
                        binding.toolBar.setTitleMargin(
                            0,
                            -(binding.toolBar.subtitle?.length ?: 0),
                            0,
                            0
                        )
                        isToolbarTextBtnShown = true

                        windowInsetsControllerCompat.isAppearanceLightStatusBars = false
                        window.statusBarColor = Color.TRANSPARENT
                    }
                } else if (isToolbarTextBtnShown) {
                    //Expand

                    binding.toolBar.setTitleTextColor(Color.WHITE)
                    // On leaving the collapsed state, the title moves up by dp24 pixels and the
                    // subtitle is cleared.
                    binding.toolBar.setTitleMargin(0, -actionBarSize, 0, 0)
                    binding.toolBar.subtitle = null
                    isToolbarTextBtnShown = false

                    windowInsetsControllerCompat.isAppearanceLightStatusBars = false
                    window.statusBarColor = Color.TRANSPARENT
                }
            }
        }

        binding.appBarLayout.addOnOffsetChangedListener(appBarListener)

        // Without this extra there is nothing to preview, so the activity finishes and returns
        // before any listener or content is set up.
        val masaModel = intent.getParcelableCompat(
            "MASA_MODEL_EXTRA_KEY",
            MasaModel::class.java
        )

        if (masaModel == null) {
            finish()
            return
        }

        // finish() does not end onCreate, so the code below still runs for a logged-out user. In
        // that case login may be null and is read with null-safe calls.
        if (!mAuthentication.isLoggedIn()) {
            finish()
        }
        // Reads the current value once, so later login changes do not update the user row.
        val login = mAuthentication.login.value

        // A null media URL or a failed load shows the gray profile icon, cropped to a circle like
        // a loaded photo.
        Glide.with(activity)
            .load(login?.media)
            .placeholder(R.drawable.ic_profile_gray)
            .error(R.drawable.ic_profile_gray)
            .transform(CircleCrop())
            .into(binding.imageViewUser)

        binding.textViewUserTitle.text = login?.fullName

        // EmptyResult is treated as in progress. Each result toggles the publish button against
        // the progress indicator, and other result types are ignored.
        viewModel.submit.observe(this) {
            when (it) {
                is NetworkResult.EmptyResult -> {
                    // INVISIBLE keeps the button's space, so the indicator takes its place without
                    // shifting the layout.
                    binding.buttonPublish.visibility = View.INVISIBLE
                    binding.progressBarPublish.visibility = View.VISIBLE
                }
                is NetworkResult.SuccessResult -> {
                    // Analytics are skipped when start is missing or parseDate returns null, but
                    // navigation below happens either way.
                    masaModel.start?.let {
                        parseDate(it)?.let {
                            // Formats the date with Turkish month names, as day, full month name,
                            // comma and year.
                            val simpleDateFormat = SimpleDateFormat("dd MMMM, yyyy", Locale.forLanguageTag("tr"))

                            val date = simpleDateFormat.format(it)

                            val bundle = bundleOf(
                                "item_name" to masaModel.title,
                                "item_id" to masaModel.id,
                                "date" to date
                            )
                            mMasaAnalytics.logEvent(bundle, "event_create_view_success")
                        }
                    }
                    // The detail screen gets the masa id and a flag to open its share dialog.
                    // finish() removes the preview from the back stack.
                    startActivity(Intent(activity, MasaDetailActivity::class.java).apply {
                        putExtra("MASA_ID_EXTRA_KEY", masaModel.id)
                        putExtra("CREATE_SHARE_DIALOG_EXTRA_KEY", true)
                    })
                    finish()
                }
                is NetworkResult.ErrorResult -> {
                    // The dialog shows the server's message, and the button comes back so the user
                    // can try publishing again.
                    DialogHelper.showSimpleErrorDialog(activity, it.errorResponse.message)
                    binding.buttonPublish.visibility = View.VISIBLE
                    binding.progressBarPublish.visibility = View.INVISIBLE
                }
                else -> {
                }
            }
        }

        // Publishing asks for confirmation first.
        binding.buttonPublish.setOnClickListener(PublishConfirmClickListener(activity, masaModel, viewModels<BriviDexViewModel>(), 1))

        // Tapping a photo shows all of them full screen, starting at the current page.
        val adapter = ImageAdapter(ViewClickListener(activity, masaModel, binding, 5))

        // A null media list gives the pager no pages.
        adapter.setItems(masaModel.media ?: emptyList())

        binding.viewPager.adapter = adapter
        // The indicator is attached after the adapter is set, so it gets one dot per media item.
        binding.dotsIndicator.attachTo(binding.viewPager)

        val category = masaModel.category
        val theme = masaModel.theme

        binding.textViewCategoryTheme.text = getString(
            R.string.category_theme_args,
            category?.name,
            theme?.name
        )
        binding.textViewTitle.text = masaModel.title
        // start must match this pattern exactly, with a literal Z, or parse throws ParseException.
        // The UTC zone makes the parsed instant correct, and the formatters below then show it in
        // the device's default zone.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.forLanguageTag("tr"))
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        masaModel.start?.let {
            dateFormat.parse(it)?.let {
                val simpleDateFormat =
                    SimpleDateFormat("dd MMMM, yyyy", Locale.forLanguageTag("tr"))
                // Shows the date as day, Turkish month name and year.
                binding.textViewYear.text = simpleDateFormat.format(it)

                val simpleDateFormat2 =
                    SimpleDateFormat("EEEE, HH:mm", Locale.forLanguageTag("tr"))
                // Shows the Turkish weekday name and the 24-hour local time.
                binding.textViewDay.text = simpleDateFormat2.format(it)
            }
        }

        // A physical venue takes precedence. An online venue shows its app name, an online label
        // and the online icon, and with neither the layout's defaults remain.
        masaModel.venueModel?.let {
            binding.venueTitle.text = masaModel.venueModel!!.name
            binding.venueSubTitle.text = masaModel.venueModel!!.city
        } ?: run {
            if (masaModel.onlineVenueModel != null) {
                binding.venueTitle.text = masaModel.onlineVenueModel?.appName
                binding.venueSubTitle.text = getString(R.string.online)
                binding.imageViewVenue.setImageResource(R.drawable.ic_zoom_online_30)
            }
        }

        val payment = masaModel.payment
        // A missing payment or type counts as 1 and shows free. Only type 0 shows a fee, formatted
        // by formatAmount, or "0.0" when the fee is null.
        when (payment?.type ?: 1) {
            0 -> binding.textViewFee.text =
                getString(R.string.tl_args, payment?.fee?.let { it.formatAmount() } ?: "0.0")
            else -> {
                binding.textViewFee.text = getString(R.string.free_to_join)
            }
        }

        // Expense types 0, 1 and 2 each set their own text, with type 0 including the formatted
        // average amount. Any other type, or a missing expense, leaves the layout's text.
        payment?.expense?.let {
            when (it.type) {
                0 -> {
                    binding.textviewExpenses.text = getString(
                        R.string.masa_expense_type_0_args,
                        it.averageAmount?.formatAmount()
                    )
                }
                1 -> {
                    binding.textviewExpenses.text = getString(R.string.masa_expense_type_1)
                }
                2 -> {
                    binding.textviewExpenses.text = getString(R.string.masa_expense_type_2)
                }
                else -> {}
            }
        }

        // A null or empty guest list hides both the guest title and the list.
        if (masaModel.guests.isNullOrEmpty().not()) {
            val guestAdapter = GuestAdapter()
            guestAdapter.setItems(masaModel.guests!!)

            binding.recyclerViewGuests.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
                this@MasaPreviewActivity,
                androidx.recyclerview.widget.RecyclerView.HORIZONTAL,
                false
            )
            // setHasFixedSize lets RecyclerView skip re-measuring itself when only the adapter
            // contents change.
            binding.recyclerViewGuests.setHasFixedSize(true)
            binding.recyclerViewGuests.adapter = guestAdapter
        } else {
            binding.textViewGuestsTitle.visibility = View.GONE
            binding.recyclerViewGuests.visibility = View.GONE
        }

        binding.textViewDescription.text = masaModel.description

        masaModel.rules?.forEach {
            // Adds one rule row per string, in list order.
            val itemBinding = RuleItemBinding.inflate(layoutInflater, binding.linearLayoutMasaRules)
            (itemBinding.textView as TextView).text = it

            binding.linearLayoutMasaRules.addView(itemBinding.rootView)
        }

        // The rules section and its title are shown only when at least one row was added;
        // otherwise their visibility stays as the layout declares.
        if (binding.linearLayoutMasaRules.childCount > 0) {
            binding.linearLayoutMasaRules.visibility = View.VISIBLE
            binding.textViewRulesTitle.visibility = View.VISIBLE
        }

        val cancellationRule = masaModel.payment?.cancellationAndRefundPolicy
        if (cancellationRule != null) {
            binding.textViewCancellationRuleName.text = cancellationRule.name
            binding.textViewCancellationRuleContent.text = cancellationRule.description
            // Once laid out, offer "learn more" when the rule text is cut off
            binding.textViewCancellationRuleContent.post {
                // Runs after layout. If the text has not been laid out yet, learn more stays as
                // the layout declares, and a positive ellipsis count on the last line means the
                // text was cut off.
                val layout = binding.textViewCancellationRuleContent.layout ?: return@post
                val lastLine = layout.lineCount - 1
                if (lastLine >= 0 && layout.getEllipsisCount(lastLine) > 0) {
                    binding.textViewLearnMore.visibility = View.VISIBLE
                }
            }

            binding.textViewLearnMore.setOnClickListener {
                // The bottom sheet receives the rule description as plain text for the full view.
                val dialog = MasaCancellationRuleBottomFragment.newInstance(
                    message = cancellationRule.description.toString()
                )

                // Shown through the activity's fragment manager under the fragment's TAG.
                dialog.show(supportFragmentManager, MasaCancellationRuleBottomFragment.TAG)
            }
        } else {
            // Without a cancellation policy, the whole cancellation section and its title are
            // hidden.
            binding.textViewCancellationRulesTitle.visibility = View.GONE
            binding.linearLayoutMasaCancellationRules.visibility = View.GONE
        }

        // Adds one chip per tag. Each chip is disabled and has no close icon, so the tags are
        // display only.
        masaModel.tags?.forEach {
            val chip = layoutInflater.inflate(
                R.layout.chip_layout,
                binding.chipGroupTags,
                false
            ) as Chip
            chip.text = it
            chip.isEnabled = false
            binding.chipGroupTags.addView(chip)

            chip.isCloseIconVisible = false;
        }

        // The tags section is shown only when at least one chip was added.
        if (binding.chipGroupTags.childCount > 0) {
            binding.textViewTagsTitle.visibility = View.VISIBLE
            binding.chipGroupTags.visibility = View.VISIBLE
        }

        // Edit reopens the wizard on this masa (it finished when the preview opened).
        binding.buttonEdit.setOnClickListener(DispatchingClickListener(7, activity, masaModel))
    }
}
