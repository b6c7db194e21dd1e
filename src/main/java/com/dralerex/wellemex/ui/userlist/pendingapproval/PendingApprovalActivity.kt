/*
 * Shows one masa's details above its list of pending attendees, and lets the user open an
 * attendee's profile, approve them or reject them. createBinding inflates the layout and fails
 * fast if any required view is absent. onCreate takes the masa id from either a masaapp deep link
 * or an intent extra, then wires a UserListAdapter to PendingApprovalViewModel. It observes the
 * masa, items, state and query LiveData, and only after that starts loading attendees. Further
 * pages load when the adapter calls its loadMoreListener, guarded by the view model's
 * isLoadingMore and hasMore flags.
 */
package com.dralerex.wellemex.ui.userlist.pendingapproval

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayActivity
import app.api.NetworkResult
import app.pendingapproval.ActionClickListener
import app.pendingapproval.PendingApprovalBaseActivity
import app.pendingapproval.approve
import app.ui.listener.MultiClickListener
import app.binding.PendingApprovalBinding
import app.ui.clicks.DispatchingClickListener
import ui.decor.SpacingItemDecoration
import app.dialog.DialogHelper
import kotlinx.coroutines.launch
import app.clicks2.DispatchClickListener
import app.model.ProfileEventRejectModel
import app.model.RejectUserFragment
import app.ui.userlist.UserListAdapter
import extensions.hide
import extensions.show
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class PendingApprovalActivity : PendingApprovalBaseActivity<PendingApprovalBinding>() {

    companion object {
        /**
         * Intent extra holding the masa id, read only when the launching intent's data does not
         * use the masaapp scheme.
         */
        const val MASA_ID_EXTRA_KEY = "MASA_ID_EXTRA_KEY"
        /**
         * Result extra key, rewritten with the latest value each time the view model's state
         * emits.
         */
        const val USER_LIST_UPDATED_RESULT_EXTRA_KEY = "USER_LIST_UPDATED_RESULT_EXTRA_KEY"
    }

    /**
     * Looks up every view in layout order, setting missingId before each lookup. The first lookup
     * that returns null leaves the run block through return@run, so the throw below names exactly
     * that view. frameLayout3, materialCardView, progressIndicator and textView28 must exist but
     * are not passed to the binding.
     */
    override fun createBinding(): PendingApprovalBinding {
        val view = layoutInflater.inflate(R.layout.activity_pending_approval, null, false)
        // Tracks the view being looked up so a missing one can be reported by its resource name.
        var missingId = R.id.buttonClose
        run {
            val buttonClose = ViewBindings.findChildViewById<Button>(view, R.id.buttonClose) ?: return@run
            missingId = R.id.constraintLayoutTop
            val constraintLayoutTop =
                ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.constraintLayoutTop) ?: return@run
            missingId = R.id.frameLayout3
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.frameLayout3) ?: return@run
            missingId = R.id.frameLayoutLoader
            val frameLayoutLoader =
                ViewBindings.findChildViewById<FrameLayout>(view, R.id.frameLayoutLoader) ?: return@run
            missingId = R.id.imageViewLocation
            val imageViewLocation =
                ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewLocation) ?: return@run
            missingId = R.id.imageViewMasaThumb
            val imageViewMasaThumb =
                ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.imageViewMasaThumb) ?: return@run
            missingId = R.id.materialCardView
            ViewBindings.findChildViewById<MaterialCardView>(view, R.id.materialCardView) ?: return@run
            missingId = R.id.progressBarLoadMore
            val progressBarLoadMore =
                ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBarLoadMore) ?: return@run
            missingId = R.id.progressIndicator
            ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progressIndicator) ?: return@run
            missingId = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView) ?: return@run
            missingId = R.id.textView28
            ViewBindings.findChildViewById<TextView>(view, R.id.textView28) ?: return@run
            missingId = R.id.textViewDateAndTime
            val textViewDateAndTime =
                ViewBindings.findChildViewById<TextView>(view, R.id.textViewDateAndTime) ?: return@run
            missingId = R.id.textViewEmptyTitle
            val textViewEmptyTitle =
                ViewBindings.findChildViewById<TextView>(view, R.id.textViewEmptyTitle) ?: return@run
            missingId = R.id.textViewLocation
            val textViewLocation =
                ViewBindings.findChildViewById<TextView>(view, R.id.textViewLocation) ?: return@run
            missingId = R.id.textViewPendingCount
            val textViewPendingCount =
                ViewBindings.findChildViewById<TextView>(view, R.id.textViewPendingCount) ?: return@run
            missingId = R.id.textViewRemainingTickets
            val textViewRemainingTickets =
                ViewBindings.findChildViewById<TextView>(view, R.id.textViewRemainingTickets) ?: return@run
            missingId = R.id.textViewTitle
            val textViewTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTitle) ?: return@run
            // The root is cast to ConstraintLayout, and the arguments must follow the
            // PendingApprovalBinding constructor's order.
            return PendingApprovalBinding(
                view as ConstraintLayout,
                buttonClose,
                constraintLayoutTop,
                frameLayoutLoader,
                imageViewLocation,
                imageViewMasaThumb,
                progressBarLoadMore,
                recyclerView,
                textViewDateAndTime,
                textViewEmptyTitle,
                textViewLocation,
                textViewPendingCount,
                textViewRemainingTickets,
                textViewTitle
            )
        }
        // Reached only when some lookup above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The lazy is kept as well as the delegated viewModel because the reject handler and the
        // error-dialog retry listeners take the lazy itself. Both resolve to the same instance.
        val viewModelLazy = viewModels<PendingApprovalViewModel>()
        val viewModel by viewModelLazy
        // A deep link such as masaapp:…?masaId=42 yields "42". A plain launch reads the extra
        // instead. If neither source has an id, masaId becomes an empty string.
        val masaId: String = if (intent.data?.scheme == "masaapp") {
            intent.data?.getQueryParameter("masaId") ?: ""
        } else {
            intent?.extras?.getString(MASA_ID_EXTRA_KEY) ?: ""
        }
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@PendingApprovalActivity)
            addItemDecoration(SpacingItemDecoration(20f, 10f))
        }
        val userListAdapter = UserListAdapter(
            onUserClick = { user ->
                val id = user.realId
                if (id != null) {
                    // Attendees without a realId are ignored for opening a profile and for
                    // approving. Reject passes realId through unchanged, and the follow and
                    // unfollow callbacks do nothing.
                    startActivity(
                        ProfileDisplayActivity.IntentFactory.createIntent(
                            this@PendingApprovalActivity,
                            id
                        )
                    )
                }
            },
            onApproveClick = { user ->
                val id = user.realId
                if (id != null) {
                    val value = viewModel
                    // approve runs in viewModelScope, so it belongs to the view model rather than
                    // to this click callback.
                    value.viewModelScope.launch { approve(value, id) }
                }
            },
            onRejectClick = { user ->
                RejectUserFragment.newInstance(
                    ProfileEventRejectModel(user.realId, masaId, user.fullName),
                    PendingApprovalLoadHandler(viewModelLazy)
                ).show(supportFragmentManager, "ProfileEventRejectUserDialogFragment")
            },
            onFollowClick = {},
            onUnfollowClick = {}
        )
        binding.recyclerView.adapter = userListAdapter
        // EmptyResult shows the full-screen loader. Success hides it with INVISIBLE rather than
        // hide(), and then fills in the masa's header views.
        viewModel.masa.observe(this) { response ->
            when (response) {
                is NetworkResult.EmptyResult -> {
                    binding.frameLayoutLoader.show()
                }
                is NetworkResult.SuccessResult -> {
                    binding.frameLayoutLoader.visibility = View.INVISIBLE
                    // A masa without media shows no thumbnail.
                    Glide.with(this).load(response.data.media.firstOrNull()).into(binding.imageViewMasaThumb)

                    // The parser reads start as UTC because of the literal Z and the timezone set
                    // below. The formatter keeps the device's default zone, so 14:30 UTC shows as
                    // 17:30 on a UTC+3 device, with the month name in Turkish.
                    val format = SimpleDateFormat("dd MMMM • HH:mm", Locale.forLanguageTag("tr"))
                    val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.forLanguageTag("tr"))
                    parser.timeZone = TimeZone.getTimeZone("UTC")

                    // A null start throws here, and so does any string not matching the parser
                    // pattern.
                    val d1 = parser.parse(response.data.start!!)
                    binding.textViewDateAndTime.text = format.format(d1!!)

                    binding.textViewDateAndTime.text = format.format(d1)
                    binding.textViewTitle.text = response.data.title

                    // Venue type 0 gets the online icon, and every other type gets the location
                    // pin.
                    if (response.data.venue.type == 0) {
                        binding.imageViewLocation.setImageResource(R.drawable.ic_zoom_online_12)
                    } else {
                        binding.imageViewLocation.setImageResource(R.drawable.ic_location_pin)
                    }
                    binding.textViewLocation.text = response.data.venue.name
                    // Only an explicit false is handled; a public masa, or a null isPublic, leaves
                    // the remaining-tickets view as the layout set it. For a non-public masa, a
                    // quota shows the remaining count and no quota hides the view.
                    if (response.data.isPublic == false) {
                        if (response.data.quota != null) {
                            binding.textViewRemainingTickets.show()
                            binding.textViewRemainingTickets.text =
                                getString(R.string.remaining_ticket_args, "${response.data.remainingTickets}")
                        } else {
                            binding.textViewRemainingTickets.hide()
                        }
                    }
                    // A null count counts as 0. A count of 3 shows "(3)", while 0 or null makes
                    // the view invisible but keeps its space.
                    if ((response.data.pendingAttendeeCount ?: 0) > 0) {
                        binding.textViewPendingCount.text =
                            "(" + response.data.pendingAttendeeCount + ")"
                        binding.textViewPendingCount.show()
                    } else {
                        binding.textViewPendingCount.visibility = View.INVISIBLE
                    }
                }
                is NetworkResult.ErrorResult -> {
                    // Shows the server's detail text with two click listeners built from the masa
                    // id and the view-model lazy.
                    DialogHelper.showNetworkErrorDialog(
                        this,
                        DispatchingClickListener(18, masaId, viewModelLazy),
                        app.ui.listener.DispatchingClickListener(this, 27),
                        response.errorResponse.detail
                    )
                }
                else -> {}
            }
        }
        // EmptyResult shows the load-more spinner. Success hides both loaders, replaces the
        // adapter's items and redraws the whole list.
        viewModel.items.observe(this) { response ->
            when (response) {
                is NetworkResult.EmptyResult -> {
                    binding.progressBarLoadMore.show()
                }
                is NetworkResult.SuccessResult -> {
                    binding.progressBarLoadMore.visibility = View.INVISIBLE
                    binding.frameLayoutLoader.visibility = View.INVISIBLE
                    val adapter = userListAdapter.also { it.setItems(response.data) }
                    adapter.notifyDataSetChanged()
                    // The empty title is shown here but never hidden again by this observer.
                    if (adapter.itemCount == 0) {
                        binding.textViewEmptyTitle.show()
                    }
                }
                is NetworkResult.ErrorResult -> {
                    // A load error raises a dialog only while the list is still empty. Once rows
                    // are shown, an error changes nothing here.
                    if (userListAdapter.itemCount == 0) {
                        binding.progressBarLoadMore.visibility = View.INVISIBLE
                        DialogHelper.showNetworkErrorDialog(
                            this,
                            DispatchingClickListener(18, masaId, viewModelLazy),
                            MultiClickListener(this, 26),
                            response.errorResponse.detail
                        )
                    }
                }
                else -> {}
            }
        }

        // Each emission replaces the activity result, so the caller receives the last value
        // emitted before this screen finishes.
        viewModel.state.observe(this) { response ->
            val intent =
                Intent().putExtra(USER_LIST_UPDATED_RESULT_EXTRA_KEY, response)
            setResult(RESULT_OK, intent)
        }
        // Each message emitted on query opens a simple error dialog.
        viewModel.query.observe(this) { message ->
            DialogHelper.showSimpleErrorDialog(this@PendingApprovalActivity, message)
        }
        // The first load starts only after the adapter and all observers are in place.
        viewModel.loadAttendees(masaId)
        // Requests the next page only when no page request is running and more pages exist.
        userListAdapter.loadMoreListener = {
            val value = viewModel
            if (!value.isLoadingMore && value.hasMore) {
                // The flag is set synchronously before launching, so repeated scroll callbacks
                // cannot start a second request for the same page.
                value.isLoadingMore = true
                value.viewModelScope.launch { value.loadNextPage() }
            }
        }
        userListAdapter.loadMoreThreshold = 0

        with(binding) {
            // Both listeners are built with fixed codes. The top area also receives the masa id,
            // and the close button receives only this activity.
            constraintLayoutTop.setOnClickListener(DispatchClickListener(25, this@PendingApprovalActivity, masaId))
            buttonClose.setOnClickListener(ActionClickListener(this@PendingApprovalActivity, 0))
        }
    }
}
