/*
 * Shows HTML content in a WebView for a content type and title passed in the starting intent.
 * IntentFactory writes the type, title and request code as extras, and onCreate reads them back,
 * hands the type and request code to WebContentViewModel, and launches its request. The activity
 * then observes the view model's state: bindViewState updates the state layout, and any non-null
 * content is loaded into the WebView. Taps on web and mail links are passed to other apps by
 * WebViewUrlHandler.
 */
package com.dralerex.wellemex.ui.webcontent

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import app.binding.WebPageBinding
import app.deeplink.bindViewState
import extensions.hide
import extensions.show
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.StateLayout
import app.input.BaseActivity
import webcontent.ViewModelRequestSuspend
import webcontent.WebContentType

class WebContentActivity : BaseActivity<WebPageBinding>() {
    private val viewModel: WebContentViewModel by viewModels()

    /**
     * Each lookup first sets missingId and then tries to find the view, so the exception names the
     * first view that is absent. For example, if the toolbar is missing, the message carries the
     * resource name of R.id.toolbar. The FrameLayout is required to be present but is not passed
     * to the binding.
     */
    override fun createBinding(): WebPageBinding {
        val rootView = layoutInflater.inflate(R.layout.activity_content_web_view, null, false)
        // Id of the view being looked up, reported when it is missing
        var missingId = R.id.frameLayoutWebViewContainer
        val webViewContainer: FrameLayout? = rootView.findViewById(R.id.frameLayoutWebViewContainer)
        if (webViewContainer != null) {
            missingId = R.id.linearLayoutVersionContainer
            val linearLayoutVersionContainer: LinearLayout? = rootView.findViewById(R.id.linearLayoutVersionContainer)
            if (linearLayoutVersionContainer != null) {
                missingId = R.id.stateLayout
                val stateLayout: StateLayout? = rootView.findViewById(R.id.stateLayout)
                if (stateLayout != null) {
                    missingId = R.id.textViewVersion
                    val titleText: TextView? = rootView.findViewById(R.id.textViewVersion)
                    if (titleText != null) {
                        missingId = R.id.toolbar
                        val toolbar: Toolbar? = rootView.findViewById(R.id.toolbar)
                        if (toolbar != null) {
                            missingId = R.id.webView
                            val webView: WebView? = rootView.findViewById(R.id.webView)
                            if (webView != null) {
                                return WebPageBinding(
                                    rootView as LinearLayout,
                                    linearLayoutVersionContainer,
                                    stateLayout,
                                    titleText,
                                    toolbar,
                                    webView
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Expects the extras written by IntentFactory.createIntent. The type extra is cast without
        // a null check. A missing request code falls back to DEFAULT_FLAGS, which is 0.
        val type = intent.getSerializableExtra(EXTRAS_TYPE) as WebContentType
        val title = intent.getStringExtra(EXTRAS_TITLE)
        val requestCode = intent.getIntExtra(EXTRAS_REQUEST, DEFAULT_FLAGS)

        setTitle(title)
        setSupportActionBar(viewBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        // These are assigned before launch is called, so the request is created after the view
        // model holds this screen's type and request code.
        viewModel.contentType = type
        viewModel.requestCode = requestCode

        viewModel.launch(ViewModelRequestSuspend(viewModel))

        // Only ABOUT shows the version row. Its text is the app name followed by " V4.0 43".
        if (type === WebContentType.ABOUT) {
            viewBinding.content.show()
            viewBinding.titleText.text = this.getString(R.string.app_name) + " V" +
                    "4.0" + " " + "43"

        } else {
            viewBinding.content.hide()
        }

        // Zoom works by gesture while the on-screen zoom buttons stay hidden, and JavaScript is
        // enabled for the loaded HTML.
        viewBinding.webView.settings.loadWithOverviewMode = true
        viewBinding.webView.settings.setSupportZoom(true)
        viewBinding.webView.settings.builtInZoomControls = true
        viewBinding.webView.settings.displayZoomControls = false
        viewBinding.webView.settings.javaScriptEnabled = true
        viewBinding.webView.webViewClient = WebViewUrlHandler()

        // Runs for every emitted state. A state with null content leaves the page that is already
        // loaded in place. HTML is loaded with a null base URL and UTF-8 encoding.
        viewModel.stateFlow.observe(this) { state ->
          bindViewState(
                viewModel = viewModel,
                uiState = state,
                layout = viewBinding.stateLayout
            )
            if (state.content != null) {
                viewBinding.webView.loadDataWithBaseURL(null, state.content!!, "text/html", "UTF-8", null)
            }
        }
    }

    object IntentFactory {

        /**
         * The extra keys must match the ones onCreate reads, which is why both use the companion
         * constants.
         */
        fun createIntent(context: Context, type: WebContentType, title: String?, requestCode: Int): Intent {
            val intent = Intent(context, WebContentActivity::class.java)
            intent.putExtra(EXTRAS_TYPE, type)
            intent.putExtra(EXTRAS_TITLE, title)
            intent.putExtra(EXTRAS_REQUEST, requestCode)
            return intent
        }
    }

    class WebViewUrlHandler : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            var urlHandled = false

            if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("mailto:")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                view.context.startActivity(intent)
                urlHandled = true
            }

            return urlHandled
        }
    }

    /**
     * These keys are shared by IntentFactory and onCreate.
     */
    private companion object {
        const val DEFAULT_FLAGS = 0
        const val EXTRAS_TYPE = "EXTRAS_TYPE"
        const val EXTRAS_TITLE = "EXTRAS_TITLE"
        const val EXTRAS_REQUEST = "EXTRAS_REQUEST"
    }
}
