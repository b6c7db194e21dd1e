/*
 * Inflates or binds one gallery grid cell, returning its FrameLayout root with the ImageView
 * inside. The inflate method creates the view detached, adds it to the parent when asked and when
 * a parent is given, and then runs bind.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R

/**
 * Views of layout gallery_image_item_layout: one device image of the gallery grid.
 */
class GalleryImageItemLayoutBinding(
    val rootView: FrameLayout,
    @JvmField val imageView: ImageView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GalleryImageItemLayoutBinding {
            val view = inflater.inflate(R.layout.gallery_image_item_layout, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): GalleryImageItemLayoutBinding {
            // With only one child needed, the lookup and its error are written inline. A layout
            // without R.id.imageView ends in a NullPointerException naming that resource before
            // the root is cast.
            val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.imageView)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageView))
            return GalleryImageItemLayoutBinding(view as FrameLayout, imageView)
        }
    }
}
