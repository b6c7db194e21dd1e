package app.ui.theme

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.TintTypedArray

object ThemeAttrs {
    fun isLargeFontScale(context: Context): Boolean {
        // Scale 1.3 itself already counts as large.
        return context.resources.configuration.fontScale >= 1.3f
    }

    /**
     * Prefers the referenced color resource loaded through AppCompatResources. It falls back to the array's own
     * value when the attribute is absent, holds no resource id, or that lookup returns null.
     */
    fun resolveColorStateList(context: Context, tintArray: TintTypedArray, index: Int): ColorStateList? {
        if (tintArray.hasValue(index)) {
            val resourceId = tintArray.getResourceId(index, 0)
            if (resourceId != 0) {
                val colorStateList = AppCompatResources.getColorStateList(context, resourceId)
                if (colorStateList != null) {
                    return colorStateList
                }
            }
        }
        return tintArray.getColorStateList(index)
    }

    /**
     * Same resolution order as the TintTypedArray overload, for a plain TypedArray.
     */
    fun resolveColorStateList(context: Context, typedArray: TypedArray, index: Int): ColorStateList? {
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            if (resourceId != 0) {
                val colorStateList = AppCompatResources.getColorStateList(context, resourceId)
                if (colorStateList != null) {
                    return colorStateList
                }
            }
        }
        return typedArray.getColorStateList(index)
    }

    fun resolveDimensionPixelSize(context: Context, typedArray: TypedArray, index: Int, defaultValue: Int): Int {
        val typedValue = TypedValue()
        // An attribute reference is resolved against the current theme
        return if (typedArray.getValue(index, typedValue) && typedValue.type == 2) {
            // data holds the referenced attribute id. A theme lacking it yields defaultValue.
            val styledAttributes = context.theme.obtainStyledAttributes(intArrayOf(typedValue.data))
            val dimensionPixelSize = styledAttributes.getDimensionPixelSize(0, defaultValue)
            styledAttributes.recycle()
            dimensionPixelSize
        } else {
            typedArray.getDimensionPixelSize(index, defaultValue)
        }
    }

    /**
     * A resource id goes through AppCompatResources first; otherwise, or on null, getDrawable decides.
     */
    fun resolveDrawable(context: Context, typedArray: TypedArray, index: Int): Drawable? {
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            if (resourceId != 0) {
                val drawable = AppCompatResources.getDrawable(context, resourceId)
                if (drawable != null) {
                    return drawable
                }
            }
        }
        return typedArray.getDrawable(index)
    }
}
