package com.dralerex.wellemex.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.gms.maps.MapView

/**
 * If user is touching map so what I want is;
 * Disallow intercept event for bottom sheet.
 *
 */
internal class BottomSheetMapView(
    context: Context,
    attrs: AttributeSet?
) : MapView(context, attrs) {

    /**
     * Always defers to the map's own interception; this only adjusts the parent's.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // On press, ancestors such as the bottom sheet are told not to steal the drag from
                // the map.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP -> {
                // On release, ancestors may intercept again for the next gesture.
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(event)
    }
}
