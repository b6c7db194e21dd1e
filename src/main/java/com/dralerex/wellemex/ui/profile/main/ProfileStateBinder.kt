package com.dralerex.wellemex.ui.profile.main

import android.view.View
import app.binding.ProfileFragmentBinding
import app.clicks.ActionClickListener
import app.clicks2.DispatchClickListener
import app.clicks2.FragmentStateClickListener
import app.deeplink.ViewUtils
import app.deeplink.bindFragmentState
import app.dialog.DialogHelper
import app.dispatch.ClickDispatcher
import app.profile.async.LoginDialogLauncher
import app.profile.async.ProfileMainUiState
import app.profile.async.ProfileOnClickListener
import app.profile.async.RegisterActivityLauncher
import app.ui.common.FragmentClickListener
import app.ui.listener.DispatchingClickListener
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.StateLayout
import kotlin.jvm.internal.Ref

class ProfileStateBinder (private val lastNameHolder: Ref.ObjectRef<String?>, private val fragment: ProfileFragment) : (ProfileMainUiState)->Unit {

    override fun invoke(state: ProfileMainUiState) {

        // Saves the latest masa id on every emission so code holding the same reference can read
        // it.
        lastNameHolder.element =
            state.lastMasaId
        val fragment = fragment
        val viewModel = fragment.viewModel

        // Binds progress, empty and error layouts, with login and register as the state actions.
        bindFragmentState(
            fragment,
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

        // Shows a dialog with the error detail on every emission that still carries an error
        // model.
        state.errorResponseModel?.let { model ->

            val title = model.detail
            DialogHelper.showSimpleErrorDialog(fragment.requireContext(), title)

        }

        fragment.setupViewPager()

        with((fragment.binding!! as ProfileFragmentBinding).profileHeader) {

            // Missing text shows "-", and a missing profit shows "0.00".
            name.text = state.name ?: "-"
            about.text = state.about ?: "-"
            followers.text = state.followerDisplay ?: "-"
            followings.text = state.followingDisplay ?: "-"

            profit.text = state.profitDisplay ?: "0.00"

            // Resets the verify area on every emission before the type checks, so leftovers from
            // an earlier state don't stay visible.
            ViewUtils.show(frameLayoutVerify)
            ViewUtils.hide(progressIndicatorVerify)

            val isVerified = state.type == ProfileDetailResponseModel.UserTypes.VERIFIED.type
            val isStd = state.type == ProfileDetailResponseModel.UserTypes.STD.type
            val emailSent = state.type == ProfileDetailResponseModel.UserTypes.EMAIL_SENT.type
            if (isVerified) {
                ViewUtils.show(buttonVerified)
                ViewUtils.hide(buttonCheckEmail)
                ViewUtils.hide(buttonVerifyEmail)
            } else if (isStd) {
                ViewUtils.hide(buttonVerified)
                ViewUtils.hide(buttonCheckEmail)
                ViewUtils.show(buttonVerifyEmail)
            } else if (emailSent) {
                ViewUtils.hide(buttonVerified)
                ViewUtils.show(buttonCheckEmail)
                ViewUtils.hide(buttonVerifyEmail)
            } else {
                // An unknown or null type hides the whole verify area.
                ViewUtils.hide(frameLayoutVerify)
            }
            // When true, this overrides the type branch and shows only the spinner. False or null
            // leaves the branch's result.
            state.verifyProgress?.let {
                if (it) {
                    ViewUtils.show(progressIndicatorVerify)
                    ViewUtils.hide(buttonVerified)
                    ViewUtils.hide(buttonCheckEmail)
                    ViewUtils.hide(buttonVerifyEmail)
                }
            }


            // Listeners are set again on every emission, so they hold the current state rather
            // than an earlier one.
            buttonVerifyEmail.setOnClickListener(FragmentClickListener(fragment, 22))

            ViewUtils.loadImage(
                shapeableImageViewProfilePicture,
                state.thumb,
                R.drawable.ic_profile_tab_profile_edit
            )

            shapeableImageViewProfilePicture.setOnClickListener(
                DispatchClickListener(
                    20,
                    state,
                    fragment
                )
            )

            // A blank or null name shows the create button. The name is also null when the masa id
            // was blank.
            val hideLastMasa =
                state.lastMasaName.isNullOrBlank()
            if (hideLastMasa) {
                briviDexButton.visibility = View.VISIBLE
                lastMasaContainer.visibility = View.GONE
                briviDexButton.setOnClickListener(ProfileOnClickListener(fragment, 1))
            } else {

                briviDexButton.visibility = View.GONE
                lastMasaContainer.visibility = View.VISIBLE

                lastMasaContainer.setOnClickListener(
                    FragmentStateClickListener(
                        20,
                        fragment,
                        state
                    )
                )

                // Missing capacity or attendee counts are passed as 0f.
                lastMasaProgress.setProgressInfo(
                    state.lastMasaName,
                    state.lastMasaCapacity?.toFloat() ?: 0f,
                    state.lastMasaAttendees?.toFloat() ?: 0f,
                    state.lastMasaCapacityDesc,
                    state.lastMasaAttendessDesc
                )
            }

            buttonMasaAction.setOnClickListener(ActionClickListener(17, state, fragment))
            buttonSettings.setOnClickListener(ClickDispatcher(15, state, fragment))
            buttonNotify.setOnClickListener(DispatchingClickListener(fragment, 17))
        }
    }
}
