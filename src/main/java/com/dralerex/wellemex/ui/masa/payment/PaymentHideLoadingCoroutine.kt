/*
 * Waits 200 ms, then hides the payment screen's loading animation.
 */
package com.dralerex.wellemex.ui.masa.payment

import android.view.View
import kotlinx.coroutines.delay

suspend fun PaymentActivity.hideLoading() {
    delay(200)
    viewBinding.lottieLoadAnimationView.visibility = View.GONE
}
