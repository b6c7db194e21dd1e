/*
 * Pull-to-refresh layout that lets sideways drags reach its children: it records where a touch
 * went down and stops intercepting once the finger moves sideways past the system touch slop.
 */
package com.dralerex.wellemex.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

class HomeSwipeRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {

    private var downX = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                val localMotionEvent = MotionEvent.obtain(event)
                downX = localMotionEvent.x
                localMotionEvent.recycle()
            }
            MotionEvent.ACTION_MOVE -> {
                // For example, with a slop of 16 px, a drag from x 100 to x 120 returns false.
                if (abs(event.x - downX) > touchSlop) return false;
            }
        }
        return super.onInterceptTouchEvent(event)
    }
}
