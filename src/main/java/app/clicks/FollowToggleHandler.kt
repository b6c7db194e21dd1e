/*
 * Flips the follow flag of the matching row in the settings member list, adjusts its follower
 * count by one and redraws only that row.
 */
package app.clicks

import com.dralerex.wellemex.ui.sellatra.settings.Moderator

/**
 * Toggles the follow state of a listed user and updates their follower count.
 */
class FollowToggleHandler(
    private val fragment: SellaTraSettingsFragment,
) : (Moderator) -> Unit {

    override fun invoke(moderator: Moderator) {
        // first throws NoSuchElementException if no row has this userId.
        fragment.sellaTraSettingsUserListAdapter.moderators.first {
            it.userId == moderator.userId
        }.also {
            // The decision uses the flag of the passed moderator, not of the stored row:
            // isFollowing 1 with 5 followers becomes 0 with 4, and anything else becomes 1 with 6.
            if (moderator.isFollowing == 1) {
                it.isFollowing = 0
                it.followers -= 1
            } else {
                it.isFollowing = 1
                it.followers += 1
            }
            // The row was just found by the same userId, so the index is never -1 here.
            val index = fragment.sellaTraSettingsUserListAdapter.moderators.indexOfFirst { m ->
                m.userId == it.userId
            }
            fragment.sellaTraSettingsUserListAdapter.moderators[index] = it
            // Only this position is rebound, leaving the other rows untouched.
            fragment.sellaTraSettingsUserListAdapter.notifyItemChanged(index)
        }
    }
}
