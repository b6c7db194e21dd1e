/*
 * Draws a horizontal progress bar as two rounded rectangles: a full-size background and a progress
 * rectangle on top of it that grows from the left edge. Changing maxValue or currentValue
 * recomputes the progress rectangle's right edge and redraws the view. The computation reads the
 * view's width, so onSizeChanged sets the vertical and background bounds and recomputes it once
 * the real size is known.
 */
package com.dralerex.wellemex.ui.custom

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.dralerex.wellemex.R
import androidx.core.content.ContextCompat

class ProfileProgressBackgroundView : View {

    private val backgroundRect = RectF()
    private val progressRect = RectF()

    var maxValue: Float = 0f
        set(value) {
            field = value
            updateProgressRect()
            invalidate()
        }

    var currentValue: Float = 0f
        set(value) {
            field = value
            updateProgressRect()
            invalidate()
        }

    /**
     * The default is 8 dp converted with the system display metrics. Changing it only redraws,
     * because the rectangles do not depend on it.
     */
    var borderRadius: Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics)
        set(value) {
            field = value
            invalidate()
        }

    private val backgroundPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.masa_black_variant)
    }

    private val progressPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.masa_yellow)
    }

    /**
     * Reads and writes backgroundPaint directly, so the colour a caller sets is the colour the
     * next onDraw uses.
     */
    var progressBackgroundColor: Int
        set(value) {
            backgroundPaint.color = value
            invalidate()
        }
        get() = backgroundPaint.color


    var progressColor: Int
        set(value) {
            progressPaint.color = value
            invalidate()
        }
        get() = progressPaint.color



    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (isInEditMode) {
            maxValue = 100f
            currentValue = 25f
        }
    }

    /**
     * Before the first layout, width is 0 and every case gives 0. With width 500, max 120 and
     * current 20, right is 20*500/120 ≈ 83.3. A small non-zero value is raised to a minimum of
     * width/50 (10 here), so current 1 still draws a 10 px sliver instead of 4.2 px. A max of 0 is
     * drawn as a full bar.
     */
    private fun updateProgressRect() {

        when {
            maxValue == 0f -> progressRect.right = width.toFloat()
            currentValue == 0f -> progressRect.right = 0f
            currentValue == maxValue -> progressRect.right = width.toFloat()
            else -> progressRect.right = maxOf(currentValue * width / maxValue, width.toFloat() / 50)
        }

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until the view has a non-zero size.
        if (width > 0 && height > 0) {
            canvas.drawRoundRect(backgroundRect, borderRadius, borderRadius, backgroundPaint)
            canvas.drawRoundRect(progressRect, borderRadius, borderRadius, progressPaint)
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        backgroundRect.left = 0f
        backgroundRect.right = w.toFloat()
        backgroundRect.top = 0f
        backgroundRect.bottom = h.toFloat()

        progressRect.left = 0f
        progressRect.top = 0f
        progressRect.bottom = h.toFloat()
        // Recomputed here because the setters may have run while width was still 0.
        updateProgressRect()
    }


}
