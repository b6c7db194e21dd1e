/*
 * Callback that finishes the given activity only when passed true; false does nothing.
 */
package com.dralerex.wellemex.ui.sellatra

class CloseActivityHandler(
    private val activity: SellaTraActivity
) : (Boolean) -> Unit {
    override fun invoke(shouldClose: Boolean) {
        if (shouldClose) {
            activity.finish()
        }
    }
}
