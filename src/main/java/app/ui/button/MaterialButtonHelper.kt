/*
 * Builds and updates the layered background of a MaterialButton from the shape, tint, stroke,
 * ripple and inset values held in this helper's mutable fields. updateBackground is the only place
 * the drawable tree is created. The tree is a RippleDrawable whose content is an InsetDrawable
 * around a two-layer LayerDrawable, and whose mask is an opaque shape. The LayerDrawable puts an
 * unfilled layer, stroked in colorSurface for checkable buttons, under the tinted and stroked
 * fill. Fields must be set before that call because it reads them once. getShapeDrawable and
 * maskLayer walk the stored rippleDrawable by layer index, so setShapeAppearanceModel and
 * updateStroke change the existing layers in place and do nothing until a background has been
 * built.
 */
package app.ui.button

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.ripple.RippleUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.Shapeable
import com.dralerex.wellemex.R
import com.google.android.material.color.MaterialColors

class MaterialButtonHelper(
    val button: MaterialButton,
    var shapeAppearance: ShapeAppearanceModel
) {
    /**
     * Insets for the InsetDrawable built by updateBackground; updateInsets sets top and bottom and
     * shifts the padding by the change.
     */
    var insetLeft: Int = 0
    var insetRight: Int = 0
    var insetTop: Int = 0
    var insetBottom: Int = 0
    var cornerRadius: Int = 0
    var strokeWidth: Int = 0
    var backgroundTintMode: PorterDuff.Mode? = null
    var backgroundTint: ColorStateList? = null
    var strokeColor: ColorStateList? = null
    var rippleColor: ColorStateList? = null
    /**
     * The mask shape made by the last updateBackground call, replaced on each rebuild.
     */
    var rippleMask: MaterialShapeDrawable? = null
    /**
     * Picks the shadow layer's stroke color in both updateBackground and updateStroke:
     * colorSurface when true, 0 (transparent) otherwise.
     */
    var checkable: Boolean = false
    /**
     * When true, updateInsets keeps the current background and only shifts the padding.
     */
    var backgroundOverwritten: Boolean = false
    var isTinted: Boolean = false
    var isRippleOverwritten: Boolean = false
    var shouldUpdateBackground: Boolean = true
    /**
     * Root of the built background; null until updateBackground runs, and every layer lookup
     * starts from it.
     */
    var rippleDrawable: RippleDrawable? = null
    /**
     * Applied as the fill layer's elevation after each rebuild.
     */
    var elevation: Int = 0

    /**
     * Takes layer 2 when the ripple has more than two layers, else layer 1; with the
     * content-plus-mask ripple from updateBackground that is the mask. Null when there is no
     * ripple or it has only one layer.
     */
    val maskLayer: Shapeable?
        get() {
            val drawable = rippleDrawable
            return if (drawable != null && drawable.numberOfLayers > 1) {
                if (drawable.numberOfLayers > 2) drawable.getDrawable(2) as Shapeable else drawable.getDrawable(1) as Shapeable
            } else null
        }

    /**
     * true returns layer 0 of the inner LayerDrawable, the shadow-stroke layer; false returns
     * layer 1, the tinted fill. The casts assume the tree from updateBackground and throw
     * ClassCastException on any other shape.
     */
    fun getShapeDrawable(strokeState: Boolean): MaterialShapeDrawable? {
        val drawable = rippleDrawable
        return if (drawable != null && drawable.numberOfLayers > 0) {
            val insetDrawable = drawable.getDrawable(0) as InsetDrawable
            val layerDrawable = insetDrawable.drawable as LayerDrawable
            layerDrawable.getDrawable(if (strokeState) 0 else 1) as MaterialShapeDrawable
        } else null
    }

    /**
     * Stores the model for later rebuilds and pushes it into the fill, shadow and mask layers of
     * the current background, if one exists.
     */
    fun setShapeAppearanceModel(model: ShapeAppearanceModel) {
        shapeAppearance = model
        getShapeDrawable(false)?.setShapeAppearanceModel(model)
        getShapeDrawable(true)?.setShapeAppearanceModel(model)
        maskLayer?.setShapeAppearanceModel(model)
    }

    fun updateInsets(top: Int, bottom: Int) {
        val btn = button
        // Padding is read before updateBackground because assigning a new background can change
        // the view's padding.
        val paddingStartValue = btn.paddingStart
        val paddingTopValue = btn.paddingTop
        val paddingEndValue = btn.paddingEnd
        val paddingBottomValue = btn.paddingBottom
        val oldTop = insetTop
        val oldBottom = insetBottom
        insetBottom = bottom
        insetTop = top
        if (!backgroundOverwritten) {
            updateBackground()
        }
        // Moves padding by the inset change so content keeps its place inside the inset shape:
        // insetTop 4 to 10 with paddingTop 12 gives 18.
        btn.setPaddingRelative(paddingStartValue, paddingTopValue + (top - oldTop), paddingEndValue, paddingBottomValue + (bottom - oldBottom))
    }

    fun updateBackground() {
        val shapeDrawable = MaterialShapeDrawable(shapeAppearance)
        shapeDrawable.initializeElevationOverlay(button.context)
        // A null tint list clears the tint.
        DrawableCompat.setTintList(shapeDrawable, backgroundTint)
        val backgroundTintMode = backgroundTintMode
        if (backgroundTintMode != null) {
            DrawableCompat.setTintMode(shapeDrawable, backgroundTintMode)
        }
        val strokePx = strokeWidth.toFloat()
        shapeDrawable.strokeWidth = strokePx
        shapeDrawable.setStrokeColor(strokeColor)
        val shadowDrawable = MaterialShapeDrawable(shapeAppearance)
        // The shadow layer has no fill; tint 0 is fully transparent.
        shadowDrawable.setTint(0)
        val shadowStrokePx = strokeWidth.toFloat()
        val shadowColor = if (checkable) MaterialColors.getColor(button, R.attr.colorSurface) else 0
        shadowDrawable.strokeWidth = shadowStrokePx
        val shadowStrokeColor = ColorStateList.valueOf(shadowColor)
        shadowDrawable.setStrokeColor(shadowStrokeColor)
        val maskDrawable = MaterialShapeDrawable(shapeAppearance)
        rippleMask = maskDrawable
        // The mask only needs to be opaque; -1 is opaque white.
        DrawableCompat.setTint(maskDrawable, -1)
        val rippleColorStateList = RippleUtils.sanitizeRippleDrawableColor(rippleColor)
        // This order fixes the indices getShapeDrawable relies on: shadow at 0, fill at 1.
        val layerDrawable = LayerDrawable(arrayOf<Drawable>(shadowDrawable, shapeDrawable))
        val insetDrawable = InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom)
        rippleDrawable = RippleDrawable(rippleColorStateList, insetDrawable, maskDrawable)
        button.background = rippleDrawable
        val shape = getShapeDrawable(false)
        if (shape != null) {
            shape.elevation = elevation.toFloat()
            // Copies the button's current drawable state so the tint list resolves at once for
            // states such as pressed or disabled.
            shape.setState(button.drawableState)
        }
    }

    /**
     * Reapplies strokeWidth and strokeColor to the existing layers without a rebuild; does nothing
     * when no background exists, and touches the shadow layer only when the fill layer exists.
     */
    fun updateStroke() {
        val shapeDrawable = getShapeDrawable(false)
        val shadowShapeDrawable = getShapeDrawable(true)
        if (shapeDrawable != null) {
            val strokePx = strokeWidth.toFloat()
            shapeDrawable.strokeWidth = strokePx
            shapeDrawable.setStrokeColor(strokeColor)
            shadowShapeDrawable?.let { illuminatedDrawable ->
                val s = strokeWidth.toFloat()
                val color = if (checkable) MaterialColors.getColor(button, R.attr.colorSurface) else 0
                illuminatedDrawable.strokeWidth = s
                val colorList = ColorStateList.valueOf(color)
                illuminatedDrawable.setStrokeColor(colorList)
            }
        }
    }
}
