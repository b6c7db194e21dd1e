/*
 * Wraps an already inflated notice view: bind finds the close button, throws a
 * NullPointerException naming the id if it is absent, and requires the root to be a LinearLayout.
 * There is no inflate here, so the caller must inflate the layout first.
 */
package com.dralerex.wellemex.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import com.google.android.material.button.MaterialButton

/**
 * Binding of withdraw_info_dialog_layout, the notice shown after a withdrawal request.
 */
class WithdrawInfoDialogLayoutBinding(
    private val rootView: LinearLayout,
    val buttonClose: MaterialButton,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): WithdrawInfoDialogLayoutBinding {
            val buttonClose = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonClose)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.buttonClose))
            return WithdrawInfoDialogLayoutBinding(view as LinearLayout, buttonClose)
        }
    }
}
