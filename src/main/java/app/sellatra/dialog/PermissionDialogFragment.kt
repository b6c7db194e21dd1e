package app.sellatra.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.auth.register.ViewClickListener
import app.binding.ProgressRowBinding
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.sellatra.dialog.SellaTraPermissionViewModel
import com.dralerex.wellemex.ui.sellatra.SellaTraActivity
import com.dralerex.wellemex.ui.sellatra.SellaTraDialogListener

/**
 * Bottom sheet that toggles a chat permission. The host is told once the view model reports
 * loading.
 */
class PermissionDialogFragment() : HiltFragmentBase<ProgressRowBinding>() {

    // The masa is kept in the arguments, so the system can make the dialog again after a rotation.
    constructor(masaId: String) : this() {
        arguments = bundleOf("MASA_ID_EXTRA_KEY" to masaId)
    }

    val masaId: String get() = requireArguments().getString("MASA_ID_EXTRA_KEY")!!

    val host: PermissionDialogHost get() = SellaTraDialogListener(requireActivity() as SellaTraActivity, masaId)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme is already in place when the base class's
        // onCreate runs.
        setStyle(STYLE_NORMAL, R.style.RoundedBottomSheetDialogTheme24)
        super.onCreate(savedInstanceState)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProgressRowBinding {
        val view = inflater.inflate(R.layout.fragment_chat_board_permission_dialog, container, false)
        // id of the first required view that is missing from the layout
        var missingId = R.id.permissionButtonTextView
        val buttonView = ViewBindings.findChildViewById<TextView>(view, R.id.permissionButtonTextView)
        if (buttonView != null) {
            missingId = R.id.permissionCircularProgress
            val progressIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(view,
                R.id.permissionCircularProgress)
            if (progressIndicator != null) {
                missingId = R.id.permissionTitleTextView
                // The title view is required to exist but is not kept in the binding.
                if (ViewBindings.findChildViewById<TextView>(view, R.id.permissionTitleTextView) != null) {
                    return ProgressRowBinding(view as LinearLayout, buttonView, progressIndicator)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(_binding: ProgressRowBinding, savedInstanceState: Bundle?) {

        // viewModels() gives a view model scoped to this fragment; the click handler resolves the
        // same delegate.
        val sellaTraPermissionViewModel = viewModels<SellaTraPermissionViewModel>()
        // any result from the view model closes the dialog
        sellaTraPermissionViewModel.value.loading.observe(viewLifecycleOwner) {
            // The host is notified before the dialog closes.
            host.notifyResult()
            dismiss()
        }

        // The button sends this masa's write-permission request (ViewClickListener branch 2).
        _binding.textView.setOnClickListener(ViewClickListener(_binding, this, sellaTraPermissionViewModel, 2))

    }
}
