/*
 * Draws each ProfileMainUiState onto the profile fragment's views. It is invoked once per emitted
 * state, so every view and click listener is set again from that state, and listeners hold the
 * state they were built with. It first records the last masa id in the shared holder and hands the
 * loading, empty and error display to bindFragmentState. It then shows any verification error as a
 * dialog and fills the header, the e-mail verification area and the last-created masa card.
 */
package com.dralerex.wellemex.ui.profile.main

import android.view.View
import app.binding.ProfileFragmentBinding
import app.auth.register.ClickDispatcher
import app.clicks.ActionClickListener
import app.clicks2.DispatchClickListener
import app.deeplink.bindFragmentState
import app.dialog.DialogHelper
import app.profile.async.LoginDialogLauncher
import app.profile.async.ProfileMainUiState
import app.profile.async.ProfileOnClickListener
import app.profile.async.RegisterActivityLauncher
import app.ui.listener.DispatchingClickListener
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.StateLayout
import extensions.hide
import extensions.loadImage
import extensions.show
import kotlin.jvm.internal.Ref

class ProfileStateBinder (private val lastNameHolder: Ref.ObjectRef<String?>, private val fragment: ProfileFragment) : (ProfileMainUiState)->Unit {

    override fun invoke(state: ProfileMainUiState) {

        // Written before anything else, so code reading the holder sees the id from the latest
        // state, which is null when no valid masa was loaded.
        lastNameHolder.element =
            state.lastMasaId
        val fragment = fragment
        val viewModel = fragment.viewModel

        // Login and register actions are passed for the state layout. fragment.binding must be
        // non-null here, or the !! throws.
        fragment.bindFragmentState(
            viewModel,
            state,
            (fragment.binding!! as ProfileFragmentBinding).stateLayout,
            null,
            null,
            5,
            StateLayout.StateAction(
                fragment.getString(R.string.login),
                LoginDialogLauncher(fragment)
            ),
            StateLayout.StateAction(
                fragment.getString(R.string.login_register_bottom_text),
                RegisterActivityLauncher(fragment)
            )
        )

        // Shown for every state that still carries the error. refreshData sets the field back to
        // null when the next verify request starts or succeeds.
        state.errorResponseModel?.let { model ->

            val title = model.detail
            DialogHelper.showSimpleErrorDialog(fragment.requireContext(), title)

        }

        // Runs on every state delivered, not only the first.
        fragment.setupViewPager()

        with((fragment.binding!! as ProfileFragmentBinding).viewTop) {

            // Null texts fall back to "-" and "0.00", the same defaults handleResult uses.
            textViewName.text = state.name ?: "-"
            textViewBio.text = state.about ?: "-"
            textViewFollowerCount.text = state.followerDisplay ?: "-"
            textViewFollowingCount.text = state.followingDisplay ?: "-"

            textViewProfit.text = state.profitDisplay ?: "0.00"

            // The verify area is shown and its spinner hidden first, then the type decides which
            // one of the three buttons stays visible.
            frameLayoutVerify.show()
            progressIndicatorVerify.hide()

            val isVerified = state.type == ProfileDetailResponseModel.UserTypes.VERIFIED.type
            val isStd = state.type == ProfileDetailResponseModel.UserTypes.STD.type
            val emailSent = state.type == ProfileDetailResponseModel.UserTypes.EMAIL_SENT.type
            if (isVerified) {
                buttonVerified.show()
                buttonCheckEmail.hide()
                buttonVerifyEmail.hide()
            } else if (isStd) {
                buttonVerified.hide()
                buttonCheckEmail.hide()
                buttonVerifyEmail.show()
            } else if (emailSent) {
                buttonVerified.hide()
                buttonCheckEmail.show()
                buttonVerifyEmail.hide()
            } else {
                // Any type other than the three known ones hides the whole verify area.
                frameLayoutVerify.hide()
            }
            // While a verify request runs, the spinner replaces all three buttons whatever the
            // type. A false or null value keeps the choice made above.
            state.verifyProgress?.let {
                if (it) {
                    progressIndicatorVerify.show()
                    buttonVerified.hide()
                    buttonCheckEmail.hide()
                    buttonVerifyEmail.hide()
                }
            }


            // Every listener set below is built fresh from this call's fragment and a number.
            // Those that take state see only the values passed to this call.
            buttonVerifyEmail.setOnClickListener(app.ui.main.ActionClickListener(fragment, 22))

            shapeableImageViewProfilePicture.loadImage(
                state.thumb,
                R.drawable.ic_profile_tab_profile_edit
            )

            shapeableImageViewProfilePicture.setOnClickListener(
                app.clicks2.ClickDispatcher(
                    20,
                    state,
                    fragment
                )
            )

            // The card needs a non-blank masa name; otherwise the empty view is shown and made
            // clickable instead.
            val hideLastMasa =
                state.lastMasaName.isNullOrBlank()
            if (hideLastMasa) {
                emptyContentView.visibility = View.VISIBLE
                linearLayoutLastCreatedTable.visibility = View.GONE
                emptyContentView.setOnClickListener(ProfileOnClickListener(fragment, 1))
            } else {

                emptyContentView.visibility = View.GONE
                linearLayoutLastCreatedTable.visibility = View.VISIBLE

                linearLayoutLastCreatedTable.setOnClickListener(
                    DispatchClickListener(
                        20,
                        fragment,
                        state
                    )
                )

                // A missing capacity or attendee count is drawn as 0f.
                profileProgressView.setProgressInfo(
                    state.lastMasaName,
                    state.lastMasaCapacity?.toFloat() ?: 0f,
                    state.lastMasaAttendees?.toFloat() ?: 0f,
                    state.lastMasaCapacityDesc,
                    state.lastMasaAttendessDesc
                )
            }

            // The three counters use three different listener classes, each built anew on every
            // state.
            linearLayoutFollowingContainer.setOnClickListener(ActionClickListener(17, state, fragment))
            linearLayoutFollowerContainer.setOnClickListener(ClickDispatcher(15, state, fragment))
            linearLayoutEarningContainer.setOnClickListener(DispatchingClickListener(fragment, 17))
        }
    }
}
