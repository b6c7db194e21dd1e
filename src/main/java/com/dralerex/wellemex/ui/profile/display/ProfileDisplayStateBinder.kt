/*
 * Renders each ProfileDisplayUiState into the fragment's bound views: header text and picture,
 * interest chips, follow controls, the attended list and the verified badge. Click listeners are
 * set again on every call so they carry the latest state. It reads the fragment's binding, view
 * model, style helper and inflater, so it must run only while the fragment's view exists.
 */
package com.dralerex.wellemex.ui.profile.display

import android.util.TypedValue
import android.widget.TextView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.main.ProfileDetailResponseModel
import app.clicks.ActionClickListener
import app.clicks2.ClickDispatcher
import app.clicks2.DispatchClickListener
import app.deeplink.bindFragmentState
import extensions.hide
import extensions.loadImage
import extensions.show

class ProfileDisplayStateBinder(private val fragment: ProfileDisplayFragment) :
    Function1<ProfileDisplayUiState, Unit> {
    override fun invoke(uiState: ProfileDisplayUiState) {
        // the helper is created lazily on first access
        fragment.appBarHelper
        // Throws if called after the view is destroyed, because binding is force-unwrapped.
        val binding = fragment.binding!!
        with(binding.viewTop) {
            // A zero height means the header is not laid out yet, so the previous minimum is kept.
            if (header.height > 0) {
                binding.appBarLayout.minimumHeight = header.height
            }
            // emptyMessage is cleared in the copy passed here, so bindFragmentState never gets one
            // from this state.
            fragment.bindFragmentState(
                fragment.viewModel,
                uiState.copy(emptyMessage = null), binding.container,
            )
            textViewName.text = uiState.profile?.user?.name
            about.text = uiState.profile?.user?.about
            // A missing profile, user or count shows a dash.
            followers.text = uiState.profile?.user?.followers?.toString() ?: "-"
            followings.text = uiState.profile?.user?.followings?.toString() ?: "-"

            // update profileImage
            shapeableImageViewProfilePicture.loadImage(
                uiState.profile?.user?.mediaMedium,
                R.drawable.ic_profile_tab_profile_edit
            )

            shapeableImageViewProfilePicture.setOnClickListener(ClickDispatcher(19, uiState, fragment))

            if (!uiState.interests.isNullOrEmpty()) {
                horizontalScrollViewInterests.show()
                val tag = uiState.interests.joinToString()
                // The joined list is cached in the container's tag, so chips rebuild only on
                // change; ["art", "music"] becomes "art, music", and the same list next time skips
                // inflation.
                if (tag != interestsContainer.tag) {
                    interestsContainer.removeAllViews()
                    for (interest in uiState.interests) {
                        val view: TextView =
                            fragment.layoutInflater.inflate(
                                R.layout.layout_profile_interest_chip,
                                interestsContainer, false
                            ) as TextView
                        view.text = interest
                        view.setCompoundDrawables(null, null, null, null)
                        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        interestsContainer.addView(view)
                        // Only chips whose text contains a plus sign open the full topic list.
                        if (interest.contains('+')) {
                            view.setOnClickListener(ShowAllTopicToolbarClickListener(fragment))
                        }
                    }
                    interestsContainer.tag = uiState.interests.joinToString()
                }

            } else {
                interestsContainer.removeAllViews()
                horizontalScrollViewInterests.hide()
            }

            if (uiState.inProgressFollowing) {
                progressBarFollow.show()
            } else {
                progressBarFollow.hide()
            }

            // update follow button
            if (!uiState.inProgressFollowing
                && uiState.profile?.isFollowing != 1
                && fragment.styleHelper.loginResponse?.userId != uiState.getUserId()
            ) {
                // Follow shows only with no request running, isFollowing not 1 (null included) and
                // the logged-in user id differing from the profile's; on one's own profile neither
                // button shows.
                textViewFollow.show()
            } else {
                textViewFollow.hide()
            }
            // update unfollow button
            if (!uiState.inProgressFollowing
                && uiState.profile?.isFollowing == 1
                && fragment.styleHelper.loginResponse?.userId != uiState.getUserId()
            ) {
                // This mirrors the follow check with isFollowing equal to 1, so at most one button
                // is visible.
                textViewUnfollow.show()
            } else {
                textViewUnfollow.hide()
            }
            // update follow text
            if (uiState.profile?.isFollowed == true) {
                textViewFollow.text = fragment.getString(R.string.follow_too)
            } else {
                textViewFollow.text = fragment.getString(R.string.follow)
            }

            if (uiState.attendees != null && uiState.attendees.isNotEmpty()) {
                // If the adapter is not a MasaRowAdapter the container still shows but its rows
                // stay stale.
                linearLayoutAttendeeContainer.show()
                (recyclerViewAttended.adapter as? MasaRowAdapter)?.apply {
                    setItems(uiState.attendees)
                    notifyDataSetChanged()
                }
            } else {
                linearLayoutAttendeeContainer.hide()
            }

            // update verified
            if (uiState.profile?.user?.type == ProfileDetailResponseModel.UserTypes.VERIFIED.type) {
                buttonVerified.show()
            } else {
                buttonVerified.hide()
            }
            // Setup ui interactions
            followers.setOnClickListener(ActionClickListener(13, uiState, fragment))
            // Both count listeners are rebuilt per state, so taps dispatch with the current
            // uiState.
            followings.setOnClickListener(DispatchClickListener(16, uiState, fragment))

        }

    }
}
