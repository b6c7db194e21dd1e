/*
 * Shows HTML passed in the launching intent inside a WebView with JavaScript enabled, and closes
 * itself once a page under a fixed base address finishes loading. The markup is Base64-encoded
 * before loading, so characters such as # or % in it are not read as URL syntax.
 */
package com.dralerex.wellemex.ui.masa.payment

import android.os.Bundle
import android.util.Base64
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui2.BaseActivity
import app.binding.WebViewActivityBinding
import com.dralerex.wellemex.R

class ThreeDWebViewActivity : BaseActivity<WebViewActivityBinding>() {

    override fun createBinding() = WebViewActivityBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(viewBinding.toolbar)
        supportActionBar?.run { this.title = getString(R.string.three_d_payment); setDisplayHomeAsUpEnabled(true) }

        // A missing extra loads an empty data page, which never matches the base address, so the
        // screen stays open until the user leaves it.
        val htmlContent = intent.getStringExtra("HTML_CONTENT_EXTRA_KEY") ?: ""

        val baseUrl = "https://web.payments.example/"

        viewBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // The 3D flow is done once the page returns to the base address
                if (url?.startsWith(baseUrl) == true) finish()
            }
        }

        val webSettings = viewBinding.webView.settings
        webSettings.javaScriptEnabled = true
        val encodedHtml = Base64.encodeToString(htmlContent.toByteArray(Charsets.UTF_8), Base64.NO_PADDING)
        viewBinding.webView.loadData(encodedHtml, "text/html; charset=utf-8", "base64")
    }
}
