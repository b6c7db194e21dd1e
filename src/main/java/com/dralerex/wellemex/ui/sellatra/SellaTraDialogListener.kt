/*
 * Ties the permission dialog's result callback to one chat, given at construction.
 */
package com.dralerex.wellemex.ui.sellatra

import app.sellatra.dialog.PermissionDialogHost

/**
 * Host of the write-permission dialog of one chat: after the request is sent the chat details are
 * loaded again, so the bar shows the request as pending.
 */
class SellaTraDialogListener(
    private val activity: SellaTraActivity,
    private val masaId: String
) : PermissionDialogHost {
    override fun notifyResult() {
        // Reads viewModel from the activity at call time, not when the listener is built.
        activity.viewModel.fetchMessage(masaId)
    }
}
