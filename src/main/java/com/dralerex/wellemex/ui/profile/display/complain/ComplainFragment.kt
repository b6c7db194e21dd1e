/*
 * Runs the complaint screen for one user. onCreate copies the target user's id and name from the
 * fragment arguments into ComplainUserViewModel, createBinding inflates the layout and checks
 * every required child, and onViewCreated connects the views to the view model. Typed text and
 * button taps go to viewModel.onSuccess, while state changes come back through liveState to
 * ComplainStateObserver and one-off events come back through eventFlow to ResultObserver. The
 * arguments are read in onCreate, before onViewCreated, so userId is already set when a submit can
 * run.
 */
package com.dralerex.wellemex.ui.profile.display.complain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.binding.ComplainBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.ProgressButton
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.update
import app.ui.callback.BaseHiltFragment
import app.ui.callback.ComplainStateObserver
import app.ui.callback.ComplainTextWatcher

@AndroidEntryPoint
class ComplainFragment : BaseHiltFragment<ComplainBinding>() {
    companion object {
        const val NO_OPTIONS = 0
    }

    val viewModel: ComplainUserViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = viewModel
        // If arguments is null, both the name and the id become null, and requestSave later sends
        // a null userId as an empty string.
        val userName = arguments?.getString("EXTRAS_USER_NAME")
        model.userId = arguments?.getString("EXTRAS_USER_ID")
        // The name goes into the state flow through copy so observers of liveState receive it,
        // while the id stays a plain property that is read only when submitting.
        model.uiState.update { old ->
            old.copy(userName = userName)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ComplainBinding {
        val view = inflater.inflate(R.layout.dialog_fragment_complain_user, container, false)
        // Id of the first required child that could not be found
        var missingId = R.id.linearLayoutTop
        // Required children are looked up in a fixed order, and missingId is moved on just before
        // each lookup, so a null result drops out of the nesting with missingId naming that child.
        // For example, if progressButton exists but textInputEditTextComplain does not, the
        // exception names textInputEditTextComplain.
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayoutTop) != null) {
            missingId = R.id.progressButton
            val progressButton = ViewBindings.findChildViewById<ProgressButton>(view, R.id.progressButton)
            if (progressButton != null) {
                missingId = R.id.textInputEditTextComplain
                val textInputEditTextComplain =
                    ViewBindings.findChildViewById<TextInputEditText>(view, R.id.textInputEditTextComplain)
                if (textInputEditTextComplain != null) {
                    missingId = R.id.textInputLayoutComplain
                    val textInputLayoutComplain =
                        ViewBindings.findChildViewById<TextInputLayout>(view, R.id.textInputLayoutComplain)
                    if (textInputLayoutComplain != null) {
                        missingId = R.id.textViewUserName
                        val textViewUserName = ViewBindings.findChildViewById<TextView>(view, R.id.textViewUserName)
                        if (textViewUserName != null) {
                            // The inflated root itself is cast to LinearLayout, so a layout with a
                            // different root type fails here with a ClassCastException instead of
                            // the message below.
                            return ComplainBinding(
                                view as LinearLayout,
                                progressButton,
                                textInputEditTextComplain,
                                textInputLayoutComplain,
                                textViewUserName
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(binding: ComplainBinding, savedInstanceState: Bundle?) {
        // Views are wired up in onViewCreated.
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap only sends Submit, and the text submitted is whatever the view model last received
        // as TextChanged from the watcher below.
        binding!!.progressButton.setOnClickListener {
            viewModel.onSuccess(CheckBoxChangeListener.Submit)
        }
        binding!!.textInputEditTextComplain.addTextChangedListener(ComplainTextWatcher(this))

        // Both observers are bound to viewLifecycleOwner, so they stop with the view while the
        // view model and its state outlive it.
        viewModel.liveState.observe(viewLifecycleOwner, ComplainStateObserver(this))
        viewModel.eventFlow.observe(viewLifecycleOwner, ResultObserver(this))

    }


}
