/*
 * Inflates or wraps the camera tile layout, whose only bound view is its FrameLayout root. The
 * bind method does no child lookups and only casts, so a view that is not a FrameLayout fails with
 * ClassCastException.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/**
 * Views of layout gallery_camera_item_layout: the camera tile at the start of the gallery grid.
 */
class GalleryCameraItemLayoutBinding(
    val rootView: FrameLayout,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GalleryCameraItemLayoutBinding {
            // R is written fully qualified here because this file does not import it.
            val view = inflater.inflate(com.dralerex.wellemex.R.layout.gallery_camera_item_layout, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): GalleryCameraItemLayoutBinding = GalleryCameraItemLayoutBinding(view as FrameLayout)
    }
}
