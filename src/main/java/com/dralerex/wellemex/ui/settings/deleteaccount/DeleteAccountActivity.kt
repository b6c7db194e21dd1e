/*
 * Shows an account-deletion page in a WebView and reacts to the outcome of the deletion request.
 * createBinding inflates activity_delete_account and packs its views into a WebToolbarBinding,
 * which onCreate reads as binding. onCreate sets up the toolbar, posts the page request and passes
 * the action button's clicks to a DispatchingClickListener built with this activity. Results
 * arrive through the view model's registerResult LiveData. An empty result swaps the button for a
 * spinner, an error restores the button and shows the message, and success opens a non-cancelable
 * dialog whose dismissal restarts MainActivity in a fresh task.
 */
package com.dralerex.wellemex.ui.settings.deleteaccount

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.authentication.AuthenticationViewModel
import app.binding.WebToolbarBinding
import extensions.makeVisible
import app.dialog.DialogHelper.showSimpleErrorDialog
import app.api.NetworkResult
import app.api.ApiSettings
import settings.BaseBindingActivity
import app.ui.listener.DispatchingClickListener

class DeleteAccountActivity : BaseBindingActivity<WebToolbarBinding>() {

    val viewModel : AuthenticationViewModel by viewModels()

    /**
     * The layout is inflated with no parent, so no container supplies layout params. Each required
     * view is looked up by ID, and a missing one fails at once with a NullPointerException that
     * names the resource entry.
     */
    override fun createBinding(): WebToolbarBinding {
        val layoutInfler= layoutInflater.inflate(R.layout.activity_delete_account,null,false)
        val buttonDelete = layoutInfler.findViewById<MaterialButton>(R.id.buttonDelete)
            ?: throw NullPointerException("Missing required view with ID: " + layoutInfler.resources.getResourceName(R.id.buttonDelete))
        val progressIndicator = layoutInfler.findViewById<CircularProgressIndicator>(R.id.progressIndicator)
            ?: throw NullPointerException("Missing required view with ID: " + layoutInfler.resources.getResourceName(R.id.progressIndicator))
        val progressIndicatorDelete = layoutInfler.findViewById<CircularProgressIndicator>(R.id.progressIndicatorDelete)
            ?: throw NullPointerException("Missing required view with ID: " + layoutInfler.resources.getResourceName(R.id.progressIndicatorDelete))
        val toolbar = layoutInfler.findViewById<Toolbar>(R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + layoutInfler.resources.getResourceName(R.id.toolbar))
        val webview = layoutInfler.findViewById<WebView>(R.id.webview)
            ?: throw NullPointerException("Missing required view with ID: " + layoutInfler.resources.getResourceName(R.id.webview))
        // The views go to the constructor by position, so their order must match its parameters.
        // The layout's root must be a LinearLayout, or the cast throws ClassCastException.
        return WebToolbarBinding(
            layoutInfler as LinearLayout,
            buttonDelete,
            progressIndicator,
            progressIndicatorDelete,
            toolbar,
            webview,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Making the toolbar the action bar is what lets the up arrow enabled on the next line
        // appear on it.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val settings = binding.webView.settings
        // JavaScript is switched on so scripts in the loaded page can run, and the transparent
        // background lets the activity's own background show behind the page.
        settings.javaScriptEnabled = true
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        // The page is requested with POST and a zero-length body rather than GET. The path and
        // query are appended to ApiSettings.baseUrl with no separator added between them.
        val postData = byteArrayOf()
        binding.webView.postUrl(ApiSettings.baseUrl + "Value?request=5", postData)
        binding.webView.webViewClient = object : WebViewClient() {
            // Hides the first spinner once a page finishes loading. onPageFinished can fire again
            // for later navigations, and setting GONE on an already hidden view changes nothing.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.firstProgress.visibility = View.GONE
            }
        }

        // Each click builds a new DispatchingClickListener from this activity and the code 22,
        // then forwards the clicked view to it.
        binding.actionButton.setOnClickListener {
            DispatchingClickListener(this, 22).onClick(it)
        }
        // Each emission is matched by type through three independent checks, and any other result
        // type leaves the screen as it is.
        viewModel.registerResult.observe(this){
            // An empty result is treated as in progress. INVISIBLE keeps the button's space in the
            // layout, so nothing shifts while the second spinner shows.
            if (it is NetworkResult.EmptyResult) {
                binding.actionButton.visibility = View.INVISIBLE
                binding.secondProgress.makeVisible()
            }
            if (it is NetworkResult.SuccessResult) {
                binding.actionButton.makeVisible()
                binding.secondProgress.visibility = View.INVISIBLE
                // The main screen starts afresh in a cleared task (nothing of the deleted account
                // stays), and finish() also removes this screen.
                val navigateToAnotherPage = {
                    val intent = Intent(this, MainActivity::class.java)
                    intent.apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }
                    startActivity(intent)
                    finish()
                }

                // The dialog layout is inflated with no parent. The OK button is kept for its
                // click handler, and the other lookups throw if the dialog layout lacks those
                // views.
                val dialogView = LayoutInflater.from(this).inflate(R.layout.account_delete_success_dialog, null, false)
                val buttonOk = dialogView.findViewById<MaterialButton>(R.id.buttonOk)
                    ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.buttonOk))
                dialogView.findViewById<ImageView>(R.id.imageView10)
                    ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.imageView10))
                dialogView.findViewById<TextView>(R.id.textViewContent)
                    ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.textViewContent))
                dialogView.findViewById<TextView>(R.id.textViewTitle)
                    ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.textViewTitle))
                // The dialog is not cancelable, so the back key and taps outside cannot close it.
                // The OK button is the only path to dismissal, and dismissal is what triggers
                // navigation.
                val successDialog = AlertDialog.Builder(this)
                    .setView(dialogView as LinearLayout)
                    .setCancelable(false)
                    .create()
                successDialog.show()
                buttonOk.setOnClickListener { successDialog.dismiss() }
                // Leaving the screen happens once the success dialog is closed
                successDialog.setOnDismissListener { navigateToAnotherPage() }

            }
            // The button and spinner go back to their idle state so the user can try again, and
            // the message from errorResponse is shown in an error dialog.
            if (it is NetworkResult.ErrorResult) {
                binding.actionButton.makeVisible()
                binding.secondProgress.visibility = View.INVISIBLE
                showSimpleErrorDialog(this, it.errorResponse.message)}
        }
    }
}
