/*
 * Fills the settings screen from a loaded model: header details and click handlers of the masa,
 * mute and write controls, counts, and the first page of the member list. The loader is swapped
 * for the content even when the model is null. The masa id is kept in fragment.label for later
 * actions.
 */
package app.clicks

import androidx.lifecycle.viewModelScope
import app.auth.register.ClickDispatcher
import app.auth.register.MultiActionClickListener
import app.binding.SellaTraSettingsBinding
import app.sellatra.dialog.requestFollowAction
import app.clicks2.DispatchClickListener
import extensions.hide
import extensions.show
import util.changeFormat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.sellatra.settings.SellaTraSettingsResponseModel
import kotlinx.coroutines.launch

/**
 * Shows the loaded chat board settings of a masa and fills the member list.
 */
class SellaTraSettingsBinder(
    private val fragment: SellaTraSettingsFragment,
) : (SellaTraSettingsResponseModel?) -> Unit {

    override fun invoke(model: SellaTraSettingsResponseModel?) {
        val binding = fragment.binding!! as SellaTraSettingsBinding
        // Runs before the null check, so a null model still ends the loading state and shows an
        // empty screen.
        binding.lottieLoadAnimationView.hide()
        binding.nestedScroll.show()
        model?.run {
            // A missing masa skips only the header; counts and the member list below are still
            // bound.
            masa?.run {
                // Stored as text so other handlers can send this id without the model.
                fragment.label = id.toString()
                // Loads the first medium image, or null when the list is null or empty; the corner
                // radius is 12dp in pixels, 33 px at density 2.75.
                Glide.with(binding.root)
                    .load(media_md?.firstOrNull())
                    .transform(
                        RoundedCorners(
                            (12 * binding.root.context.resources.displayMetrics.density).toInt()
                        )
                    )
                    .into(binding.masaImageView)
                // Day, full month name, year, a bullet and 24-hour time.
                binding.dateTextView.text = start?.changeFormat("dd MMMM yyyy \u2022 HH:mm")
                binding.titleTextView.text = title
                binding.venueTextView.text = venue?.name
                // Venue type 1 is a physical place, anything else is online
                binding.venueTextView.setCompoundDrawablesWithIntrinsicBounds(
                    if (venue?.type == 1) R.drawable.ic_baseline_place_12 else R.drawable.ic_zoom_online_12, 0, 0, 0
                )
                binding.attendeeCountTextView.text =
                    "$approvedAttendeeCount ${fragment.getString(R.string.participant)}"
                binding.masaImageView.setOnClickListener(ActionClickListener(0, fragment, this))
                binding.titleTextView.setOnClickListener(ClickDispatcher(1, fragment, this))

                // A null isMuted is shown as not muted.
                binding.muteSwitch.isChecked = model.isMuted == true
                // The listener is attached after the switch is set, so setting it here does not
                // fire this listener or send a mute request.
                binding.muteSwitch.setOnCheckedChangeListener(CheckedChangeHandler(0, fragment, this))
                binding.canWriteImageView.setOnClickListener(
                    MultiActionClickListener(model, fragment, this, 2)
                )
                binding.messageShareLinearLayout.setOnClickListener(DispatchClickListener(2, fragment, this))
            }
            fragment.bindSettings(model)
            // When pendingApprovalCount is null the text keeps its previous value.
            pendingApprovalCount?.run { binding.pendingAttendeeCountTextView.text = toInt().toString() }
            binding.attendeesCountTextView.text = total.toString()
            // The moderator is listed first unless the list already contains them
            moderator?.run {
                // The check is against the adapter's rows, so a moderator already listed from
                // earlier data is not added twice.
                if (fragment.sellaTraSettingsUserListAdapter.moderators.any {
                        it.userId == this.userId
                    }.not()) {
                    // Goes to the front of this page, which becomes row 0 only when the adapter
                    // list is still empty.
                    model.attendees.add(0, this)
                }
            }
            val adapter = fragment.sellaTraSettingsUserListAdapter
            val items = adapter.moderators
            val size = items.size
            items.addAll(attendees)
            // Range starts at the old size, as in the page appending handler.
            adapter.notifyItemRangeInserted(size, attendees.size)
            // Each bind replaces the click callback; a click sends a follow request for that row
            // in viewModelScope.
            fragment.sellaTraSettingsUserListAdapter.onModeratorClick = { moderator ->
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    requestFollowAction(moderator, viewModel)
                }
            }
        }
    }
}
