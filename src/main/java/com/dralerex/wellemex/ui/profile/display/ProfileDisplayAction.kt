/*
 * Most actions are singletons compared by identity. Only FollowAction has work of its own: it
 * forwards to the view model's suspend follow toggle.
 */
package com.dralerex.wellemex.ui.profile.display

import app.wellemex.common.Kind

/**
 * Actions the profile screen hands to ProfileDisplayViewModel.onSuccess, next to the shared
 * Kind.Load and Kind.LoadMore.
 */
sealed class ProfileDisplayAction : Kind() {
    /** Reloads the profile in place (after a login, a follow or a removed follower). */
    object RefreshProfileAction : ProfileDisplayAction()

    /** Shows every interest instead of the first three. */
    object ShowInterestsAction : ProfileDisplayAction()

    /** Opens the complaint form, or the login dialog for a logged-out user. */
    object NavigateAction : ProfileDisplayAction()

    /** Shares the profile's web link through the system chooser. */
    object ShareProfileAction : ProfileDisplayAction()

    /** Follows the user, or unfollows one already followed. */
    object FollowAction : ProfileDisplayAction() {
        /**
         * Suspends until followOrUnfollowUser finishes and returns its result, so it can only be
         * called from a coroutine.
         */
        suspend fun execute(viewModel: ProfileDisplayViewModel) = viewModel.followOrUnfollowUser()
    }
}
