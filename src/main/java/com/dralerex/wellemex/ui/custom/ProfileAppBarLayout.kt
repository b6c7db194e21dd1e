package com.dralerex.wellemex.ui.custom

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class ProfileAppBarLayout : AppBarLayout {
    /**
     * Callback that keeps the app bar from being dragged by touches on the bar itself.
     */
    class OffsetChangeListener : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(p0: AppBarLayout): Boolean = false
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    /**
     * Each call builds a new Behavior with its own OffsetChangeListener.
     */
    override fun getBehavior(): CoordinatorLayout.Behavior<AppBarLayout> {
        val behavior = Behavior()
        behavior.setDragCallback(OffsetChangeListener())

        return behavior
    }
}
