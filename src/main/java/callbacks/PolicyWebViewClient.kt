/*
 * Hides the dialog's progress view half a second after each page load finishes.
 */
package callbacks

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import app.binding.WebProgressBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PolicyWebViewClient(
    private val fragment: PolicyDialogFragment,
    private val binding: WebProgressBinding
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Launched in the fragment's lifecycleScope, so the pending hide is cancelled if the
        // fragment is destroyed during the delay.
        fragment.lifecycleScope.launch {
            delay(500L)
            binding.progressBar.visibility = View.GONE
        }
    }
}
