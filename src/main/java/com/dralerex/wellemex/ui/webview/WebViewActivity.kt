/*
 * Builds the page address from the launching link once in onCreate and loads it into a WebView
 * that keeps navigation inside the activity.
 */
package com.dralerex.wellemex.ui.webview

import android.net.Uri
import android.os.Bundle
import android.webkit.WebViewClient
import app.binding.WebViewActivityBinding
import app.ui2.BaseActivity

/**
 * Shows a web page inside the app. Started with a masaapp://webview link as its data, from a
 * notification click (MasaApplication) or a deep link: the page is the link's "url" parameter, or
 * else the link's path on the web site.
 */
class WebViewActivity : BaseActivity<WebViewActivityBinding>() {

    override fun createBinding() = WebViewActivityBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(viewBinding.toolbar)
        supportActionBar?.run {
            title = ""
            setDisplayHomeAsUpEnabled(true)
        }

        // Without data the link is empty, so no url parameter is found and the page falls back to
        // WEB_SITE itself.
        val link = intent.data ?: Uri.EMPTY
        val site = Uri.parse(WEB_SITE)
        val requested = link.getQueryParameter("url")?.let { Uri.parse(it) }
        // A url parameter is used only when its scheme and host equal WEB_SITE's, case ignored;
        // otherwise, for example with another host, the link's path is appended to WEB_SITE.
        val url = if (requested != null && requested.scheme.equals(site.scheme, ignoreCase = true) &&
            requested.host.equals(site.host, ignoreCase = true)
        ) requested.toString() else (WEB_SITE + (link.path ?: ""))

        // With a WebViewClient set, tapped links load in this WebView instead of leaving for a
        // browser.
        viewBinding.webView.webViewClient = WebViewClient()
        viewBinding.webView.settings.javaScriptEnabled = true
        viewBinding.webView.loadUrl(url)
    }

    companion object {
        /** The web site whose pages the webview links name by path. */
        const val WEB_SITE = "https://web.example"
    }
}
