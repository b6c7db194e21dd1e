/*
 * Shows a policy page in a WebView inside an expanded bottom sheet. newInstance stores an int code
 * in the arguments. initView reads that code back, picks the endpoint and posts to it. It then
 * gives the binding to PolicyWebViewClient, which hides the progress indicator once loading ends.
 */
package callbacks

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.api.ApiSettings
import app.binding.WebProgressBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dralerex.wellemex.R

class PolicyDialogFragment: HiltBaseFragment<WebProgressBinding>() {
    companion object {
        /**
         * Used when arguments exist but carry no code, which gives request=0.
         */
        private const val DEFAULT_POLICY = 0
        private const val POLICY_EXTRA_KEY = "POLICY_EXTRA_KEY"

        @JvmStatic
        fun newInstance(policy: Int) = PolicyDialogFragment().apply {
            arguments = Bundle().apply {
                putInt(POLICY_EXTRA_KEY, policy)
            }
        }
    }

    /**
     * Binds the two children by hand; id is reassigned before each lookup so the exception names
     * whichever view was absent.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WebProgressBinding {
        val view = inflater.inflate(R.layout.fragment_dialog_policy, container, false)
        var id = R.id.progressIndicator
        val progressIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(view, id)
        if (progressIndicator != null) {
            id = R.id.webview
            val webView = ViewBindings.findChildViewById<WebView>(view, id)
            if (webView != null) {
                return WebProgressBinding(view as LinearLayout, progressIndicator, webView)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initView(viewBinding: WebProgressBinding, savedInstanceState: Bundle?) {
        binding!!.webView.settings.javaScriptEnabled = true
        viewBinding.webView.setBackgroundColor(Color.TRANSPARENT)
        (dialog as BottomSheetDialog).behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed set, dragging down hides the sheet instead of stopping at the
            // peek height.
            skipCollapsed = true
        }
        (arguments?.getInt(POLICY_EXTRA_KEY, DEFAULT_POLICY) ?: -1).let {
            if (it == -22)
                viewBinding.webView.postUrl(ApiSettings.baseUrl + "PrivacyPolicy", ByteArray(0))
            else
                viewBinding.webView.postUrl(ApiSettings.baseUrl + "Value?request=$it", ByteArray(0))
        }
        viewBinding.webView.webViewClient = PolicyWebViewClient(this, viewBinding)
    }
}
