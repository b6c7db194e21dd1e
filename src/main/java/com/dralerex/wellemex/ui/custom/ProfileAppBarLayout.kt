package com.dralerex.wellemex.ui.custom

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class ProfileAppBarLayout : AppBarLayout {
    /**
     * Callback whose only override does nothing.
     */
    class OffsetChangeListener : AppBarLayout.Behavior.a() {
        override fun a(p0: AppBarLayout?) = Unit
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    /**
     * Each call builds a new Behavior with its own OffsetChangeListener.
     */
    override fun getBehavior(): CoordinatorLayout.Behavior<AppBarLayout> {
        val behavior = Behavior()
        behavior.o = OffsetChangeListener()

        return behavior
    }
}
