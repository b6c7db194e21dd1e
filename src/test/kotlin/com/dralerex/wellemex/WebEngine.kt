/*
 * Lets WebView loads run in Robolectric tests with no browser engine. Every load first lets
 * ShadowWebView record the call. It then either fetches the address on a worker thread through
 * open or takes the given HTML. Both paths end in show, posted to the main looper, which keeps the
 * raw HTML, derives page and calls onPageFinished. submit builds a query from the kept HTML and
 * sends it back through open, so a page must have been shown first.
 */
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
import java.net.URI
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

/**
 * Stand-in for the WebView's engine (Chromium, which doesn't run under Robolectric): what ShadowWebView leaves out of
 * postUrl, loadUrl, loadData and loadDataWithBaseURL. A posted or loaded address is fetched when the stand-in server
 * (masa.baseUrl) serves it (no other host is reachable here; its redirects are followed), given HTML is shown as it
 * is; the page's address and text (tags left out) are kept for the start command to print, and the page's client
 * hears that the page finished, as from the engine. [submit] sends a form of the shown page. Nothing is drawn.
 */
@Implements(WebView::class)
class WebEngine : ShadowWebView() {
    /**
     * Injected by Robolectric as the WebView this shadow backs; show hands it to onPageFinished.
     */
    @RealObject
    private lateinit var web: WebView

    /** The shown page's address and its text. */
    var page: Pair<String, String>? = null
    /**
     * Raw markup of the last shown page, kept with its tags for submit to parse.
     */
    private var html = ""

    @Implementation
    protected fun postUrl(url: String, postData: ByteArray) = open(url, postData)

    @Implementation
    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>?) {
        super.loadUrl(url, additionalHttpHeaders)
        open(url, null)
    }

    @Implementation
    override fun loadData(data: String, mimeType: String?, encoding: String?) {
        super.loadData(data, mimeType, encoding)
        // Spaces are dropped from the MIME type, so "text/html; charset=utf-8" becomes the address
        // "data:text/html;charset=utf-8".
        Handler(Looper.getMainLooper()).post { show("data:" + mimeType.orEmpty().replace(" ", ""), data) }
    }

    @Implementation
    override fun loadDataWithBaseURL(baseUrl: String?, data: String, mimeType: String?, encoding: String?, historyUrl: String?) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        Handler(Looper.getMainLooper()).post { show(historyUrl ?: "about:blank", data) }
    }

    /** The user's part: types [value] into the shown page's field [field] (its name or id) and sends its form. */
    fun submit(field: String, value: String) {
        // Reads only double-quoted values; a missing or otherwise quoted attribute gives null.
        fun attr(tag: String, name: String) = Regex("""\b$name\s*=\s*"([^"]*)"""", RegexOption.IGNORE_CASE).find(tag)?.groupValues?.get(1)
        fun inputs(form: String) = Regex("<input\\b[^>]*>", RegexOption.IGNORE_CASE).findAll(form).map { it.value }
        val (tag, body) = Regex("(<form\\b[^>]*>)(.*?)</form>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)).findAll(html)
            .map { it.groupValues[1] to it.groupValues[2] }
            .firstOrNull { (_, body) -> inputs(body).any { attr(it, "name") == field || attr(it, "id") == field } } ?: error("no field '$field' on the page")
        // Every named input is sent, the chosen one with value and the others with their value
        // attribute or empty: choosing "q" with "a b" beside an input "t" valued 1 gives
        // q=a+b&t=1.
        val query = inputs(body).mapNotNull { input ->
            attr(input, "name")?.let { name -> name to if (name == field || attr(input, "id") == field) value else attr(input, "value").orEmpty() }
        }.joinToString("&") { (k, v) -> URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v, "UTF-8") }
        // A relative action resolves against the shown address; with no page or an unparsable
        // address it stays as written.
        val action = attr(tag, "action").orEmpty().let { runCatching { URI(page!!.first).resolve(it).toString() }.getOrDefault(it) }
        // A GET replaces any query already in the action, so "/s?x=1" becomes "/s?" plus the new
        // query.
        if (attr(tag, "method").equals("post", ignoreCase = true)) open(action, query.toByteArray())
        else open(action.substringBefore('?') + "?" + query, null)
    }

    private fun open(url: String, postData: ByteArray?) {
        val main = Handler(Looper.getMainLooper())
        thread {
            var at = url
            var body = postData
            var answer: String? = null
            while (answer == null) {
                // Any address outside masa.baseUrl, and every address when that property is unset,
                // shows an empty page under that address.
                if (!at.startsWith(System.getProperty("masa.baseUrl") ?: "-")) { answer = ""; break }
                answer = try {
                    (URL(at).openConnection() as HttpURLConnection).run {
                        // Redirects are followed by hand so each hop passes the host check above
                        // and a POST turns into a GET; a redirect leaves answer null, which
                        // repeats the loop for the new address.
                        instanceFollowRedirects = false
                        if (body != null) {
                            requestMethod = "POST"
                            doOutput = true
                            outputStream.use { it.write(body) }
                        }
                        val location = getHeaderField("Location")
                        if (responseCode in 300..399 && location != null) { at = URI(at).resolve(location).toString(); body = null; null }
                        else (if (responseCode < 400) inputStream else errorStream).bufferedReader().readText()
                    }
                } catch (e: IOException) {
                    // A failed connection becomes the page's text instead of ending the thread.
                    e.toString()
                }
            }
            main.post { show(at, answer.orEmpty()) }
        }
    }

    private fun show(url: String, html: String) {
        this.html = html
        // Title, style and script elements go with their content, then all remaining tags, and
        // whitespace runs collapse: "<p>a</p>\n<b>b</b>" gives "a b".
        page = url to html.replace(Regex("<(title|style|script)\\b.*?</\\1>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)), " ")
            .replace(Regex("<[^>]*>"), " ").replace(Regex("\\s+"), " ").trim()
        webViewClient?.onPageFinished(web, url)
    }
}
