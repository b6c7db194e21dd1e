/*
 * Marks a touch as a long press once it stays down for the system long-press timeout, using a
 * delayed task that sets a shared flag.
 */
package app.deeplink

import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.jvm.internal.Ref

class LongPressTouchListener(
    val isLongPress: Ref.BooleanRef,
    val handler: Handler
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isLongPress.element = false
                handler.postDelayed({
                    isLongPress.element = true
                }, ViewConfiguration.getLongPressTimeout().toLong())
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Passing null drops every pending callback on this handler, so lifting before the
                // timeout leaves the flag false.
                handler.removeCallbacksAndMessages(null)
            }
        }
        return false
    }

}
