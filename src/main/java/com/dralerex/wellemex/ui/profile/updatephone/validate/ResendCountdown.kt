/*
 * Suspends between updates so the count can run in a coroutine without blocking.
 */
package com.dralerex.wellemex.ui.profile.updatephone.validate

import kotlinx.coroutines.delay

/**
 * Counts the seconds until a new code may be asked for, once a second down to 0; at 0 the retry
 * button replaces the send button.
 */
suspend fun resendCountdown(seconds: Int, viewModel: UpdatePhoneEmailValidateViewModel) {
    // A start of 3 gives 3, 2, 1, 0 with three waits; a negative start updates nothing.
    for (remaining in seconds downTo 0) {
        viewModel.updateResendCountdown(remaining)
        if (remaining > 0) delay(1_000L)
    }
}
