/*
 * Binds activity_webview, a LinearLayout root that holds a Toolbar and a WebView, inflated with no
 * parent. Both children must exist, or inflate throws a NullPointerException that names the
 * missing ID.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.dralerex.wellemex.R
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding

class WebViewActivityBinding(
    val rootLayout: LinearLayout,
    val toolbar: Toolbar,
    val webView: WebView
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(layoutInflater: LayoutInflater): WebViewActivityBinding {
            // With no parent, the root gets no LayoutParams from its XML until the caller attaches
            // it.
            val rootView = layoutInflater.inflate(R.layout.activity_webview, null, false) as LinearLayout
            val toolbarId: Int = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<View>(rootView, toolbarId) as Toolbar? ?: run {
                val missingId = rootView.resources.getResourceName(toolbarId)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            // The resource ID is webview, in lower case, while the field is named webView.
            val webViewId: Int = R.id.webview
            val webView = ViewBindings.findChildViewById<View>(rootView, webViewId) as WebView? ?: run {
                val missingId = rootView.resources.getResourceName(webViewId)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            return WebViewActivityBinding(rootView, toolbar, webView)
        }
    }

    /**
     * There is no kind here, so the root is always the inflated LinearLayout.
     */
    override fun getRoot(): View {
        return rootLayout
    }
}
