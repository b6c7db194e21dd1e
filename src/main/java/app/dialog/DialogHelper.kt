/*
 * Builds and shows the app's modal dialogs (permission, status, network error, loading, payment
 * success, simple error and ticket category selection) from inflated layouts or the generated
 * ErrorDialogBinding. Each function inflates a layout, creates an AlertDialog from an
 * AlertDialog.Builder, fills or hides views from its arguments, attaches click listeners that
 * receive the dialog, and shows it. Functions that inflate by layout id check every required child
 * id in turn before touching anything; they throw NullPointerException naming the first absent id.
 * Only showLoadingDialog hands the dialog back to its caller.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ErrorDialogBinding
import app.sellatra.PinClickListener
import app.clicks.ActionClickListener
import app.clicks2.ClickDispatcher
import app.masa.detail.TicketCategoryAdapter
import app.ui.clicks.DispatchingClickListener
import app.ui2.BaseActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.detail.TicketCategory
import androidx.viewbinding.ViewBindings
import extensions.hide
import extensions.show

/**
 * Stateless singleton: nothing is kept between calls, so every call builds a new dialog. Callers
 * must pass a Context that can host a dialog.
 */
object DialogHelper {

    /**
     * The dialog is not cancelable, so it closes only through the two buttons' listeners. Both
     * listeners get the dialog so they can act on it. The optional listener is handed on to the
     * give-up button as it is, even when it is null.
     */
    fun showPermissionDialog(context: Context, listener: View.OnClickListener?) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.permission_dialog_layout, null, false)

        // look up the required views, remembering which one is being checked
        var missingId = R.id.buttonGiveUp
        val buttonGiveUp = ViewBindings.findChildViewById<View>(view, R.id.buttonGiveUp) as MaterialButton?
        if (buttonGiveUp != null) {
            missingId = R.id.buttonOpenSettings
            val buttonOpenSettings = ViewBindings.findChildViewById<View>(view, R.id.buttonOpenSettings) as MaterialButton?
            if (buttonOpenSettings != null) {
                missingId = R.id.imageView10
                // imageView10, textViewContent and textViewTitle are looked up only to prove they
                // exist. None of them is changed here.
                if ((ViewBindings.findChildViewById<View>(view, R.id.imageView10) as ImageView?) != null) {
                    missingId = R.id.textViewContent
                    if ((ViewBindings.findChildViewById<View>(view, R.id.textViewContent) as TextView?) != null) {
                        missingId = R.id.textViewTitle
                        if ((ViewBindings.findChildViewById<View>(view, R.id.textViewTitle) as TextView?) != null) {
                            // This cast throws ClassCastException if the layout's root is not a
                            // LinearLayout.
                            val layout = view as LinearLayout

                            // create and show the dialog
                            val builder = AlertDialog.Builder(context)
                            builder.setView(layout)
                            builder.setCancelable(false)
                            val dialog = builder.create()
                            // The listener is set after create() because both listener objects
                            // need the dialog instance.
                            buttonGiveUp.setOnClickListener(ListenerDialogClickListener(listener, dialog))
                            buttonOpenSettings.setOnClickListener(ActionClickListener(4, context, dialog))
                            dialog.show()
                            return
                        }
                    }
                }
            }
        }
        // The code reaches this point only when some lookup above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Every argument is optional. A text argument that is null or blank hides its view. A
     * non-blank text shows the view and sets its text. The dialog is not cancelable, so it closes
     * only through the buttons or through code.
     */
    fun showStatusDialog(
        context: Context,
        title: String? = null,
        content: String? = null,
        retryString: String? = null,
        retryListener: (() -> Unit)? = null,
        giveUpString: String? = null,
        giveUpListener: (() -> Unit)? = null,
        dismissAction: (() -> Unit)? = null,
    ) {
        val inflater = LayoutInflater.from(context)
        val binding = ErrorDialogBinding.inflate(inflater)

        // The root is cast so it can be passed to setView. The cast throws if the binding's root
        // is not a LinearLayout.
        val layout = binding.rootLayout as LinearLayout

        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setView(layout)
        dialogBuilder.setCancelable(false)
        // The dialog is created before the buttons are wired, because the retry and give-up
        // listeners both take it.
        val dialog = dialogBuilder.create()

        if (content.isNullOrBlank()) {
            binding.textViewContent.hide()
        } else {
            binding.textViewContent.show()
            (binding.textViewContent as TextView).text = content
        }

        if (title.isNullOrBlank()) {
            binding.textViewTitle.hide()
        } else {
            binding.textViewTitle.show()
            (binding.textViewTitle as TextView).text = title
        }

        if (retryString.isNullOrBlank()) {
            binding.buttonRetry.hide()
        } else {
            binding.buttonRetry.show()
            (binding.buttonRetry as TextView).text = retryString
            // The retry lambda is handed over even when it is null. The listener is attached only
            // when the button is visible.
            binding.buttonRetry.setOnClickListener(ClickDispatcher(9, retryListener, dialog))
        }

        if (giveUpString.isNullOrBlank()) {
            binding.buttonGiveUp.hide()
            // A blank give-up text also hides imageView10. A non-blank one leaves imageView10 as
            // the layout sets it, because that branch never shows it.
            binding.imageView10.hide()
        } else {
            binding.buttonGiveUp.show()
            (binding.buttonGiveUp as TextView).text = giveUpString
            binding.buttonGiveUp.setOnClickListener(DispatchingClickListener(8, giveUpListener, dialog))
        }

        //handle leave group and cancel ticket
        if (!title.isNullOrBlank()) {
            // A substring match, so a longer title that includes the localized string still
            // matches.
            if (title.contains(context.getString(R.string.your_ticket_canceled))) {
                binding.buttonGiveUp.hide()
                binding.imageView10.show()
                (binding.imageView10 as ImageView).setImageResource(R.drawable.masa_success_ic)
            }

            // This check is independent of the one above. A title containing both strings gets the
            // same result twice.
            if (title.contains(context.getString(R.string.group_exited))) {
                binding.buttonGiveUp.hide()
                binding.imageView10.show()
                (binding.imageView10 as ImageView).setImageResource(R.drawable.masa_success_ic)
            }
        }

        if (dismissAction != null)
            // The listener is set only when an action is given. It runs on any dismissal,
            // including a button closing the dialog.
            dialog.setOnDismissListener { dismissAction() }

        dialog.show()
    }

    /**
     * Both buttons are always shown and wired, whatever the arguments are. The title keeps the
     * layout's text unless errorMessage is "-1".
     */
    fun showNetworkErrorDialog(
        context: Context,
        retry: View.OnClickListener?,
        giveup: View.OnClickListener? = null,
        errorMessage: String? = null
    ) {
        val inflater = LayoutInflater.from(context)
        val binding = ErrorDialogBinding.inflate(inflater)

        // create and show the dialog
        val dialogBuilder = AlertDialog.Builder(context)
        val layout = binding.rootLayout as LinearLayout

        dialogBuilder.setView(layout)
        dialogBuilder.setCancelable(false)
        val dialog = dialogBuilder.create()

        // giveup may be null. It is passed to the listener together with the dialog and the
        // constant 0.
        binding.buttonGiveUp.setOnClickListener(MultiActionDialogClickListener(giveup, dialog, 0))

        binding.buttonRetry.setOnClickListener(ListenerDialogClickListener(retry, dialog))

        // The literal "-1" replaces both the title and the content with the connectivity strings.
        // Any other non-null message replaces only the content. A null message leaves both texts
        // as the layout sets them.
        if (errorMessage == "-1") {
            (binding.textViewTitle as TextView).text = context.getString(R.string.unable_to_connect_internet)
            (binding.textViewContent as TextView).text = context.getString(R.string.please_check_your_internet_connection)
        } else {
            if (errorMessage != null)
                (binding.textViewContent as TextView).text = errorMessage
        }

        dialog.show()
    }

    /**
     * title is a string resource id. A null id keeps the layout's title text. The dialog is
     * returned because it is not cancelable and has no buttons, so the caller has to dismiss it.
     */
    fun showLoadingDialog(context: Context, title: Int?): AlertDialog {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.loading_dialog_layout, null, false)

        // look up the required views, remembering which one is being checked
        var missingId = R.id.progressIndicator
        // The progress indicator is only checked for presence and is never changed.
        if ((ViewBindings.findChildViewById<View>(view, R.id.progressIndicator) as CircularProgressIndicator?) != null) {
            missingId = R.id.textViewTitle
            val textViewTitle = ViewBindings.findChildViewById<View>(view, R.id.textViewTitle) as TextView?
            if (textViewTitle != null) {
                val layout = view as LinearLayout

                if (title != null) {
                    // getText keeps any styling in the resource, unlike getString.
                    textViewTitle.text = context.getText(title)
                }

                // create and show the dialog
                val dialogBuilder = AlertDialog.Builder(context)
                dialogBuilder.setView(layout)
                dialogBuilder.setCancelable(false)
                val dialog = dialogBuilder.create()

                dialog.show()

                return dialog
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The optional listener is wrapped together with the dialog for the OK button. The dialog is
     * not cancelable, so that button is its only way to close.
     */
    fun showPaymentSuccessDialog(context: Context, onClickListener: View.OnClickListener? = null) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.payment_success_dialog_layout, null, false)

        // look up the required views, remembering which one is being checked
        var missingId = R.id.buttonOk
        val buttonOk = ViewBindings.findChildViewById<View>(view, R.id.buttonOk) as MaterialButton?
        if (buttonOk != null) {
            missingId = R.id.imageView10
            if ((ViewBindings.findChildViewById<View>(view, R.id.imageView10) as ImageView?) != null) {
                missingId = R.id.textViewContent
                if ((ViewBindings.findChildViewById<View>(view, R.id.textViewContent) as TextView?) != null) {
                    missingId = R.id.textViewTitle
                    if ((ViewBindings.findChildViewById<View>(view, R.id.textViewTitle) as TextView?) != null) {
                        val layout = view as LinearLayout

                        // create and show the dialog
                        val dialogBuilder = AlertDialog.Builder(context)
                        dialogBuilder.setView(layout)
                        dialogBuilder.setCancelable(false)
                        val dialog = dialogBuilder.create()

                        // show() comes before the listener is set. No click can be handled before
                        // this function returns, so the order has no visible effect.
                        dialog.show()

                        buttonOk.setOnClickListener(PublishDialogClickListener(onClickListener, dialog))
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Unlike the other error dialogs, this one is cancelable. Back or an outside touch can close
     * it, and that also fires dismissAction through the dismiss listener.
     */
    fun showSimpleErrorDialog(
        context: Context,
        errorMessage: String?,
        title: String? = null,
        dismissAction: (() -> Unit)? = null,
    ) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.simple_error_dialog_layout, null, false)

        // look up the required views, remembering which one is being checked
        var missingId = R.id.buttonClose
        val buttonClose = ViewBindings.findChildViewById<View>(view, R.id.buttonClose) as MaterialButton?
        if (buttonClose != null) {
            missingId = R.id.imageView10
            if ((ViewBindings.findChildViewById<View>(view, R.id.imageView10) as ImageView?) != null) {
                missingId = R.id.textViewContent
                val textViewContent = ViewBindings.findChildViewById<View>(view, R.id.textViewContent) as TextView?
                if (textViewContent != null) {
                    missingId = R.id.textViewTitle
                    val textViewTitle = ViewBindings.findChildViewById<View>(view, R.id.textViewTitle) as TextView?
                    if (textViewTitle != null) {
                        val layout = view as LinearLayout

                        // Null or empty arguments keep the layout's default texts. A blank but
                        // non-empty string still replaces them here.
                        if (errorMessage != null && errorMessage.isNotEmpty())
                            textViewContent.text = errorMessage
                        if (title != null && title.isNotEmpty())
                            textViewTitle.text = title

                        // This runs after the two assignments above, so "-1" overrides both the
                        // title and the content. The passed title is ignored in that case.
                        if (errorMessage == "-1") {
                            textViewTitle.text = context.getString(R.string.unable_to_connect_internet)
                            textViewContent.text = context.getString(R.string.please_check_your_internet_connection)
                        }

                        // create and show the dialog
                        val dialogBuilder = AlertDialog.Builder(context)
                        dialogBuilder.setView(layout)
                        dialogBuilder.setCancelable(true)
                        val dialog = dialogBuilder.create()

                        dialog.show()

                        // The close button gets the dialog and the constant 0.
                        buttonClose.setOnClickListener(DialogCancelOrDismissClickListener(dialog, 0))

                        if (dismissAction != null)
                            // The listener is set after show(), which is fine because a dismissal
                            // cannot happen before this function returns.
                            dialog.setOnDismissListener { dismissAction() }
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Lists ticket categories in a RecyclerView. Continue hands pinCallback, the adapter and the
     * dialog to PinClickListener. Give-up is wired to a listener that receives the dialog. The
     * dialog is cancelable.
     */
    fun showTicketCategoryDialog(
        activity: BaseActivity<*>,
        ticketCategoryList: ArrayList<TicketCategory>,
        pinCallback: (ticketTypeId: String?, fee: Int) -> Unit
    ) {
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.ticket_category_selection_dialog_layout, null, false)

        // look up the required views, remembering which one is being checked
        var missingId = R.id.buttonContinue
        val buttonContinue = ViewBindings.findChildViewById<View>(view, R.id.buttonContinue) as Button?
        if (buttonContinue != null) {
            missingId = R.id.buttonGiveUp
            val buttonGiveUp = ViewBindings.findChildViewById<View>(view, R.id.buttonGiveUp) as Button?
            if (buttonGiveUp != null) {
                missingId = R.id.buttons_container
                // buttons_container, nested_scroll_view, tv_header and tv_sub_header are only
                // checked for presence and are not changed.
                if ((ViewBindings.findChildViewById<View>(view, R.id.buttons_container) as LinearLayout?) != null) {
                    missingId = R.id.nested_scroll_view
                    if ((ViewBindings.findChildViewById<View>(view, R.id.nested_scroll_view) as NestedScrollView?) != null) {
                        missingId = R.id.rv_ticket_list
                        val rvTicketList = ViewBindings.findChildViewById<View>(view, R.id.rv_ticket_list) as RecyclerView?
                        if (rvTicketList != null) {
                            missingId = R.id.tv_header
                            if ((ViewBindings.findChildViewById<View>(view, R.id.tv_header) as TextView?) != null) {
                                missingId = R.id.tv_sub_header
                                if ((ViewBindings.findChildViewById<View>(view, R.id.tv_sub_header) as TextView?) != null) {
                                    // This cast throws ClassCastException if the layout's root is
                                    // not a LinearLayout.
                                    val layout = view as LinearLayout

                                    val dialogBuilder = AlertDialog.Builder(activity)
                                    dialogBuilder.setView(layout)
                                    dialogBuilder.setCancelable(true)
                                    val dialog = dialogBuilder.create()

                                    // first() throws NoSuchElementException on an empty list, so
                                    // ticketCategoryList must hold at least one entry. The
                                    // preselected id is the first listed entry, if any.
                                    val adapter = TicketCategoryAdapter(
                                        selectedTicketId = (ticketCategoryList.firstOrNull { it.isHidden == false }
                                            ?: ticketCategoryList.first()).id.toString()
                                    )

                                    // A LayoutManager must be set, or the RecyclerView lays out no
                                    // rows.
                                    rvTicketList.layoutManager = LinearLayoutManager(activity)
                                    // Only entries whose isHidden equals false are shown. The
                                    // preselection above uses the same test, so it falls on the
                                    // first shown row. If every entry is hidden, no rows are
                                    // shown, yet the preselected id still comes from the first
                                    // entry.
                                    adapter.setItems(ticketCategoryList.filter { it.isHidden == false })
                                    rvTicketList.adapter = adapter

                                    buttonContinue.setOnClickListener(
                                        PinClickListener(
                                            pinCallback,
                                            adapter,
                                            dialog,
                                            2
                                        )
                                    )
                                    // Give-up gets the dialog and the constant 0.
                                    buttonGiveUp.setOnClickListener(DialogDismissOrCancelClickListener(dialog, 0))

                                    dialog.show()
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message names the first required id whose lookup failed, in the order the checks run
        // above.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
