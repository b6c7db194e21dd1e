/*
 * Shows a bottom sheet where the user cancels a masa and gives a typed reason. It shares
 * MasaDetailViewModel with its host activity. createBinding inflates the layout and checks each
 * required child before it builds CancelMasaBinding, and it throws if any child is absent.
 * initView takes the masa id from the arguments, sends it with the reason text to cancelMasa, and
 * observes followResult. That observer swaps the cancel button for the progress indicator while
 * loading and dismisses the sheet on success. On error it restores the button and offers a retry
 * that sends the same request again.
 */
package app.masa.cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.detail.MasaDetailViewModel
import app.api.NetworkResult
import app.binding.CancelMasaBinding
import app.deeplink.ViewUtils
import app.dialog.DialogHelper
import app.ui2.BaseBottomSheetFragment

class CancelMasaFragment : BaseBottomSheetFragment<CancelMasaBinding>() {

    /**
     * The view model is scoped to the activity, so its state is shared with the host screen and
     * outlives this sheet.
     */
    val viewModel by activityViewModels<MasaDetailViewModel>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CancelMasaBinding {
        val view = inflater.inflate(R.layout.dialog_fragment_cancel_masa, container, false)
        // Id of the first required child that could not be found
        var missingId = R.id.buttonCancel
        val buttonCancel = ViewBindings.findChildViewById<Button>(view, R.id.buttonCancel)
        if (buttonCancel != null) {
            // The lookups run in a fixed order, and missingId moves ahead before each one. For
            // example, if buttonGiveUp is absent, missingId is still R.id.buttonGiveUp when
            // control falls through to the throw.
            missingId = R.id.buttonGiveUp
            val buttonGiveUp = ViewBindings.findChildViewById<Button>(view, R.id.buttonGiveUp)
            if (buttonGiveUp != null) {
                missingId = R.id.progressIndicator
                val progressIndicator =
                    ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progressIndicator)
                if (progressIndicator != null) {
                    missingId = R.id.textInputEditTextReason
                    val textInputEditTextReason =
                        ViewBindings.findChildViewById<TextInputEditText>(view, R.id.textInputEditTextReason)
                    if (textInputEditTextReason != null) {
                        missingId = R.id.textInputLayoutReason
                        val textInputLayoutReason =
                            ViewBindings.findChildViewById<TextInputLayout>(view, R.id.textInputLayoutReason)
                        if (textInputLayoutReason != null) {
                            missingId = R.id.textView39
                            // textView39 must be present, but only its presence is checked; it is
                            // not passed to the binding.
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.textView39) != null) {
                                // The root is cast to LinearLayout, so the layout's root must be
                                // that type or the cast throws ClassCastException.
                                return CancelMasaBinding(
                                    view as LinearLayout,
                                    buttonCancel,
                                    buttonGiveUp,
                                    progressIndicator,
                                    textInputEditTextReason,
                                    textInputLayoutReason
                                )
                            }
                        }
                    }
                }
            }
        }
        // Control reaches this line only when a lookup returned null. getResourceName turns that
        // view's id into a readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView(binding: CancelMasaBinding, savedInstanceState: Bundle?) {
        // If the arguments or the key are missing, the id falls back to an empty string, and that
        // string is still sent to cancelMasa.
        val masaId = arguments?.getString("MASA_ID_EXTRA_KEY") ?: ""
        // Observing with viewLifecycleOwner stops updates once the sheet's view is destroyed, so
        // the captured binding is not touched after that.
        viewModel.followResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.EmptyResult, is NetworkResult.Loading -> {
                    ViewUtils.show(binding.progressIndicator)
                    // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                    // shift.
                    binding.buttonCancel.visibility = View.INVISIBLE
                }

                is NetworkResult.SuccessResult -> {
                    dismiss()
                }

                is NetworkResult.ErrorResult -> {
                    binding.progressIndicator.visibility = View.INVISIBLE
                    ViewUtils.show(binding.buttonCancel)
                    // Retry reads the reason field when it is tapped, so edits made after the
                    // failure are included.
                    DialogHelper.showNetworkErrorDialog(
                        context = requireContext(),
                        retry = {
                            val reason = binding.textInputEditTextReason.text.toString()
                            viewModel.cancelMasa(masaId, reason)
                        },
                        errorMessage = result.errorResponse.message
                    )
                }
            }

        }
        binding.buttonCancel.setOnClickListener {
            val reason = binding.textInputEditTextReason.text.toString()
            viewModel.cancelMasa(masaId, reason)
        }
        // Closes the sheet without calling the view model.
        binding.buttonGiveUp.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
