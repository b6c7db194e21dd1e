/*
 * Shows a read-only preview of one masa opened from a deep link. onCreate reads the id from the
 * intent URI, sets up an edge-to-edge window and toolbar, observes the view model's masaDetail
 * LiveData and then requests the detail. Each result state switches between a loading animation
 * and the content. A success fills the image pager, texts, guest list, rules, tags, cancellation
 * policy and moderator block from the masa and its moderator. An error opens a dialog whose retry
 * reuses the same id, so mMasaId must be set before any request.
 */
package com.dralerex.wellemex.ui.ticket

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import ui.BaseViewBindingActivity
import app.ticket.ui.TicketAppBarOffsetListener
import app.ticket.ui.ViewClickListener
import app.clicks.ActionClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.google.android.material.chip.Chip
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.detail.MasaDetailViewModel
import app.binding.ActivityMasaPreviewTicketControlBinding
import app.binding.RuleItemBinding
import app.dialog.DialogHelper
import app.ui.hilt.ImageAdapter
import app.ui.guests.GuestAdapter
import app.ui.onboarding.InsetsMarginListener
import app.auth.register.MultiActionClickListener
import app.api.NetworkResult
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import util.formatPrice

/**
 * Activity whose whole screen is built inside onCreate and refreshed from each masaDetail
 * emission.
 */
class MasaPreviewTicketControlActivity : BaseViewBindingActivity<ActivityMasaPreviewTicketControlBinding>() {
    /**
     * Scoped to this activity through the viewModels delegate, so both the first request and the
     * dialog retry go to the same instance.
     */
    val viewModel by viewModels<MasaDetailViewModel>()
    /**
     * Set on every branch of the scheme check before it is read, and reused by the retry callback
     * in the error dialog.
     */
    lateinit var mMasaId: String

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Supplies the binding that BaseViewBindingActivity exposes as viewBinding throughout
     * onCreate.
     */
    override fun createBinding() = ActivityMasaPreviewTicketControlBinding.inflate(layoutInflater)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(viewBinding.toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setLogo(R.drawable.ic_logo_horizontal_light)
        supportActionBar?.title = ""
        viewBinding.toolBar.post { viewBinding.toolBar.navigationIcon }

        // the masa id comes from a deep link: a query parameter or the last path segment
        if (intent.data?.scheme == "masaapp") {
            // With the masaapp scheme the id is the masaId query parameter; a missing parameter
            // becomes an empty string.
            mMasaId = intent.data?.getQueryParameter("masaId") ?: ""
        } else if (intent.data?.scheme == "https") {
            // With https the id is the last path segment, so a path ending in segment abc gives
            // the id abc.
            mMasaId = intent.data?.lastPathSegment ?: ""
        } else {
            mMasaId = ""
        }
        // An empty string marks a missing id and makes the activity request its own closing.
        if (mMasaId == "") {
            finish()
        }

        //status bar color
        val window = window
        // Lets content draw behind the system bars; with the transparent status bar below, the
        // root insets listener has to supply the margins.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        val insetsControllerCompat = WindowInsetsControllerCompat(window, viewBinding.root)

        viewBinding.root.setOnApplyWindowInsetsListener(InsetsMarginListener(this, 1))

        // The app bar offset listener gets this 24dp pixel size as its maximum height, together
        // with the insets controller built above.
        val maxAppBarHeight = resources.getDimensionPixelSize(R.dimen.dp24)
        viewBinding.appBarLayout.addOnOffsetChangedListener(
            TicketAppBarOffsetListener(
                maxAppBarHeight,
                this,
                insetsControllerCompat,
            ),
        )

        // Each emission reapplies visibility, so a retry after an error goes back through Loading
        // before it shows content again.
        viewModel.masaDetail.observe(this) { result ->
            when (result) {
                is NetworkResult.EmptyResult, NetworkResult.Loading -> {
                    // The content stays INVISIBLE rather than GONE while loading, so it keeps its
                    // layout space and only the animation shows.
                    viewBinding.coordinatorLayout.visibility = View.INVISIBLE
                    viewBinding.lottieLoadAnimationView.visibility = View.VISIBLE
                }

                is NetworkResult.SuccessResult -> {
                    viewBinding.lottieLoadAnimationView.visibility = View.GONE
                    viewBinding.coordinatorLayout.visibility = View.VISIBLE

                    val data = result.data

                    data.masa.apply {
                        // The click listener gets the activity, the masa itself and the binding,
                        // so the adapter's item clicks can reach this masa's data.
                        val imageAdapter =
                            ImageAdapter(MultiActionClickListener(this@MasaPreviewTicketControlActivity, this, viewBinding, 15))
                        // A null media list gives an empty pager, and null entries are dropped
                        // before the adapter sees them.
                        imageAdapter.setItems(this.media?.filterNotNull() ?: emptyList())
                        viewBinding.viewPager.adapter = imageAdapter
                        // Attached after the adapter is set so the indicator can read the page
                        // count.
                        viewBinding.dotsIndicator.attachTo(viewBinding.viewPager)

                        val value = getString(R.string.category_theme_args, this.category?.name, this.theme?.name)
                        viewBinding.textViewCategoryTheme.text = value
                        viewBinding.textViewTitle.text = this.title

                        // The start string is parsed as UTC with literal T and Z, and the two
                        // display formatters use the device's default time zone, so the shown day
                        // and hour are local time.
                        val pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'"
                        val simpleDateFormat = SimpleDateFormat(pattern, Locale.forLanguageTag("tr"))
                        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
                        this.start?.let {
                            val parse = simpleDateFormat.parse(it)
                            // If start is null or parse returns null, the year and day texts keep
                            // whatever they held before.
                            parse?.let { date ->
                                viewBinding.textViewYear.text =
                                    SimpleDateFormat("dd MMMM, yyyy", Locale.forLanguageTag("tr")).format(date)
                                viewBinding.textViewDay.text =
                                    SimpleDateFormat("EEEE, HH:mm", Locale.forLanguageTag("tr")).format(date)
                            }
                        }

                        // A physical venue takes priority; the online venue is used only when
                        // venueModel is null, and with neither the venue views stay unchanged.
                        this.venueModel?.let {
                            viewBinding.venueTitle.text = it.name
                            viewBinding.venueSubTitle.text = it.city
                        } ?: this.onlineVenueModel?.let {
                            viewBinding.venueTitle.text = it.appName
                            viewBinding.venueSubTitle.text = getString(R.string.online)
                            viewBinding.imageViewVenue.setImageResource(R.drawable.ic_zoom_online_30)
                        }

                        // A missing payment counts as type 1 and shows free_to_join; only type 0
                        // shows the price, and a type 0 with a null fee shows 0.0.
                        when (this.payment?.type ?: 1) {
                            0 -> {
                                viewBinding.textViewFee.text =
                                    getString(R.string.tl_args, this.payment?.fee?.formatPrice() ?: "0.0")
                            }
                            else -> {
                                viewBinding.textViewFee.text = getString(R.string.free_to_join)
                            }
                        }

                        this.payment?.expense?.let { expense ->
                            when (expense.type) {
                                0 -> {
                                    // The decimal point becomes a comma, so an average amount of
                                    // 12.5 is shown as 12,5.
                                    val averageAmount = expense.averageAmount?.toString()?.replace(".", ",")
                                    viewBinding.textviewExpenses.text =
                                        getString(R.string.masa_expense_type_0_args, averageAmount)
                                }

                                1 -> {
                                    viewBinding.textviewExpenses.text =
                                        getString(R.string.masa_expense_type_1)
                                }

                                // Expense types other than 0, 1 and 2, or a null expense, leave
                                // the expenses text unchanged.
                                2 -> {
                                    viewBinding.textviewExpenses.text =
                                        getString(R.string.masa_expense_type_2)
                                }
                            }
                        }

                        val guests = this.guests
                        // A null or empty guest list hides both the title and the list instead of
                        // building an adapter.
                        if (!guests.isNullOrEmpty()) {
                            val guestAdapter = GuestAdapter()
                            guestAdapter.setItems(guests.filterNotNull())
                            viewBinding.recyclerViewGuests.layoutManager =
                                LinearLayoutManager(
                                    this@MasaPreviewTicketControlActivity,
                                    LinearLayoutManager.HORIZONTAL,
                                    false,
                                )
                            // The layout manager is horizontal, so guests scroll sideways in one
                            // row.
                            viewBinding.recyclerViewGuests.setHasFixedSize(true)
                            viewBinding.recyclerViewGuests.adapter = guestAdapter
                        } else {
                            viewBinding.textViewGuestsTitle.visibility = View.GONE
                            viewBinding.recyclerViewGuests.visibility = View.GONE
                        }

                        viewBinding.textViewDescription.text = this.description

                        val masaRules = viewBinding.linearLayoutMasaRules
                        // Cleared first so that a second success emission rebuilds the rule rows
                        // instead of adding to them.
                        masaRules.removeAllViews()
                        this.rules?.forEach { rule ->
                            val ruleBinding = RuleItemBinding.inflate(layoutInflater, masaRules)
                            (ruleBinding.textView as TextView).text = rule
                            masaRules.addView(ruleBinding.root)
                        }
                        // The rules section is only switched on here when at least one row was
                        // added; with no rules its visibility stays as the layout set it.
                        if (masaRules.childCount > 0) {
                            masaRules.visibility = View.VISIBLE
                            viewBinding.textViewRulesTitle.visibility = View.VISIBLE
                        }

                        this.payment?.cancellationAndRefundPolicy?.let {
                            viewBinding.textViewCancellationRuleName.text = it.name
                            viewBinding.textViewCancellationRuleContent.text = it.description
                            // Posted because lineCount is only known after the text is laid out; a
                            // single line is centred vertically and longer text is aligned to the
                            // top start.
                            viewBinding.textViewCancellationRuleContent.post {
                                if (viewBinding.textViewCancellationRuleContent.lineCount == 1) {
                                    viewBinding.textViewCancellationRuleContent.gravity =
                                        Gravity.CENTER_VERTICAL or Gravity.START
                                } else {
                                    viewBinding.textViewCancellationRuleContent.gravity = Gravity.START
                                }
                            }
                            // The Learn more click gets the policy object, so the listener can
                            // open its details.
                            viewBinding.textViewLearnMore.setOnClickListener(
                                ActionClickListener(18, this@MasaPreviewTicketControlActivity, it),
                            )
                        } ?: run {
                            // Without a cancellation policy both its title and its container are
                            // hidden.
                            viewBinding.textViewCancellationRulesTitle.visibility = View.GONE
                            viewBinding.linearLayoutMasaCancellationRules.visibility = View.GONE
                        }

                        val chipGroup = viewBinding.chipGroupTags
                        // Cleared for the same reason as the rule rows, so tags are not duplicated
                        // when a success arrives again.
                        chipGroup.removeAllViews()
                        this.tags?.forEach {
                            val chip = layoutInflater.inflate(R.layout.chip_layout, chipGroup, false) as Chip
                            chip.text = it
                            // Tags are shown disabled and without a close icon, as labels the user
                            // cannot toggle or remove.
                            chip.isEnabled = false
                            chipGroup.addView(chip)
                            chip.isCloseIconVisible = false
                        }
                        if (chipGroup.childCount > 0) {
                            viewBinding.textViewTagsTitle.visibility = View.VISIBLE
                            chipGroup.visibility = View.VISIBLE
                        }

                        // The gray profile drawable shows while the moderator image loads and also
                        // if loading fails.
                        Glide.with(this@MasaPreviewTicketControlActivity)
                            .load(data.moderator.mediaSmall)
                            .placeholder(R.drawable.ic_profile_gray)
                            .error(R.drawable.ic_profile_gray)
                            .transform(CenterInside())
                            .into(viewBinding.imageViewUser)

                        viewBinding.textViewUserTitle.text = data.moderator.fullName

                        // The only navigation action on this screen is the check tickets button.
                        viewBinding.buttonCheckTickets.setOnClickListener(ViewClickListener(this@MasaPreviewTicketControlActivity, 1))
                    }
                }

                is NetworkResult.ErrorResult -> {
                    // The content is left as the loading state set it, and only the animation is
                    // hidden before the dialog opens.
                    viewBinding.lottieLoadAnimationView.visibility = View.GONE
                    // One callback closes the screen, the other requests the detail again with the
                    // same mMasaId, and the server's error detail is passed as the message.
                    DialogHelper.showNetworkErrorDialog(this, {
                        finish()
                    }, {
                        viewModel.getMasaDetail(mMasaId)
                    }, result.errorResponse.detail)
                }
            }
        }

        // The request is made after the observer is registered, so every state it produces goes
        // through the handler above.
        viewModel.getMasaDetail(mMasaId)
    }
}
