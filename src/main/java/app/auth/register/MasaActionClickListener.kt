/*
 * Handles clicks for two screens, chosen by type: type 0 validates the register form and submits
 * an external-login confirmation, and any other type drives the join button on the detail screen.
 * The five untyped constructor arguments are cast inside onClick according to type, so the caller
 * must pass them in the order that branch expects, or the cast fails at click time. In the
 * register path, name, phone and policy are checked in turn, and only the first failing check
 * reports anything. In the detail path, login state, join status, moderator identity, the button's
 * current text and the ticket data decide which dialog, screen or join call follows.
 */
package app.auth.register

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import app.binding.MasaDetailBinding
import app.binding.RegisterBinding
import app.dialog.DialogHelper
import app.masa.detail.CancelJoinRequestFragment
import app.masa.detail.ErrorMessageObserver
import app.masa.detail.ManageMasaDialogFragment
import androidx.viewbinding.ViewBinding
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.login.LoginDialogFragment
import com.dralerex.wellemex.ui.authentication.register.ConfirmExternalLoginRequestModel
import com.dralerex.wellemex.ui.authentication.register.RegisterFragmentExternal
import com.dralerex.wellemex.ui.authentication.register.RegisterViewModel
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.dralerex.wellemex.ui.masa.detail.MasaDetailResponseModel
import com.dralerex.wellemex.ui.masa.questions.MasaQuestionsActivity
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Each argument's meaning depends on type, and nothing is cast until a click arrives, so a wrong
 * argument goes unnoticed until then.
 */
class MasaActionClickListener(
    private val first: ViewBinding,
    private val second: Any,
    private val third: Any,
    private val fourth: Any,
    private val fifth: Any,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // Type 0 is the register form, and every other value is treated as the detail screen, so
        // an unexpected type also lands in that branch.
        when (type) {
            0 -> {
                val binding = first as RegisterBinding
                val emptyText = second as String
                val fragment = third as RegisterFragmentExternal
                // Read through the Ref at click time, so a user id set after this listener was
                // built is still the one sent.
                val userId = fourth as Ref.ObjectRef<String>
                val viewModel = fifth as Lazy<RegisterViewModel>

                // An empty name shows the error and skips the phone and policy checks entirely;
                // each later check runs only when the earlier ones pass.
                if (binding.textInputEditTextName.text.isNullOrEmpty()) {
                    binding.textInputLayoutName.isErrorEnabled = true
                    binding.textInputLayoutName.error = emptyText
                } else {
                    val phoneText = binding.textInputEditTextPhone.text
                    if (phoneText.isNullOrEmpty()) {
                        binding.textInputLayoutPhone.error = emptyText
                    } else {
                        val phone = phoneText.toString()
                        // Spaces are ignored when counting, so "555 123 456" is 9 characters after
                        // stripping and fails, while "555 123 4567" is 10 and passes.
                        if (phone.replace(" ", "").length < 10) {
                            binding.textInputLayoutPhone.error = fragment.getString(R.string.invalid_e_phone)
                        } else {
                            // The policy dialog can appear only once name and phone are both
                            // acceptable.
                            if (!binding.checkBoxPolicy.isChecked) {
                                DialogHelper.showSimpleErrorDialog(
                                    fragment.requireContext(),
                                    fragment.getString(R.string.accept_register_policy),
                                    fragment.getString(R.string.warning),
                                )
                            } else {
                                val countryCode = binding.textViewCountryCode.text
                                val phoneNumber = phone.replace(" ", "")
                                // The country code text is prepended with no separator, so "+1"
                                // and "5551234567" give "+15551234567".
                                val fullPhone = countryCode.toString() + phoneNumber

                                // The newsletter flag is taken from the checkbox as it stands at
                                // submit time.
                                val model =
                                    ConfirmExternalLoginRequestModel(
                                        userId.element,
                                        binding.textInputEditTextName.text.toString(),
                                        fullPhone,
                                        true,
                                        binding.checkBoxNewsletter.isChecked,
                                    )
                                // The Lazy is resolved only after every check has passed.
                                val viewModelVal = viewModel.value
                                val repository = viewModelVal.registerRepository
                                // Each submit builds a new flow and LiveData with its own observer
                                // bound to the fragment's view lifecycle, so repeated taps send
                                // repeated requests and each result is rendered separately, until
                                // the view is destroyed.
                                repository.confirmExternalLogin(model)
                                    .flowOn(Dispatchers.IO)
                                    .asLiveData(Dispatchers.IO)
                                    .observe(
                                        fragment.viewLifecycleOwner,
                                        Observer {
                                            // A fresh renderer is built for every emitted state,
                                            // with the binding, the phone field's text and the
                                            // fragment.
                                            RegisterStateRenderer(binding, phoneText, fragment).invoke(it)
                                        },
                                    )
                            }
                        }
                    }
                }
            }
            else -> {
                val binding = first as MasaDetailBinding
                val fragment = second as MasaDetailActivity
                val masaModel = third as MasaModel
                val masaDetailResponse = fourth as MasaDetailResponseModel
                // An IntRef, so the venue type passed to the management dialog is the value
                // current at click time.
                val venueType = fifth as Ref.IntRef

                // The join-now event is logged before the login check, so a tap by a logged-out
                // user is still counted.
                if (binding.buttonJoinNow.text == fragment.getString(R.string.join_now)) {
                    val bundle =
                        bundleOf(
                            kotlin.Pair("item_name", masaModel.title.toString()),
                            kotlin.Pair("item_id", masaModel.id.toString()),
                            kotlin.Pair(
                                "date",
                                (fragment.binding as MasaDetailBinding).textViewDay.text.toString(),
                            ),
                        )
                    fragment.mMasaAnalytics.logEvent(bundle, "event_details_click_join")
                }

                // Logged-out users get only the login dialog, and nothing else in this branch
                // runs.
                if (!fragment.authentication.isLoggedIn()) {
                    val dialog = LoginDialogFragment()
                    dialog.show(fragment.supportFragmentManager, null)
                } else {
                    // An approved join opens the ticket screen, and a missing ticket id is sent as
                    // an empty string.
                    if (masaModel.joinStatus == "Approved") {
                        val venueIntent =
                            Intent(
                                fragment,
                                TicketDetailActivity::class.java,
                            )

                        venueIntent.putExtra(
                            "EXTRAS_PROFILE_TICKET_ID",
                            masaDetailResponse.ticket?.ticketId ?: "",
                        )

                        // Launched through venueLauncher, so the activity receives the ticket
                        // screen's result.
                        fragment.venueLauncher.launch(venueIntent)
                    } else {
                        // The moderator gets the management dialog instead of any join action; if
                        // both ids are null, they compare equal and this branch is taken.
                        if (masaModel.moderatorId == fragment.authentication.loginResponse?.userId) {
                            val masaId = fragment.mMasaId
                            // Missing counts default to 0 and a missing public flag defaults to
                            // true before they go into the dialog arguments.
                            val attendeeCount = masaModel.approvedAttendeeCount ?: 0
                            val pendingAttendeeCount = masaModel.pendingAttendeeCount ?: 0
                            val isPublic = masaModel.isPublic ?: true

                            val arguments = Bundle()
                            arguments.putString("MASA_ID_EXTRA_KEY", masaId)
                            arguments.putInt("ATTENDEE_COUNT_EXTRA_KEY", attendeeCount)
                            arguments.putInt("PENDING_ATTENDEE_COUNT_EXTRA_KEY", pendingAttendeeCount)
                            arguments.putInt("VENUE_TYPE_EXTRA_KEY", venueType.element)
                            arguments.putBoolean("IS_PUBLIC_EXTRA_KEY", isPublic)
                            // The whole detail response travels as a Parcelable alongside the
                            // counts and venue type.
                            arguments.putParcelable("MASA_MODEL_EXTRA_KEY", masaDetailResponse)

                            val dialog = ManageMasaDialogFragment()
                            dialog.arguments = arguments

                            dialog.show(fragment.supportFragmentManager, null)
                        } else {
                            // A pending request is recognised only from the button label, so this
                            // depends on the text the screen last set on the button.
                            if (binding.buttonJoinNow.text == fragment.getString(R.string.waiting_for_permission)) {
                                val arguments = Bundle()
                                arguments.putString("MASA_ID_EXTRA_KEY", fragment.mMasaId)
                                val dialog = CancelJoinRequestFragment()
                                dialog.arguments = arguments
                                dialog.show(fragment.supportFragmentManager, null)
                            } else {
                                // Questions take priority: when the button reads join now, or the
                                // payment type is 0, and at least one registration question
                                // exists, the questions screen opens and the click ends here.
                                if (binding.buttonJoinNow.text == fragment.getString(R.string.join_now) || masaModel.payment?.type == 0) {
                                    if ((masaModel.registrationQuestions?.size ?: 0) > 0) {
                                        val intent =
                                            Intent(
                                                fragment,
                                                MasaQuestionsActivity::class.java,
                                            )
                                        intent.putParcelableArrayListExtra(
                                            "REGISTRATION_QUESTIONS_EXTRA_KEY",
                                            masaModel.registrationQuestions,
                                        )
                                        intent.putParcelableArrayListExtra(
                                            "TICKET_CATEGORY_EXTRA_KEY",
                                            masaDetailResponse.ticketCategory,
                                        )
                                        intent.putExtra(
                                            "MASA_ID_EXTRA_KEY",
                                            masaModel.id ?: "",
                                        )
                                        intent.putExtra(
                                            "MASA_EXPENSE_EXTRA_KEY",
                                            fragment.masaFee,
                                        )
                                        // The questions screen's result comes back through
                                        // permissionLauncher.
                                        fragment.permissionLauncher.launch(intent)

                                        return
                                    }
                                }

                                // Same condition as above, reached only when there are no
                                // questions. A single ticket category joins directly, several open
                                // a chooser, and either way the click ends here.
                                if (binding.buttonJoinNow.text == fragment.getString(R.string.join_now) || masaModel.payment?.type == 0) {
                                    if ((masaDetailResponse.ticketCategory?.size ?: 0) > 0) {
                                        if ((masaDetailResponse.ticketCategory?.size ?: 0) == 1) {
                                            masaDetailResponse.ticketCategory?.get(0)?.let {
                                                // A fee of 0 leaves masaFee as it was. joinMasa gets
                                                // the fee, with null passed as 0, and the category
                                                // id as text.
                                                if (it.fee != 0) {
                                                    fragment.masaFee = it.fee.toString()
                                                }
                                                fragment.joinMasa(
                                                    it.fee ?: 0,
                                                    it.id.toString(),
                                                )
                                            }
                                        } else {
                                            // The chooser reports through an ErrorMessageObserver
                                            // built on the activity.
                                            DialogHelper.showTicketCategoryDialog(
                                                fragment,
                                                masaDetailResponse.ticketCategory!!,
                                                ErrorMessageObserver(fragment),
                                            )
                                        }
                                        return
                                    }
                                }

                                // Reached with no questions and no categories, or when neither
                                // join condition holds. A private masa also logs a request-to-join
                                // event, and the join always goes out with fee 0 and an empty
                                // category id.
                                if (masaModel.isPublic == false) {
                                    fragment.mMasaAnalytics.logEvent(null, "event_details_click_request_join")
                                }
                                fragment.joinMasa(0, "")
                            }
                        }
                    }
                }
            }
        }
    }
}
