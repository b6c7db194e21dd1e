/*
 * Reacts to each vertical offset change of the profile app bar by passing the scrolled distance to
 * the presenter's applyOffset for the name, toolbar and earnings views, each with the summed
 * height of the views stacked above it. Once the distance reaches the bar's total scroll range it
 * asks the presenter to collapse the header. It also shrinks the name text between the presenter's
 * expanded and collapsed sizes, and fades and scales the profile picture, each driven by how far
 * the scroll has passed that view's bottom edge.
 */
package app.profile.async

import app.binding.ProfileFragmentBinding
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

class ProfileAppBarOffsetListener(
    profilePresenter: ProfilePresenter,
    profileFragmentBinding: ProfileFragmentBinding
) : AppBarLayout.OnOffsetChangedListener {
    val owner: ProfilePresenter
    val viewBinding: ProfileFragmentBinding

    init {
        this.owner = profilePresenter
        this.viewBinding = profileFragmentBinding
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // The offset is zero or negative as the bar scrolls up, so its absolute value is the
        // distance scrolled.
        val f: Float = abs(verticalOffset).toFloat()
        val viewTop = this.viewBinding.viewTop
        ProfilePresenter.Companion.applyOffset(viewTop.textViewName, f, 0.0f)
        ProfilePresenter.Companion.applyOffset(viewTop.frameLayoutToolbar, f, 0.0f)
        // Each later view's third argument adds the height of the view above it, so the values run
        // 0, toolbar, toolbar plus earnings top, then that plus the earning container.
        ProfilePresenter.Companion.applyOffset(
            viewTop.viewEarningsTop,
            f,
            viewTop.frameLayoutToolbar.height.toFloat()
        )
        ProfilePresenter.Companion.applyOffset(
            viewTop.linearLayoutEarningContainer,
            f,
            (viewTop.frameLayoutToolbar.height + viewTop.viewEarningsTop.height).toFloat()
        )
        ProfilePresenter.Companion.applyOffset(
            viewTop.viewEarningsBottom,
            f,
            ((viewTop.frameLayoutToolbar.height + viewTop.viewEarningsTop.height) + viewTop.linearLayoutEarningContainer.height).toFloat()
        )
        // Collapses only once the scroll reaches the full scroll range.
        if (f >= appBarLayout?.totalScrollRange?.toFloat()!!) {
            ProfilePresenter.Companion.collapseHeader(this.viewBinding)
        }
        // Shrink the name text as the header scrolls away, clamped to [0, 1]
        val textView = viewTop.textViewName
        val nameProgress: Float = 1.0f - (f / textView.bottom)
        // Scaling by 1.5 keeps the text full size until the scroll passes a third of the view's
        // bottom; e.g. bottom 300 and f 150 give progress 0.5 and fraction 0.75, while f 0 gives
        // 1.5, clamped to 1.
        var nameFraction: Float = nameProgress + (0.5f * nameProgress)
        if (nameFraction > 1.0f) {
            nameFraction = 1.0f
        } else if (nameFraction < 0.0f) {
            nameFraction = 0.0f
        }
        // Linear interpolation: fraction 1 gives the expanded size and 0 the collapsed size.
        textView.setTextSize(
            (this.owner.expandedTextSize - this.owner.collapsedTextSize) * nameFraction + this.owner.collapsedTextSize
        )
        // Fade and scale the profile picture the same way
        val imageView = viewTop.shapeableImageViewProfilePicture
        // Uses the same 1.5 ratio against the picture's bottom edge, so alpha and scale reach zero
        // once the scroll reaches that edge.
        val pictureProgress: Float = 1.0f - (f / imageView.bottom.toFloat())
        val pictureRaw: Float = pictureProgress + (0.5f * pictureProgress)
        val pictureFraction = if (pictureRaw > 1.0f) {
            1.0f
        } else if (pictureRaw < 0.0f) {
            0.0f
        } else {
            pictureRaw
        }
        imageView.alpha = pictureFraction
        imageView.scaleX = pictureFraction
        imageView.scaleY = pictureFraction
    }
}
