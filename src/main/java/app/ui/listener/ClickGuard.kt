/*
 * Debounces clicks across the whole app: the one top-level timestamp is shared by every caller, so
 * a guarded tap on any view also blocks guarded taps on every other view.
 */
package app.ui.listener

import android.os.SystemClock

/** Time of the last click that [withMultiClickListener] let through. */
private var lastGuardedClick = 0L

/**
 * Runs [action] unless another guarded click ran less than 600 ms ago, so a double tap opens a
 * screen once.
 */
fun withMultiClickListener(action: () -> Unit) {
    val now = SystemClock.elapsedRealtime()
    // A click at 1000 ms blocks until 1600; one at 1599 is dropped and does not move the
    // timestamp.
    if (now - lastGuardedClick >= 600L) {
        lastGuardedClick = now
        action()
    }
}
