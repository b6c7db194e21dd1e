/*
 * Pairs each enabled-state change with an alpha fade of the same length, so the two calls mirror
 * each other.
 */
package app.deeplink

import android.view.View

private const val DISABLED_ALPHA = 0.4f
private const val FADE_MILLIS = 150L

/** Disables the view and fades it to the disabled look. */
fun View.setDisabledAnimated() {
    // The flag changes at once, so touches stop before the fade finishes.
    isEnabled = false
    animate().alpha(DISABLED_ALPHA).setDuration(FADE_MILLIS).start()
}

/** Enables the view and fades it back to full opacity. */
fun View.setEnabledAnimated() {
    isEnabled = true
    animate().alpha(1f).setDuration(FADE_MILLIS).start()
}
