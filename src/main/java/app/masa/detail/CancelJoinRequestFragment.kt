/*
 * Bottom sheet for cancelling a join request. It builds a ProgressButtonBinding from its layout
 * and hands the action button's clicks to ViewClickListener, together with the activity-scoped
 * MasaDetailViewModel. Binding creation checks four child views in turn, but only the root layout,
 * the button and the progress indicator are kept in the binding.
 */
package app.masa.detail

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
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.detail.MasaDetailViewModel
import app.auth.register.ViewClickListener
import app.binding.ProgressButtonBinding

class CancelJoinRequestFragment : HiltBaseFragment<ProgressButtonBinding>() {
    // Inflates the layout and makes sure every required child view is present
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProgressButtonBinding {
        val view = inflater.inflate(R.layout.dialog_fragment_cancel_join_request, container, false)
        // id follows the view currently being checked, so a failure names the first missing view.
        // For example, if buttonCancel exists but progressIndicator does not, the message names
        // progressIndicator.
        var id = R.id.buttonCancel
        val button = ViewBindings.findChildViewById<Button>(view, R.id.buttonCancel)
        if (button != null) {
            id = R.id.progressIndicator
            val indicator = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progressIndicator)
            if (indicator != null) {
                id = R.id.textView27
                if (ViewBindings.findChildViewById<TextView>(view, R.id.textView27) != null) {
                    id = R.id.view7
                    if (ViewBindings.findChildViewById<View>(view, R.id.view7) != null) {
                        return ProgressButtonBinding(view as LinearLayout, button, indicator)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(binding: ProgressButtonBinding, savedInstanceState: Bundle?) {
        // activityViewModels gives the view model owned by the hosting activity, so the click
        // handler works on the same state as the detail screen.
        val viewModel = activityViewModels<MasaDetailViewModel>()
        binding.actionButton.setOnClickListener(ViewClickListener(this, viewModel, binding, 7))
    }
}
