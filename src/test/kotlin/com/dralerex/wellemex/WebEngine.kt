package com.dralerex.wellemex

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * Stand-in for the WebView's engine (Chromium, which doesn't run under Robolectric) in its postUrl, which Robolectric's
 * ShadowWebView leaves out: the body is posted to the address, the answer's text is kept (tags left out) for the start
 * command to print, and the page's client hears that the page finished, as from the engine. Nothing is drawn.
 */
@Implements(WebView::class)
class WebEngine : ShadowWebView() {
    @RealObject
    private lateinit var web: WebView

    /** The address last posted to and the text of its answer. */
    var page: Pair<String, String>? = null

    @Implementation
    protected fun postUrl(url: String, postData: ByteArray) {
        val main = Handler(Looper.getMainLooper())
        thread {
            val html = try {
                (URL(url).openConnection() as HttpURLConnection).run {
                    requestMethod = "POST"
                    doOutput = true
                    outputStream.use { it.write(postData) }
                    (if (responseCode < 400) inputStream else errorStream).bufferedReader().readText()
                }
            } catch (e: IOException) {
                e.toString()
            }
            main.post {
                page = url to html.replace(Regex("<[^>]*>"), " ").replace(Regex("\\s+"), " ").trim()
                webViewClient?.onPageFinished(web, url)
            }
        }
    }
}
