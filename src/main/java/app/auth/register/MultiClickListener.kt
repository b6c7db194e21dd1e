/*
 * Handles clicks for four views, chosen by type. Type 0 verifies or resends the SMS code, type 1
 * pins a chat message, type 2 builds a venue from the address form and hands it back to the
 * calling activity, and any other type opens an options dialog for a dropdown question. The four
 * untyped constructor arguments are cast inside onClick according to type, so the caller must
 * supply them in the order that branch expects, or the cast fails at click time. In the SMS
 * branch, the button's text chooses between verifying and resending.
 */
package app.auth.register

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import app.binding.QuestionsTextOrDropdownLayoutBinding
import app.binding.MainScreenBinding
import app.binding.FragmentMapAddressDetailBinding
import app.binding.RegisterSmsBinding
import extensions.visible
import app.input.DropdownSelectionListener
import app.input.RegistrationQuestionsAdapter
import app.options.OptionsFragment
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.register.PhoneValidationRequestModel
import com.dralerex.wellemex.ui.authentication.register.RegisterResponseModel
import com.dralerex.wellemex.ui.authentication.register.RegisterSmsFragment
import com.dralerex.wellemex.ui.authentication.register.RegisterViewModel
import com.dralerex.wellemex.ui.sellatra.SellaTraActivity
import com.dralerex.wellemex.ui.sellatra.MasaMessage
import com.dralerex.wellemex.ui.brividex.RegistrationQuestionsModel
import com.dralerex.wellemex.ui.brividex.createmasaone.address.MapAddressDetailFragment
import com.dralerex.wellemex.ui.brividex.createmasaone.address.MapAddressViewModel
import com.dralerex.wellemex.ui.brividex.createmasaone.model.VenueModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class MultiClickListener(
    private val first: ViewBinding,
    private val second: Any,
    private val third: Any,
    private val fourth: Any,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // Any value other than 0, 1 or 2 falls into the dropdown branch.
        when (type) {
            0 -> {
                val binding = first as RegisterSmsBinding
                val fragment = second as RegisterSmsFragment
                // An ObjectRef, so the user id comes from the register response current at click
                // time.
                val loginResponse = third as Ref.ObjectRef<RegisterResponseModel>
                val viewModel = fourth as Lazy<RegisterViewModel>

                // The keep label means verify; any other label on the same button means resend.
                if (binding.buttonContinue.text == fragment.getString(R.string.keep)) {
                    binding.pinEditTextLayout.code?.run {
                        // Only a full 5-character code is sent. A shorter or null code does
                        // nothing, and no error is shown.
                        if (length == 5) {
                            val viewModelVal = viewModel.value
                            val requestModel = PhoneValidationRequestModel(
                                loginResponse.element.userId,
                                this,
                            )
                            // Launched in the view model's scope, so the request lives as long as
                            // the view model, not the click.
                            viewModelVal.viewModelScope.launch {
                                // The result goes to loginResult, which the fragment observes.
                                viewModelVal.validatePhone(requestModel)
                            }
                        }
                    }
                } else {
                    val viewModelVal = viewModel.value
                    val userId = loginResponse.element.userId
                    val repository = viewModelVal.registerRepository
                    // Each click builds a new flow and LiveData with its own observer, so the
                    // observer runs once per resend. A new response restarts the countdown.
                    repository.resendSmsCode(userId)
                        .flowOn(Dispatchers.IO)
                        .asLiveData(Dispatchers.Main)
                        .observe(
                            fragment.viewLifecycleOwner,
                            Observer(RegisterTimeoutObserver(binding, loginResponse, fragment)),
                        )
                }
            }
            1 -> {
                val binding = first as MainScreenBinding
                val fragment = second as SellaTraActivity
                val masaId = third as String
                val message = fourth as MasaMessage

                // rowFive is made visible before setPinned is called, and this branch neither
                // waits for nor checks a result.
                binding.rowFive.visible()
                fragment.viewModel.setPinned(
                    masaId,
                    message.id,
                    message.pinnedMessage,
                )
            }
            2 -> {
                val binding = first as FragmentMapAddressDetailBinding
                val emptyText = second as String
                val fragment = third as MapAddressDetailFragment
                val viewModel = fourth as Lazy<MapAddressViewModel>

                val address: Address

                // An empty title shows the error and keeps the screen open; the remaining fields
                // are optional.
                if (binding.textInputEditTextTitle.text.isNullOrEmpty()) {
                    binding.textInputLayoutTitle.error = emptyText
                } else {
                    val detail = binding.textInputEditTextTitle.text.toString()
                    val viewModelResult = viewModel.value.address.value
                    // The address is read from the view model at click time and must already be
                    // set when the title is filled in.
                    address = viewModelResult!!

                    // The whole Address is also serialized with the fragment's objectMapper and
                    // stored in the venue next to the picked fields.
                    val addressString =
                        fragment.objectMapper.writeValueAsString(address)

                    // Phone, house and floor number and directions are optional. Blank inputs become null
                    // rather than empty strings.
                    val district =
                        if (!binding.textInputEditTextPhone.text.isNullOrEmpty()) binding.textInputEditTextPhone.text.toString() else null
                    val city =
                        if (!binding.textInputEditTextHouseNo.text.isNullOrEmpty()) binding.textInputEditTextHouseNo.text.toString() else null
                    val postalCode =
                        if (!binding.textInputEditTextFloorNo.text.isNullOrEmpty()) binding.textInputEditTextFloorNo.text.toString() else null
                    val country =
                        if (!binding.textInputEditTextAddressDesc.text.isNullOrEmpty()) binding.textInputEditTextAddressDesc.text.toString() else null

                    // Coordinates, the first address line and the country, admin area,
                    // thoroughfare, sub admin area and sub locality come straight from the
                    // Address; the title text is passed as detail.
                    val venueModel =
                        VenueModel(
                            1,
                            address.latitude,
                            address.longitude,
                            address.getAddressLine(0),
                            district,
                            city,
                            postalCode,
                            detail,
                            addressString,
                            country,
                            address.countryName,
                            address.adminArea,
                            address.thoroughfare,
                            address.subAdminArea,
                            address.subLocality,
                        )
                    val resultIntent = Intent()
                    resultIntent.putExtra("VENUE_EXTRA_KEY", venueModel)
                    // The result is set on the host activity before it finishes, so the caller
                    // receives the venue under VENUE_EXTRA_KEY with RESULT_OK.
                    fragment.requireActivity().setResult(Activity.RESULT_OK, resultIntent)
                    fragment.requireActivity().finish()
                }
            }
            else -> {
                val binding = first as QuestionsTextOrDropdownLayoutBinding
                val model = second as RegistrationQuestionsModel
                val adapter = third as RegistrationQuestionsAdapter
                val holder = fourth as RegistrationQuestionsAdapter.DropdownQuestionViewHolder
                val field = binding.editText.text.toString()
                // A question with no options gives the dialog an empty list.
                val options = model.options ?: listOf()

                // The dialog gets the field's current text, and its listener receives the holder
                // and binding of the tapped row.
                val dialog =
                    OptionsFragment(
                        field,
                        options,
                        DropdownSelectionListener(holder, binding),
                    )

                // Every click builds and shows a new dialog instance, with no tag.
                dialog.show(adapter.fragment, null)
            }
        }
    }
}
