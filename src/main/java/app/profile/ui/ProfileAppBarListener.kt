/*
 * Animates a collapsing header as the app bar scrolls. Once the scroll passes the tops of the name
 * text and the toolbar frame, it pins them. It also shrinks the name's text size, and fades and
 * shrinks the profile picture, all computed from the absolute offset.
 */
package app.profile.ui

import app.binding.FragmentProfileDisplayBinding
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

class ProfileAppBarListener(
    private val owner: ProfileDimens,
    private val viewBinding: FragmentProfileDisplayBinding
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
        // The offset is negative when scrolled up, so abs gives the distance scrolled.
        val absoluteVerticalOffset = abs(i).toFloat()
        val startingNameY = viewBinding.viewTop.textViewName.top.toFloat()
        val verticalOffson = absoluteVerticalOffset + 0f
        // Pins the view in place. For example, an offset of 300 with a name top of 200 gives
        // translationY 100, which cancels any further scroll; above its top the view stays at 0.
        if (verticalOffson >= startingNameY) {
            viewBinding.viewTop.textViewName.translationY = verticalOffson - startingNameY
        } else {
            viewBinding.viewTop.textViewName.translationY = 0F
        }

        val startingLabelY = viewBinding.viewTop.frameLayoutToolbar.top.toFloat()
        if (verticalOffson >= startingLabelY) {
            viewBinding.viewTop.frameLayoutToolbar.translationY = verticalOffson - startingLabelY
        } else {
            viewBinding.viewTop.frameLayoutToolbar.translationY = 0F
        }

        // Scale is 1.5 × (1 − offset / name bottom), clamped to 0..1. With a bottom of 400 it
        // stays at 1 up to an offset of about 133, and an offset of 300 gives 0.375.
        val verticalProportion =
            1f - verticalOffson / viewBinding.viewTop.textViewName.bottom.toFloat()


        val normalizedVerticalProportionSeventyPercent = 0.5f * verticalProportion + verticalProportion
        var scale = if (normalizedVerticalProportionSeventyPercent > 1f) {
            1f
        } else if (normalizedVerticalProportionSeventyPercent < 0f) {
            0f
        } else {
            normalizedVerticalProportionSeventyPercent
        }

        // Text size moves from horizontalPadding at scale 1 to verticalPadding at scale 0; the
        // textSize setter takes sp.
        owner.verticalPadding.let {
            owner.horizontalPadding.let { startSize ->
                viewBinding.viewTop.textViewName.textSize =
                    it + (startSize - it) * scale
            }
        }

        val startingProfilePictureHideY =
            viewBinding.viewTop.shapeableImageViewProfilePicture.bottom.toFloat()
        // Applies the same curve against the picture's bottom, so the picture is fully gone once
        // the offset reaches that bottom.
        val verticalProportionSeventyFivePercent =
            1f - verticalOffson / startingProfilePictureHideY
        val normalizedVerticalProportion =
            0.5f * verticalProportionSeventyFivePercent + verticalProportionSeventyFivePercent
        scale = if (normalizedVerticalProportion > 1f) {
            1f
        } else if (normalizedVerticalProportion < 0f) {
            0f
        } else {
            normalizedVerticalProportion
        }

        viewBinding.viewTop.shapeableImageViewProfilePicture.alpha = scale
        viewBinding.viewTop.shapeableImageViewProfilePicture.scaleX = scale
        viewBinding.viewTop.shapeableImageViewProfilePicture.scaleY = scale
    }
}
