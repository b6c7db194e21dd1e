/*
 * Shows the state of a password-reset request on ResetPasswordActivity. A spinner replaces the
 * send button while the result is empty, a confirmation dialog naming the email appears on
 * success, and a server error message appears on failure. It implements Function1 so it can be
 * wrapped as a LiveData Observer. It keeps the activity and email given at construction and
 * fetches the view binding again for each result. On success, the dialog's view is inflated and
 * its four views are required before the dialog is shown and the button listeners are attached.
 */
package app.clicks2

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.login.ResetPasswordActivity

import app.binding.ResetPasswordBinding
import app.api.NetworkResult
import app.ui.main.ActionClickListener
import app.dialog.DialogClickListener
import app.dialog.DialogHelper
import app.dialog.MultiActionDialogClickListener

/**
 * One instance serves a single request, because the email shown in the success dialog is fixed
 * when the observer is created.
 */
class ResetPasswordStateObserver(
    private val activity: ResetPasswordActivity,
    private val email: String,
) : Function1<NetworkResult<*>, Unit> {
    override fun invoke(
        result: NetworkResult<*>,
    ) {
        // The activity's viewBinding must be a ResetPasswordBinding, otherwise the cast throws on
        // the first result.
        val binding = activity.viewBinding as ResetPasswordBinding
        when (result) {
            is NetworkResult.EmptyResult -> {
                // An empty result comes while the request runs: the send button gives way to the
                // spinner.
                binding.buttonSend.visibility = View.INVISIBLE
                binding.progressIndicator.visibility = View.VISIBLE
            }
            is NetworkResult.SuccessResult<*> -> {
                // On success the send button comes back behind the modal dialog.
                binding.buttonSend.visibility = View.VISIBLE
                binding.progressIndicator.visibility = View.INVISIBLE
                // Built before the dialog so it can be passed to the OK button's
                // DialogClickListener.
                val onOkClickPrevious = ActionClickListener(activity, 1)
                // Try again only closes the dialog, so that the address can be sent again.
                val onResend = View.OnClickListener { }
                
                val content = LayoutInflater.from(activity).inflate(
                    R.layout.reset_password_sent_dialog_layout, null, false
                )
                // Each required view must exist in the inflated layout. A missing one throws a
                // NullPointerException that names the resource ID.
                val buttonOk = content.findViewById<Button>(R.id.buttonOk)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${content.resources.getResourceName(
                            R.id.buttonOk
                        )}"
                    )
                val buttonTryAgain = content.findViewById<Button>(R.id.buttonTryAgain)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${content.resources.getResourceName(
                            R.id.buttonTryAgain
                        )}"
                    )
                val imageView10 = content.findViewById<ImageView>(R.id.imageView10)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${content.resources.getResourceName(
                            R.id.imageView10
                        )}"
                    )
                val textViewContent = content.findViewById<TextView>(R.id.textViewContent)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${content.resources.getResourceName(
                            R.id.textViewContent
                        )}"
                    )
                // The layout's root must be a LinearLayout, or this cast throws.
                val rootView = (content as LinearLayout) as View
                
                // The email is passed as the format argument of the message string.
                textViewContent.text = activity.getString(
                    R.string.reset_password_sent_info, email
                )
                val builder = AlertDialog.Builder(activity)
                builder.setView(rootView)
                builder.setCancelable(true)
                val dialog = builder.create()
                // This call on the created dialog overrides the builder's setCancelable(true), so
                // back presses and outside taps don't close it and only its buttons do.
                dialog.setCancelable(false)
                
                dialog.show()
                
                // The listeners are attached after show(). That still works, because the buttons
                // belong to the view already set on the dialog.
                buttonOk.setOnClickListener(
                    DialogClickListener(dialog, onOkClickPrevious, 0)
                )
                
                buttonTryAgain.setOnClickListener(
                    MultiActionDialogClickListener(dialog, onResend, 2)
                )
            }
            is NetworkResult.ErrorResult -> {
                // An error brings the send button back, and the message comes from the server's
                // error response.
                binding.buttonSend.visibility = View.VISIBLE
                binding.progressIndicator.visibility = View.INVISIBLE
                // The dialog shows the message from the server's error response, not a local
                // string.
                DialogHelper.showSimpleErrorDialog(
                    activity,
                    errorMessage = result.errorResponse.message
                )
            }

            // Loading leaves the screen as it is.
            else -> {}
        }
    }
}
