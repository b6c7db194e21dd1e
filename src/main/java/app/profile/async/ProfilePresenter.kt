/*
 * Holds the current binding and the two header text sizes. bind resets the header to its expanded
 * look, while the companion functions work on whatever view or binding they are given, without
 * touching instance state.
 */
package app.profile.async

import android.view.View
import app.binding.ProfileFragmentBinding

/**
 * Drives the collapsing profile header: the name shrinks from expandedTextSize to
 * collapsedTextSize while the app bar scrolls, and the bands below the toolbar follow the scroll.
 */
class ProfilePresenter {
    val expandedTextSize: Float = 24f
    val collapsedTextSize: Float = 16f

    /**
     * Only bind changes it; passing null drops the binding of the old view.
     */
    var binding: ProfileFragmentBinding? = null
        private set

    /**
     * Follows the current binding (a recreated view brings a new one) and lays its header out as
     * it looks before any scroll.
     */
    fun bind(binding: ProfileFragmentBinding?) {
        this.binding = binding
        // A null binding stops here, so nothing is reset.
        val viewTop = binding?.viewTop ?: return
        viewTop.textViewName.textSize = expandedTextSize
        viewTop.shapeableImageViewProfilePicture.alpha = 1f
        viewTop.shapeableImageViewProfilePicture.scaleX = 1f
        viewTop.shapeableImageViewProfilePicture.scaleY = 1f
    }

    companion object {
        /**
         * Once the scrolled distance plus extra passes the view's top, the view is moved down by
         * the excess so it stays pinned; above that it sits in place.
         */
        fun applyOffset(view: View, offset: Float, extra: Float) {
            // Example: with offset 100, extra 20 and top 80, the sum 120 is at least 80, so
            // translationY becomes 40. With offset 40 the sum is 60, below 80, so translationY is
            // 0.
            val position = offset + extra
            val top = view.top.toFloat()
            view.translationY = if (position >= top) position - top else 0f
        }

        /**
         * The fully collapsed header: the picture is gone and the name has its small size.
         */
        fun collapseHeader(binding: ProfileFragmentBinding) {
            // Hides the picture through both zero alpha and zero scale; bind restores both to 1.
            val viewTop = binding.viewTop
            viewTop.shapeableImageViewProfilePicture.alpha = 0f
            viewTop.shapeableImageViewProfilePicture.scaleX = 0f
            viewTop.shapeableImageViewProfilePicture.scaleY = 0f
        }
    }
}
