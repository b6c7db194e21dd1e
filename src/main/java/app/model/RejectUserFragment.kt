/*
 * Builds the screen for rejecting a user from an event. A factory puts the reject model into the
 * arguments and keeps a result callback. createBinding looks up every required view and assembles
 * a RejectUserBinding. initView then reads the model back, connects the view model's state and
 * events to the screen, and starts the request. A Submitted event hands its result to the callback
 * and dismisses the fragment, while ShowMessage opens a dialog.
 */
package app.model

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.ContainerBinding
import app.binding.RejectUserBinding
import app.deeplink.showDialog
import com.google.android.material.textfield.TextInputLayout
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.ProgressButton
import com.dralerex.wellemex.ui.custom.StateLayout
import com.dralerex.wellemex.ui.custom.edittext.ValueTextInputEditText
import com.dralerex.wellemex.ui.profile.createdreject.ProfileEventRejectRenderer
import com.dralerex.wellemex.ui.profile.createdreject.ProfileEventRejectUserViewModel

class RejectUserFragment(
) : BaseHiltFragment<ViewBinding>() {

    companion object {

        private const val ARG_REJECT_USER_MODEL = "EXTRAS_REJECT_USER_MODEL"

        /**
         * The model goes into the arguments Bundle as a Parcelable; the callback, which may be
         * null, is kept in a plain field on this instance.
         */
        fun newInstance(
            rejectUserModel: ProfileEventRejectModel,
            callback: ((result: ProfileEventRejectResult) -> Unit)?
        ): RejectUserFragment {
            val instance = RejectUserFragment()
            val arguments = Bundle()
            arguments.putParcelable(ARG_REJECT_USER_MODEL, rejectUserModel)
            instance.arguments = arguments
            instance.resultCallback = callback

            return instance
        }
    }

    val viewModel: ProfileEventRejectUserViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // Inflated without attaching to the container; the root is later cast to LinearLayout, so
        // the layout's root must be one.
        val view = inflater.inflate(R.layout.dialog_fragment_reject_user, container, false)
        // Tracks the id of the view being looked up so a missing one can be reported by name
        var missingId = R.id.layoutRadioButtonContainer
        // Each lookup leaves this block through return@run when its view is absent, with missingId
        // still naming the id that failed; only a complete set reaches the return of the binding.
        run {
            val layoutRadioButtonContainer =
                ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            // The radio button container gets its own ContainerBinding and must be a LinearLayout,
            // or this cast throws.
            val containerBinding = ContainerBinding(layoutRadioButtonContainer as LinearLayout)
            missingId = R.id.linearLayoutTop
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.progressButton
            val progressButton =
                ViewBindings.findChildViewById<ProgressButton>(view, missingId) ?: return@run
            missingId = R.id.stateLayout
            val stateLayout =
                ViewBindings.findChildViewById<StateLayout>(view, missingId) ?: return@run
            missingId = R.id.textInputEditTextOtherReason
            val textInputEditTextOtherReason =
                ViewBindings.findChildViewById<ValueTextInputEditText>(view, missingId) ?: return@run
            missingId = R.id.textInputLayoutOtherReason
            val textInputLayoutOtherReason =
                ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: return@run
            missingId = R.id.textViewReasonError
            val textViewReasonError =
                ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textViewUserName
            val textViewUserName =
                ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            return RejectUserBinding(
                view as LinearLayout,
                containerBinding,
                progressButton,
                stateLayout,
                textInputEditTextOtherReason,
                textInputLayoutOtherReason,
                textViewReasonError,
                textViewUserName,
            )
        }
        // Reached only when a lookup failed; for example, if textViewReasonError is absent,
        // missingId still holds R.id.textViewReasonError and its resource name goes into the
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView(binding: ViewBinding, savedInstanceState: Bundle?) {
        // createBinding returns only RejectUserBinding instances, which this cast expects.
        binding as RejectUserBinding
        // Null when there are no arguments or the key is absent; BundleCompat performs the typed
        // Parcelable lookup across Android versions.
        val rejectUserModel: ProfileEventRejectModel? = arguments?.let {
            BundleCompat.getParcelable(
                it,
                ARG_REJECT_USER_MODEL,
                ProfileEventRejectModel::class.java
            )
        }

        // Both observers are tied to the view's lifecycle and registered before request() runs, so
        // the state and events that the request produces reach this screen.
        viewModel.uiState.observe(viewLifecycleOwner, ProfileEventRejectRenderer(this))
        viewModel.eventsObservable.observe(viewLifecycleOwner, { event ->
            when(event) {
                is ProfileEventRejectUserEvent.ShowMessage -> showDialog(
                    viewModel,
                    event.message
                )

                is ProfileEventRejectUserEvent.Submitted -> {
                    // The callback runs before dismiss(); when no callback was given, the result
                    // is simply not delivered.
                    resultCallback?.invoke(event.result)
                    dismiss()
                }
            }
        })

        // The model read from the arguments, possibly null, is handed to the view model before
        // request() starts.
        viewModel.currentReason = rejectUserModel
        viewModel.request()
    }

    private var resultCallback: ((result: ProfileEventRejectResult) -> Unit)? = null
}
