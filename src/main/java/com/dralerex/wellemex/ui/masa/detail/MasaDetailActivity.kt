/*
 * Shows the full detail screen for one masa: it finds the masa id from a deep link or an intent
 * extra, watches the view model's detail, favourite and follow results, and redraws every section
 * after each successful detail load. createBinding binds the layout by hand. onCreate must set
 * mMasaId and the follow-button styles, because setFollowState, the observers and the public
 * helpers read them. One boxed copy of the last loaded detail is shared by the detail observer,
 * the favourite observer and the date click listener, so a favourite toggle can change it and
 * return it through setResult. The result launchers are created as properties, so they are
 * registered before the activity starts.
 */
package com.dralerex.wellemex.ui.masa.detail

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dralerex.wellemex.R
import app.api.NetworkResult
import com.dralerex.wellemex.ui.brividex.createmasaone.model.VenueModel
import com.dralerex.wellemex.ui.brividex.createmasatwo.custom.GuestModel
import com.dralerex.wellemex.ui.custom.AttendeeImagesCounterLayout
import com.dralerex.wellemex.ui.custom.StarDisplayView
import com.dralerex.wellemex.util.ApiUtil
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import dagger.hilt.android.AndroidEntryPoint
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import app.masa.detail.BaseActivity
import app.masa.detail.MasaDetailResultCallback
import app.masa.detail.MapDirectionDialogFragment
import app.masa.detail.ProfileClickListener
import app.masa.detail.RetryClickListener
import app.masa.detail.FollowClickListener
import app.masa.detail.DetailDialogClickListener
import app.masa.detail.DetailDialogClickListenerAlt
import app.masa.detail.CloseClickListener
import app.masa.detail.JoinRequestObserver
import app.clicks.ActionClickListener as DateClickListener
import app.clicks2.ActionClickListener as MessageClickListener
import app.clicks2.DispatchClickListener
import app.ui.listener.DispatchingClickListener as CriteriaAction
import app.auth.register.MultiActionClickListener
import app.auth.register.MasaActionClickListener
import app.ui.clicks.DispatchingClickListener
import app.ui.clicks.ResultDispatcher
import app.ui.guests.GuestAdapter
import app.ui.hilt.NavBarInsetsListener
import app.ui.hilt.AppBarOffsetListener
import app.ui.hilt.ImageAdapter
import app.ui.main.ActionClickListener as ShareAction
import app.wellemex.common.AnalyticsTracker
import app.deeplink.ViewUtils
import app.callbacks.DispatchingCallback
import app.binding.MasaDetailBinding
import app.binding.RuleItemBinding
import app.dialog.DialogDismissOrCancelClickListener
import app.dialog.ListenerDialogClickListener
import app.dialog.MultiActionDialogClickListener
import app.dialog.ShareDialogClickListener
import app.dialog.DialogHelper
import app.ui2.ItemAdapter
import app.authentication.LoginSessionStore
import util.formatPrice

@AndroidEntryPoint
class MasaDetailActivity : BaseActivity() {
    /**
     * Inflates the detail layout with no parent and looks up each required child in turn,
     * returning a MasaDetailBinding only when every lookup succeeds. Before each lookup its id
     * goes into missingId. A failed lookup leaves the run block early, so control reaches the
     * throw while missingId still names the absent view. For example, if R.id.dotsIndicator is
     * missing, all earlier lookups succeed, missingId holds that id, and the exception message
     * carries its resource name.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_masa_detail, null, false)
        // id of the first view that could not be found
        var missingId = R.id.appBarLayout
        // return@run leaves only this lambda. The function returns only from inside it, so falling
        // out of run always means a view was missing.
        run {
            missingId = R.id.appBarLayout
            val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(view, missingId) ?: return@run
            missingId = R.id.attendeeImagesCounterLayout
            val attendeeImagesCounterLayout =
                ViewBindings.findChildViewById<AttendeeImagesCounterLayout>(view, missingId) ?: return@run
            missingId = R.id.buttonFollow
            val buttonFollow = ViewBindings.findChildViewById<MaterialButton>(view, missingId) ?: return@run
            missingId = R.id.buttonJoinNow
            val buttonJoinNow = ViewBindings.findChildViewById<MaterialButton>(view, missingId) ?: return@run
            missingId = R.id.cardViewFavorite
            val cardViewFavorite = ViewBindings.findChildViewById<CardView>(view, missingId) ?: return@run
            missingId = R.id.cardViewMessage
            // cardViewMessage, collapsingToolbar and imageViewPrice must exist, but they are not
            // kept or passed to the binding.
            ViewBindings.findChildViewById<CardView>(view, missingId) ?: return@run
            missingId = R.id.cardViewShare
            val cardViewShare = ViewBindings.findChildViewById<CardView>(view, missingId) ?: return@run
            missingId = R.id.chipGroupTags
            val chipGroupTags = ViewBindings.findChildViewById<ChipGroup>(view, missingId) ?: return@run
            missingId = R.id.collapsingToolbar
            ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, missingId) ?: return@run
            missingId = R.id.coordinatorLayout
            val coordinatorLayout = ViewBindings.findChildViewById<CoordinatorLayout>(view, missingId) ?: return@run
            missingId = R.id.dotsIndicator
            val dotsIndicator = ViewBindings.findChildViewById<DotsIndicator>(view, missingId) ?: return@run
            missingId = R.id.frameLayoutFollow
            val frameLayoutFollow = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@run
            missingId = R.id.frameLayoutMessage
            val frameLayoutMessage = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@run
            missingId = R.id.imageView3
            val imageView3 = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.imageViewBookMark
            val imageViewBookMark = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.imageViewParticipants
            val imageViewParticipants = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.imageViewPrice
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.imageViewStar
            val imageViewStar = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.imageViewUser
            val imageViewUser = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.imageViewVenue
            val imageViewVenue = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.linearLayoutAttendeeContainer
            val linearLayoutAttendeeContainer = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.linearLayoutMasaCancellationRules
            val linearLayoutMasaCancellationRules =
                ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.linearLayoutMasaRules
            val linearLayoutMasaRules = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.linearlayoutAction
            val linearlayoutAction = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.lottieLoadAnimationView
            val lottieLoadAnimationView =
                ViewBindings.findChildViewById<LottieAnimationView>(view, missingId) ?: return@run
            missingId = R.id.messageNotificationCircleImageView
            val messageNotificationCircleImageView =
                ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.progressIndicator
            val progressIndicator =
                ViewBindings.findChildViewById<CircularProgressIndicator>(view, missingId) ?: return@run
            missingId = R.id.progressIndicatorBookMark
            val progressIndicatorBookMark =
                ViewBindings.findChildViewById<CircularProgressIndicator>(view, missingId) ?: return@run
            missingId = R.id.progressIndicatorFollow
            val progressIndicatorFollow =
                ViewBindings.findChildViewById<CircularProgressIndicator>(view, missingId) ?: return@run
            missingId = R.id.recyclerViewGuests
            val recyclerViewGuests = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            missingId = R.id.starDisplayView
            val starDisplayView = ViewBindings.findChildViewById<StarDisplayView>(view, missingId) ?: return@run
            missingId = R.id.textViewCancellationRuleContent
            val textViewCancellationRuleContent = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textViewCancellationRuleName
            val textViewCancellationRuleName = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textViewCancellationRulesTitle
            val textViewCancellationRulesTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textViewCategoryTheme
            val textViewCategoryTheme = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textViewDay
            val textViewDay = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textViewDescription
            val textViewDescription = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textViewFee
            val textViewFee = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textViewGuestsTitle
            val textViewGuestsTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textViewIsFollower
            val textViewIsFollower = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textViewLearnMore
            val textViewLearnMore = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textViewParticipantsSubTitle
            val textViewParticipantsSubTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textViewPendingAttendees
            val textViewPendingAttendees = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textViewRating
            val textViewRating = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textViewRatingCount
            val textViewRatingCount = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textViewRulesTitle
            val textViewRulesTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textViewTagsTitle
            val textViewTagsTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textViewTitle
            val textViewTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textViewUserSubTitle
            val textViewUserSubTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textViewUserTitle
            val textViewUserTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textViewYear
            val textViewYear = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textviewExpenses
            val textviewExpenses = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.toolBar
            val toolBar = ViewBindings.findChildViewById<Toolbar>(view, missingId) ?: return@run
            missingId = R.id.venueSubTitle
            val venueSubTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.venueTitle
            val venueTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.viewPager
            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, missingId) ?: return@run
            missingId = R.id.viewTopShadow
            val viewTopShadow = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            // The arguments are positional and must follow the MasaDetailBinding constructor
            // order. Many share a type, such as the TextViews, so reordering two of them would
            // still compile but bind the wrong views. The root is cast to FrameLayout, so the
            // layout root must be one.
            return MasaDetailBinding(
                view as FrameLayout, appBarLayout, attendeeImagesCounterLayout, buttonFollow, buttonJoinNow,
                cardViewFavorite, cardViewShare, chipGroupTags, coordinatorLayout, dotsIndicator, frameLayoutFollow,
                frameLayoutMessage, imageView3, imageViewBookMark, imageViewParticipants, imageViewStar,
                imageViewUser, imageViewVenue, linearLayoutAttendeeContainer, linearLayoutMasaCancellationRules,
                linearLayoutMasaRules, linearlayoutAction, lottieLoadAnimationView,
                messageNotificationCircleImageView, progressIndicator, progressIndicatorBookMark,
                progressIndicatorFollow, recyclerViewGuests, starDisplayView, textViewCancellationRuleContent,
                textViewCancellationRuleName, textViewCancellationRulesTitle, textViewCategoryTheme, textViewDay,
                textViewDescription, textViewFee, textViewGuestsTitle, textViewIsFollower, textViewLearnMore,
                textViewParticipantsSubTitle, textViewPendingAttendees, textViewRating, textViewRatingCount,
                textViewRulesTitle, textViewTagsTitle, textViewTitle, textViewUserSubTitle, textViewUserTitle,
                textViewYear, textviewExpenses, toolBar, venueSubTitle, venueTitle, viewPager, viewTopShadow
            )
        }
        // Reached only after a failed lookup. getResourceName turns the numeric id into its
        // package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Each read casts viewBinding to MasaDetailBinding, so it works only once viewBinding holds
     * the object built by createBinding.
     */
    val binding: MasaDetailBinding
        get() = viewBinding as MasaDetailBinding
    /**
     * The viewModels delegate scopes this view model to the activity. Its LiveData values survive
     * configuration changes and are delivered again to new observers.
     */
    val viewModel: MasaDetailViewModel by viewModels()
    /**
     * Set from the moderator of each successful detail load and empty until then. It is compared
     * with the logged-in user's id to decide message and venue access.
     */
    var moderatorId = ""
    /**
     * One Intent is reused for every setResult call. Each favourite change overwrites the same
     * extra, so the caller sees only the latest detail model.
     */
    val resultIntent = Intent()
    /**
     * Holds the formatted fee of the last paid load. It is written only for paid masas, so a free
     * load leaves the earlier value in place.
     */
    var masaFee = ""
    /**
     * All result launchers are created in property initialisers, so they are registered while the
     * activity is being built, before it reaches STARTED, as registerForActivityResult requires.
     * Several callbacks share a class and differ only by the integer passed with this activity.
     */
    val masaDetailLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult(), MasaDetailResultCallback(this, 0))
    val editMasaLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult(), DispatchingCallback(this, 13))
    val venueLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult(), MasaDetailResultCallback(this, 12))
    /**
     * One listener instance is reused for the moderator's image, name and subtitle, so all three
     * react the same way.
     */
    val joinActionListener = ProfileClickListener(this, 0)
    val shareLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult(), ResultDispatcher(this, 14))
    val permissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult(), MasaDetailResultCallback(this, 1))
    /**
     * Supplies the logged-in user as LiveData. Its role and userId decide messaging, venue access,
     * follow visibility and the join-button text, and every change to it reloads the detail.
     */
    @Inject
    lateinit var authentication: LoginSessionStore
    /**
     * Gets a detail-view event from each successful load and from each onResume that finds a
     * loaded detail.
     */
    @Inject
    lateinit var mMasaAnalytics: AnalyticsTracker
    /**
     * The six follow-button style fields are resolved once in onCreate, after the id check, and
     * are read only by setFollowState. The lateinit lists throw if setFollowState runs before they
     * are set.
     */
    lateinit var followColorStateList: ColorStateList
    var followTypeface: Typeface? = null
    var followTextColor = 0
    lateinit var followedColorStateList: ColorStateList
    var followedTypeface: Typeface? = null
    var followedTextColor = 0
    /**
     * Resolved once in onCreate. If no id is found, the activity finishes before it sets up any
     * observer or listener that reads this field.
     */
    lateinit var mMasaId: String

    /**
     * Styles the follow button from the moderator's flags. Only isFollowing equal to 1 gives the
     * followed look; any other value, including a null model, gives the follow look. The follower
     * label shows only when followedStatus is 1. Both parts are set on every call, so a reload can
     * switch either way.
     */
    fun setFollowState(model: ModeratorModel?) {
        val viewBinding = binding
        if (model?.isFollowing == 1) {
            viewBinding.buttonFollow.backgroundTintList = followedColorStateList
            viewBinding.buttonFollow.typeface = followedTypeface
            viewBinding.buttonFollow.setTextColor(followedTextColor)
            viewBinding.buttonFollow.setText(R.string.following)
        } else {
            viewBinding.buttonFollow.backgroundTintList = followColorStateList
            viewBinding.buttonFollow.typeface = followTypeface
            viewBinding.buttonFollow.setTextColor(followTextColor)
            viewBinding.buttonFollow.setText(R.string.follow)
        }
        if (model?.followedStatus == 1) {
            ViewUtils.show(viewBinding.textViewIsFollower)
        } else {
            ViewUtils.hide(viewBinding.textViewIsFollower)
        }
    }

    /**
     * Returns early with finish() when no masa id is found, so in that case no observer or
     * listener is registered. Otherwise it sets up the window and toolbar, resolves the follow
     * styles, registers four observers and attaches the bottom click listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_round_arrow_back__white_24)
        binding.toolBar.post { binding.toolBar.navigationIcon }
        // With the decor not fitting system windows, the content draws behind the transparent
        // status bar. The insets listener on the root then handles the space the bars take.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        // The controller is built on the root view. It is passed to the app-bar offset listener
        // together with a 24dp threshold converted to pixels.
        val insetsController = WindowInsetsControllerCompat(window, binding.root)
        binding.root.setOnApplyWindowInsetsListener(NavBarInsetsListener(this, 1))
        val appBarAppearanceDetector = resources.getDimensionPixelSize(R.dimen.dp24)
        binding.appBarLayout.addOnOffsetChangedListener(
            AppBarOffsetListener(appBarAppearanceDetector, this, insetsController, 1)
        )

        // get the masaId from the intent extra or the deeplink intent data
        mMasaId = when (intent?.data?.scheme) {
            "masaapp" -> intent?.data?.getQueryParameter("masaId") ?: ""
            "https" -> intent?.data?.lastPathSegment ?: ""
            else -> intent.getStringExtra("MASA_ID_EXTRA_KEY") ?: ""
        }
        // Example of the id lookup: a masaapp link with masaId=42 gives 42, an https link whose
        // path ends in /42 gives 42, and a launch with no data uses the extra. Any missing value
        // becomes empty, and the activity closes here.
        if (mMasaId.isEmpty()) {
            finish()
            return
        }
        // A local var captured by the detail observer, which clears it on the first successful
        // load. Later reloads, caused by follow or login changes, never show the share dialog
        // again.
        var showShareDialog = intent.getBooleanExtra("CREATE_SHARE_DIALOG_EXTRA_KEY", false)
        followColorStateList = ColorStateList.valueOf(getColor(R.color.masa_black))
        followTypeface = ResourcesCompat.getFont(this, R.font.nunito_bold)
        followTextColor = getColor(R.color.white)
        followedColorStateList = ColorStateList.valueOf(getColor(R.color.masa_black_variant))
        followedTypeface = ResourcesCompat.getFont(this, R.font.nunito_medium)
        followedTextColor = getColor(R.color.masa_black)
        // shared with the click listeners that need the last loaded detail
        val masaDetailResponseModel = Ref.ObjectRef<MasaDetailResponseModel>()
        // Redraws the screen on each detail result. Loading hides the content but keeps its layout
        // space (INVISIBLE) and shows the animation. An error hides the animation and offers retry
        // or close. Success fills every section below. The detail can load several times, so each
        // section either clears its old views first or sets both of its branches.
        viewModel.masaDetail.observe(this) { resource ->
            if (resource is NetworkResult.EmptyResult) {
                binding.coordinatorLayout.visibility = View.INVISIBLE
                binding.lottieLoadAnimationView.visibility = View.VISIBLE
            } else if (resource is NetworkResult.SuccessResult) {
                binding.lottieLoadAnimationView.visibility = View.GONE
                binding.coordinatorLayout.visibility = View.VISIBLE
                // Published to the shared box, so the favourite observer and the date listener
                // work on this load's object.
                masaDetailResponseModel.element = resource.data
                val model = resource.data
                moderatorId = model.moderator.userId
                // Only a true isfavorite marks the bookmark; false or null shows the empty icon.
                // The Boolean tag keeps the shown state on the view.
                if (model.isfavorite == true) {
                    binding.imageViewBookMark.setImageResource(R.drawable.ic_bookmark_true)
                    binding.imageViewBookMark.tag = true
                } else {
                    binding.imageViewBookMark.setImageResource(R.drawable.ic_bookmark_false)
                    binding.imageViewBookMark.tag = false
                }

                // messaging is open to admins, the moderator and holders of an issued or expired ticket
                val ticket = model.ticket
                // With no user logged in, login.value is null and the role and id checks are
                // false. Then only a ticket in one of the two statuses allows messaging.
                val canSendMessage = authentication.login.value?.role == "Admin" ||
                        moderatorId == authentication.login.value?.userId ||
                        (ticket != null && (ticket.currentStatus == "Issued" || ticket.currentStatus == "Expired"))
                if (canSendMessage) {
                    ViewUtils.show(binding.frameLayoutMessage)
                    if (model.hasMessage == true) {
                        ViewUtils.show(binding.messageNotificationCircleImageView)
                    } else {
                        ViewUtils.hide(binding.messageNotificationCircleImageView)
                    }
                } else {
                    ViewUtils.hide(binding.frameLayoutMessage)
                }
                // Both listeners take this load's model, so each reload replaces them with
                // listeners that hold the newer data.
                binding.frameLayoutMessage.setOnClickListener(MessageClickListener(binding, this, model, 2))
                binding.cardViewFavorite.setOnClickListener(FollowClickListener(this, binding, model))

                val masa = model.masa
                // Null media entries are dropped before binding, and a missing list gives an empty
                // pager. The dots indicator is attached after the adapter is set, because it reads
                // the pager's adapter when attaching.
                val imageAdapter: ItemAdapter<String> = ImageAdapter(MultiActionClickListener(masa, this, binding, 7))
                imageAdapter.setItems(masa.media.orEmpty().filterNotNull())
                binding.viewPager.adapter = imageAdapter
                binding.dotsIndicator.attachTo(binding.viewPager)
                binding.textViewCategoryTheme.text =
                    getString(R.string.category_theme_args, masa.category?.name, masa.theme?.name)
                binding.textViewTitle.text = masa.title

                // 1 for a physical venue, 0 for an online one
                val venueType = Ref.IntRef()
                // Start and end arrive as UTC timestamps ending in a literal Z, so the parser is
                // fixed to UTC. The display formats use the device's default zone, so the shown
                // day and time are local. The tr locale gives Turkish month and weekday names.
                val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.forLanguageTag("tr"))
                format.timeZone = TimeZone.getTimeZone("UTC")
                val start = masa.start
                if (start != null) {
                    val date = format.parse(start)
                    if (date != null) {
                        binding.textViewYear.text =
                            SimpleDateFormat("dd MMMM, yyyy", Locale.forLanguageTag("tr")).format(date)
                        binding.textViewDay.text =
                            SimpleDateFormat("EEEE, HH:mm", Locale.forLanguageTag("tr")).format(date)
                        val end = masa.end
                        if (end != null) {
                            // append the duration as days, hours and minutes
                            val duration = format.parse(end)!!.time - date.time
                            // Example: a start of 10:00 and an end of 12:30 the next day give
                            // 95,400,000 ms. days = 1 and the remainder is 9,000,000 ms. hours =
                            // 2, and the 1,800,000 ms left give minutes = 30. The three parts are
                            // appended in that order.
                            val days = TimeUnit.DAYS.convert(duration, TimeUnit.MILLISECONDS)
                            // TimeUnit.convert truncates. So the whole days are subtracted in
                            // milliseconds before hours are counted, and the whole hours before
                            // minutes; seconds are dropped.
                            val remainder = duration - 24 * days * 60 * 60 * 1000
                            val hours = TimeUnit.HOURS.convert(remainder, TimeUnit.MILLISECONDS)
                            val minutes =
                                TimeUnit.MINUTES.convert(remainder - hours * 60 * 60 * 1000, TimeUnit.MILLISECONDS)
                            val builder = StringBuilder(binding.textViewDay.text.toString())
                            builder.append(" - ")
                            // hasPart adds a space only between parts, so a zero part is skipped
                            // with no double space. For 0 days, 0 hours and 45 minutes, only the
                            // minutes part follows the separator. When the end is not after the
                            // start, every part is zero or less and only the separator is added.
                            var hasPart = false
                            if (days > 0L) {
                                builder.append(days)
                                builder.append(" g\u00fcn")
                                hasPart = true
                            }
                            if (hours > 0L) {
                                if (hasPart) {
                                    builder.append(" ")
                                }
                                builder.append(hours)
                                builder.append(" saat")
                                hasPart = true
                            }
                            if (minutes > 0L) {
                                if (hasPart) {
                                    builder.append(" ")
                                }
                                builder.append(minutes)
                                builder.append(" dakika")
                            }
                            // Replaces the weekday-and-time text with that same text followed by
                            // the duration.
                            binding.textViewDay.text = builder.toString()
                        }
                    }
                }

                // A physical venue wins when both kinds are present. With neither, venueType keeps
                // its IntRef default of 0, and the venue views keep their earlier content.
                if (masa.venueModel != null) {
                    venueType.element = 1
                    binding.imageViewVenue.setImageResource(R.drawable.ic_baseline_place_30)
                    binding.venueTitle.text = masa.venueModel!!.name
                    binding.venueSubTitle.text = masa.venueModel!!.city
                    // Venue handlers are attached only for an approved attendee or the moderator.
                    // Other users see the venue name and city without these handlers.
                    if (masa.joinStatus == "Approved" || moderatorId == authentication.login.value?.userId) {
                        binding.venueTitle.setOnClickListener(DispatchClickListener(8, this, masa))
                        binding.venueSubTitle.setOnClickListener(DetailDialogClickListener(this, masa, 1))
                        binding.imageViewVenue.setOnClickListener(DetailDialogClickListenerAlt(this, masa, 1))
                    }
                } else if (masa.onlineVenueModel != null) {
                    // Online venues get no click handlers here.
                    venueType.element = 0
                    binding.venueTitle.text = masa.onlineVenueModel?.appName
                    binding.venueSubTitle.text = getString(R.string.online)
                    binding.imageViewVenue.setImageResource(R.drawable.ic_zoom_online_30)
                }

                // A missing payment or type counts as 1, so only an explicit type 0 shows a fee.
                // Example: type 0 with no fee shows the tl_args text with 0.0.
                val paymentType = masa.payment?.type ?: 1
                if (paymentType == 0) {
                    val fee = masa.payment?.fee?.let { it.formatPrice() } ?: "0.0"
                    masaFee = fee
                    binding.textViewFee.text = getString(R.string.tl_args, fee)
                } else {
                    binding.textViewFee.text = getString(R.string.free_to_join)
                }
                val expense = masa.payment?.expense
                if (expense != null) {
                    // An expense type other than 0, 1 or 2, or a missing expense, leaves the
                    // expense text as it was.
                    when (expense.type) {
                        0 -> binding.textviewExpenses.text = getString(
                            R.string.masa_expense_type_0_args,
                            expense.averageAmount?.let { it.formatPrice() } ?: "0.0"
                        )
                        1 -> binding.textviewExpenses.text = getString(R.string.masa_expense_type_1)
                        2 -> binding.textviewExpenses.text = getString(R.string.masa_expense_type_2)
                    }
                }

                // The guest list is set up only when it is non-empty, and null entries are
                // filtered out. With no guests, the title and the list are removed from layout.
                if (!masa.guests.isNullOrEmpty()) {
                    val guestAdapter: ItemAdapter<GuestModel> = GuestAdapter()
                    guestAdapter.setItems(masa.guests!!.filterNotNull())
                    binding.recyclerViewGuests.layoutManager =
                        LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                    binding.recyclerViewGuests.setHasFixedSize(true)
                    binding.recyclerViewGuests.adapter = guestAdapter
                } else {
                    binding.textViewGuestsTitle.visibility = View.GONE
                    binding.recyclerViewGuests.visibility = View.GONE
                }
                binding.textViewDescription.text = masa.description

                val rulesLayout = binding.linearLayoutMasaRules
                // Cleared first because this runs on every successful load. Without it, each
                // reload would append the rules again.
                rulesLayout.removeAllViews()
                masa.rules?.forEach { rule ->
                    val ruleBinding = RuleItemBinding.inflate(layoutInflater, rulesLayout)
                    (ruleBinding.textView as TextView).text = rule
                    rulesLayout.addView(ruleBinding.root)
                }
                // Visibility is only ever raised here, so with no rules the section keeps whatever
                // visibility it had.
                if (rulesLayout.childCount > 0) {
                    rulesLayout.visibility = View.VISIBLE
                    binding.textViewRulesTitle.visibility = View.VISIBLE
                }

                // The label makes return@details leave only this block. The analytics event and
                // the share dialog after it still run.
                run details@{
                    if (masa.payment?.cancellationAndRefundPolicy != null) {
                        // If this second read finds no policy, the rest of the block is skipped,
                        // including tags, attendees and the join button.
                        val policy = masa.payment!!.cancellationAndRefundPolicy ?: return@details
                        binding.textViewCancellationRuleName.text = policy.name
                        binding.textViewCancellationRuleContent.text = policy.description
                        // lineCount is known only after the text has been laid out, so the check
                        // runs in a posted task on the UI thread after layout.
                        binding.textViewCancellationRuleContent.post {
                            // One line is centred vertically, and longer text is aligned to the top.
                            if (binding.textViewCancellationRuleContent.lineCount == 1) {
                                binding.textViewCancellationRuleContent.gravity = Gravity.CENTER_VERTICAL or Gravity.START
                            } else {
                                binding.textViewCancellationRuleContent.gravity = Gravity.START
                            }
                        }
                        // The Learn more handler receives this policy object.
                        binding.textViewLearnMore.setOnClickListener(DispatchingClickListener(11, this, policy))
                    } else {
                        // With no policy, the cancellation section and its title are removed from
                        // layout.
                        binding.textViewCancellationRulesTitle.visibility = View.GONE
                        binding.linearLayoutMasaCancellationRules.visibility = View.GONE
                    }

                    val chipGroup = binding.chipGroupTags
                    // Cleared for the same reason as the rules, so reloads do not duplicate chips.
                    chipGroup.removeAllViews()
                    // Each chip is inflated without attaching, given its text and then added. It
                    // shows no close icon, and its listener receives the tag string.
                    masa.tags?.forEach { tag ->
                        val chip = layoutInflater.inflate(R.layout.chip_layout, chipGroup, false) as Chip
                        chip.text = tag
                        chipGroup.addView(chip)
                        chip.isCloseIconVisible = false
                        chip.setOnClickListener(DispatchClickListener(9, tag, this))
                    }
                    if (chipGroup.childCount > 0) {
                        binding.textViewTagsTitle.visibility = View.VISIBLE
                        chipGroup.visibility = View.VISIBLE
                    }

                    // A missing count is treated as 0, both for the attendee strip and for
                    // choosing the subtitle below.
                    val approvedAttendeeCount = masa.approvedAttendeeCount ?: 0
                    // A missing image list becomes empty. The third argument tells the strip
                    // whether the viewer is the masa's moderator.
                    val attendeeImages: List<String> = model.attendees.images?.toMutableList() ?: emptyList()
                    binding.attendeeImagesCounterLayout.bindAttendees(
                        approvedAttendeeCount,
                        attendeeImages,
                        masa.moderatorId == authentication.login.value?.userId
                    )
                    val participantsSubTitle = binding.textViewParticipantsSubTitle
                    // Cleared first so that a reload which no longer shows the share prompt does
                    // not keep its click handler.
                    participantsSubTitle.setOnClickListener(null)
                    // Cases in order. With tickets remaining and joining allowed, it shows the
                    // remaining count; 3 remaining gives the text with 3. Otherwise, with no
                    // approved attendees and joining allowed, the moderator gets the share prompt
                    // with a handler, and others get the first-to-join prompt when none are
                    // pending. When some are pending it is hidden. All other cases hide it.
                    if ((masa.remainingTickets ?: 0) > 0 && masa.canJoin == true) {
                        participantsSubTitle.visibility = View.VISIBLE
                        participantsSubTitle.text =
                            getString(R.string.last_remaining_ticket_args, masa.remainingTickets.toString())
                    } else if (approvedAttendeeCount == 0 && masa.canJoin == true) {
                        if (masa.moderatorId == authentication.login.value?.userId) {
                            participantsSubTitle.visibility = View.VISIBLE
                            participantsSubTitle.text = getString(R.string.share_your_masa)
                            participantsSubTitle.setOnClickListener(CloseClickListener(this, 0))
                        } else if ((masa.pendingAttendeeCount ?: 0) == 0) {
                            participantsSubTitle.visibility = View.VISIBLE
                            participantsSubTitle.text = getString(R.string.be_the_first_to_join)
                        } else {
                            participantsSubTitle.visibility = View.GONE
                        }
                    } else {
                        participantsSubTitle.visibility = View.GONE
                    }
                    // Shown only when isPublic is not true (false or null) and at least one
                    // attendee is pending.
                    if (masa.isPublic != true && (masa.pendingAttendeeCount ?: 0) > 0) {
                        binding.textViewPendingAttendees.text =
                            getString(R.string.pending_attendee_count_args, masa.pendingAttendeeCount)
                        ViewUtils.show(binding.textViewPendingAttendees)
                    } else {
                        ViewUtils.hide(binding.textViewPendingAttendees)
                    }

                    // The placeholder shows while loading and the error image if loading fails.
                    // The image is cropped to a circle.
                    Glide.with(this)
                        .load(model.moderator.mediaSmall)
                        .placeholder(R.drawable.ic_profile_gray)
                        .error(R.drawable.ic_profile_gray)
                        .transform(CircleCrop())
                        .into(binding.imageViewUser)
                    binding.textViewUserTitle.text = model.moderator.fullName
                    // redirect to event creator profile
                    binding.imageViewUser.setOnClickListener(joinActionListener)
                    binding.textViewUserTitle.setOnClickListener(joinActionListener)
                    binding.textViewUserSubTitle.setOnClickListener(joinActionListener)
                    // When the viewer is the moderator, the follow area is made INVISIBLE, which
                    // keeps its space, and no follow listener is attached.
                    if (model.moderator.userId == authentication.login.value?.userId) {
                        binding.frameLayoutFollow.visibility = View.INVISIBLE
                    } else {
                        // Follow styling is recomputed on each load. After a successful follow
                        // call, the reload started by followResult updates the button.
                        setFollowState(model.moderator)
                        binding.buttonFollow.setOnClickListener(FollowClickListener(model, this, binding))
                    }

                    // The rating views are shown and filled only when a rate exists. The same
                    // click listener is attached to all four either way.
                    if (masa.rate != null) {
                        ViewUtils.show(binding.imageViewStar)
                        ViewUtils.show(binding.starDisplayView)
                        ViewUtils.show(binding.textViewRatingCount)
                        ViewUtils.show(binding.textViewRating)
                        binding.starDisplayView.setRating(masa.rate!!.value)
                        binding.textViewRating.text = masa.rate!!.value.toString()
                        binding.textViewRatingCount.text = getString(R.string.rate_count_args, masa.rate!!.count)
                    } else {
                        ViewUtils.hide(binding.imageViewStar)
                        ViewUtils.hide(binding.starDisplayView)
                        ViewUtils.hide(binding.textViewRatingCount)
                        ViewUtils.hide(binding.textViewRating)
                    }
                    val rateClickListener = DispatchingClickListener(10, this, masa)
                    binding.imageViewStar.setOnClickListener(rateClickListener)
                    binding.starDisplayView.setOnClickListener(rateClickListener)
                    binding.textViewRatingCount.setOnClickListener(rateClickListener)
                    binding.textViewRating.setOnClickListener(rateClickListener)

                    // The button is reset to its default icon, outline, tint and text colour on
                    // every load, because the Approved and waiting branches change them. Without
                    // the reset, a status change on reload would keep the old styling.
                    val joinButton = binding.buttonJoinNow
                    joinButton.icon = null
                    joinButton.outlineProvider = ViewOutlineProvider.BACKGROUND
                    joinButton.backgroundTintList = getColorStateList(R.color.button_background_selector)
                    joinButton.setTextColor(getColorStateList(R.color.button_text_color_selector))
                    // Canceled, full and overdue statuses disable the button. Approved and the
                    // three waiting statuses keep it enabled with the dark-variant styling. Any
                    // other status, including null, offers joining; for the moderator it shows the
                    // manage text on a fixed colour instead.
                    when (masa.joinStatus) {
                        "HasBeenCanceled" -> {
                            joinButton.isEnabled = false
                            joinButton.text = getString(R.string.masa_canceled)
                        }
                        "Full" -> {
                            joinButton.isEnabled = false
                            joinButton.text = getString(R.string.tickets_sold_out)
                        }
                        "Approved" -> {
                            joinButton.isEnabled = true
                            joinButton.backgroundTintList = ColorStateList.valueOf(getColor(R.color.masa_black_variant))
                            joinButton.setTextColor(getColor(R.color.masa_black))
                            joinButton.outlineProvider = null
                            joinButton.text = getString(R.string.see_your_ticket)
                            joinButton.icon = AppCompatResources.getDrawable(this, R.drawable.joined_drawable)
                        }
                        "JoinDateOverdue" -> {
                            joinButton.isEnabled = false
                            joinButton.text = getString(R.string.event_finished)
                        }
                        "Issued", "AdminBlock", "ApprovePending" -> {
                            joinButton.isEnabled = true
                            joinButton.text = getString(R.string.waiting_for_permission)
                            joinButton.icon = AppCompatResources.getDrawable(this, R.drawable.waiting_permission_drawable)
                            joinButton.backgroundTintList = ColorStateList.valueOf(getColor(R.color.masa_black_variant))
                            joinButton.setTextColor(getColor(R.color.masa_black))
                            joinButton.outlineProvider = null
                        }
                        else -> {
                            joinButton.isEnabled = true
                            joinButton.text = getString(R.string.join_now)
                            if (masa.moderatorId == authentication.login.value?.userId) {
                                joinButton.text = getString(R.string.manage_masa)
                                joinButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#ff7800"))
                            }
                        }
                    }
                    // The listener gets the venueType box, so it reads the venue kind chosen above
                    // for this load.
                    joinButton.setOnClickListener(MasaActionClickListener(binding, this, masa, model, venueType, 1))
                    // The attendee-list handlers are attached only when at least one attendee is
                    // approved.
                    if (approvedAttendeeCount > 0) {
                        binding.linearLayoutAttendeeContainer.setOnClickListener(DetailDialogClickListener(this, masa, 0))
                        binding.imageViewParticipants.setOnClickListener(DetailDialogClickListenerAlt(this, masa, 0))
                    }
                }

                // The date entry is the formatted day text. When start is missing, it is whatever
                // textViewYear held before.
                val event = bundleOf(
                    "item_name" to model.masa.title.toString(),
                    "item_id" to model.masa.id.toString(),
                    "date" to binding.textViewYear.text.toString()
                )
                mMasaAnalytics.logEvent(event, "event_details_view_")

                // Cleared at once, so only the first successful load shows a share dialog.
                if (showShareDialog) {
                    showShareDialog = false
                    // Only accredited == false picks the criteria dialog; true or null falls
                    // through to the standard share dialog.
                    if (model.moderator.accredited == false) {
                        val shareAction = ShareAction(this, 12)
                        val criteriaAction = CriteriaAction(this, 10)
                        val dialogView = LayoutInflater.from(this)
                            .inflate(R.layout.masa_share_2_dialog_layout, null, false)
                        // missingId starts at the first button because that lookup uses the
                        // literal id. Each later lookup sets it first, so the message names the
                        // view that was absent.
                        var missingId = R.id.buttonHomePageCriteria
                        run {
                            val buttonHomePageCriteria =
                                ViewBindings.findChildViewById<Button>(dialogView, R.id.buttonHomePageCriteria)
                                    ?: return@run
                            missingId = R.id.buttonShare
                            val buttonShare =
                                ViewBindings.findChildViewById<Button>(dialogView, R.id.buttonShare) ?: return@run
                            missingId = R.id.imageView10
                            ViewBindings.findChildViewById<ImageView>(dialogView, R.id.imageView10) ?: return@run
                            val dialog = AlertDialog.Builder(this)
                                .setView(dialogView as LinearLayout)
                                .setCancelable(true)
                                .create()
                            // The dialog is shown before its buttons get listeners. Each listener
                            // is given the dialog together with its action.
                            dialog.show()
                            buttonHomePageCriteria.setOnClickListener(
                                MultiActionDialogClickListener(dialog, criteriaAction, 1)
                            )
                            buttonShare.setOnClickListener(ShareDialogClickListener(dialog, shareAction))
                            // Leaves the observer lambda, so the standard dialog below is skipped.
                            // Only a missing view falls through to the throw.
                            return@observe
                        }
                        val resourceName = dialogView.resources.getResourceName(missingId)
                        throw NullPointerException("Missing required view with ID: $resourceName")
                    }
                    // Reached when the moderator is accredited or accreditation is unknown.
                    val shareListener = ProfileClickListener(this, 1)
                    val dialogView = LayoutInflater.from(this)
                        .inflate(R.layout.masa_share_dialog_layout, null, false)
                    // The same lookup pattern as the criteria dialog: missingId names the view
                    // that is absent when control reaches the throw.
                    var missingId = R.id.buttonClose
                    run {
                        val buttonClose =
                            ViewBindings.findChildViewById<Button>(dialogView, R.id.buttonClose) ?: return@run
                        missingId = R.id.buttonShare
                        val buttonShare =
                            ViewBindings.findChildViewById<Button>(dialogView, R.id.buttonShare) ?: return@run
                        missingId = R.id.imageView10
                        ViewBindings.findChildViewById<ImageView>(dialogView, R.id.imageView10) ?: return@run
                        val dialog = AlertDialog.Builder(this)
                            .setView(dialogView as LinearLayout)
                            .setCancelable(true)
                            .create()
                        dialog.show()
                        buttonClose.setOnClickListener(DialogDismissOrCancelClickListener(dialog, 1))
                        buttonShare.setOnClickListener(ListenerDialogClickListener(dialog, shareListener))
                        // The same exit as above; a failed lookup reaches the throw instead.
                        return@observe
                    }
                    val resourceName = dialogView.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
            } else if (resource is NetworkResult.ErrorResult) {
                // On error, the loading animation is hidden but the content is not made visible,
                // so a failed first load leaves the content hidden behind the dialog.
                binding.lottieLoadAnimationView.visibility = View.GONE
                // The error dialog gets a retry handler and a close handler from this activity,
                // plus the server's message.
                DialogHelper.showNetworkErrorDialog(this, RetryClickListener(this, 1), CloseClickListener(this, 1), resource.errorResponse.message)
            }
        }
        // This stream drives the bookmark toggle. Loading swaps the icon for a spinner, success
        // shows the new state, and an error restores the icon and shows an error dialog.
        viewModel.joinResult.observe(this) { resource ->
            if (resource is NetworkResult.EmptyResult) {
                ViewUtils.show(binding.progressIndicatorBookMark)
                binding.imageViewBookMark.visibility = View.INVISIBLE
            } else if (resource is NetworkResult.SuccessResult) {
                // true means the masa is now a favourite; any other value is treated as removed.
                if (resource.data == true) {
                    binding.imageViewBookMark.setImageResource(R.drawable.ic_bookmark_true)
                    Toast.makeText(this, getString(R.string.added_to_favorites), Toast.LENGTH_SHORT).show()
                } else {
                    binding.imageViewBookMark.setImageResource(R.drawable.ic_bookmark_false)
                    Toast.makeText(this, getString(R.string.removed_to_favorites), Toast.LENGTH_SHORT).show()
                }
                binding.progressIndicatorBookMark.visibility = View.INVISIBLE
                ViewUtils.show(binding.imageViewBookMark)
                // The view tag and the shared model both take the new state, so a later toggle and
                // the returned model agree with the icon.
                binding.imageViewBookMark.tag = resource.data
                masaDetailResponseModel.element?.isfavorite = resource.data as Boolean
                // RESULT_OK carries the updated detail model back to the caller. If no detail has
                // loaded yet, the extra is null.
                setResult(
                    RESULT_OK,
                    resultIntent.putExtra("MASA_DETAIL_RESPONSE_MODEL_EXTRA_KEY", masaDetailResponseModel.element)
                )
            } else if (resource is NetworkResult.ErrorResult) {
                binding.progressIndicatorBookMark.visibility = View.INVISIBLE
                ViewUtils.show(binding.imageViewBookMark)
                DialogHelper.showSimpleErrorDialog(this, resource.errorResponse.message)
            }
        }
        viewModel.followResult.observe(this) { resource ->
            if (resource is NetworkResult.SuccessResult) {
                // A successful follow or unfollow reloads the detail, which applies setFollowState
                // again from fresh data.
                viewModel.getMasaDetail(mMasaId)
            }
        }
        // LiveData sends its current value when the activity starts, so if a login value is
        // already set, this observer makes the first detail request. It requests again on every
        // later login change.
        authentication.login.observe(this) {
            viewModel.getMasaDetail(mMasaId)
        }

        // handle bottom icon clicks
        binding.cardViewShare.setOnClickListener(RetryClickListener(this, 0))
        // The date listener receives the shared box, not a model, so it uses whichever detail
        // loaded last. Before any load the box is empty.
        val dateClickListener = DateClickListener(8, masaDetailResponseModel, this)
        binding.imageView3.setOnClickListener(dateClickListener)
        binding.textViewDay.setOnClickListener(dateClickListener)
        binding.textViewYear.setOnClickListener(dateClickListener)
    }

    /**
     * Logs the detail-view event again each time the activity comes back to the foreground with a
     * loaded detail. Before the first successful load, nothing is logged here.
     */
    override fun onResume() {
        super.onResume()
        // Only a SuccessResult holds data. The cast is unchecked because the generic type is
        // erased at runtime.
        val responseModel = if (viewModel.masaDetail.value is NetworkResult.SuccessResult) {
            @Suppress("UNCHECKED_CAST")
            (viewModel.masaDetail.value as NetworkResult.SuccessResult<MasaDetailResponseModel>).data
        } else {
            null
        }
        val masaModel = responseModel?.masa
        if (masaModel != null) {
            val event = bundleOf(
                "item_name" to masaModel.title.toString(),
                "item_id" to masaModel.id.toString(),
                "date" to binding.textViewYear.text.toString()
            )
            mMasaAnalytics.logEvent(event, "event_details_view_")
        }
    }

    /**
     * Passes the venue, which may be null, to the map dialog as an argument under VENUE_EXTRA_KEY,
     * and shows the dialog without a tag.
     */
    fun showVenueDialog(venue: VenueModel?) {
        val mapDirectionDialogFragment = MapDirectionDialogFragment()
        val bundle = Bundle()
        bundle.putParcelable("VENUE_EXTRA_KEY", venue)
        mapDirectionDialogFragment.arguments = bundle
        mapDirectionDialogFragment.show(supportFragmentManager, null)
    }

    /**
     * Each call starts a new join request and observes its own LiveData with this activity's
     * lifecycle. The observer receives the binding and the seat count. The request pairs rpMoneyId
     * with the current mMasaId.
     */
    fun joinMasa(joinedSeats: Int, rpMoneyId: String) {
        val viewBinding = binding
        val observer = JoinRequestObserver(viewBinding, joinedSeats, this)
        viewModel.joinMasa(JoinRequestModel(rpMoneyId, mMasaId)).observe(this, Observer(observer))
    }

    fun shareMasa() {
        // The shared text is only the web link built from mMasaId, sent as plain text through a
        // chooser with no title.
        val staticMasaLink = ApiUtil.generateMasaDetailWebLink(mMasaId)
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, staticMasaLink)
        shareIntent.type = "text/plain"
        startActivity(Intent.createChooser(shareIntent, null))
    }
}
