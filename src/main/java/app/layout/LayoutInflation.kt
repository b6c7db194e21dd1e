package app.layout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates layoutId with the inflater of view's context, into parent (attached only when
 * attachToParent is true).
 */
fun inflateLayout(view: View, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean): View =
    LayoutInflater.from(view.context).inflate(layoutId, parent, attachToParent)
