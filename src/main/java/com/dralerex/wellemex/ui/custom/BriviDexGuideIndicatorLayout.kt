/*
 * Step marker made of a number label and a line below it, both tinted with one of two color pairs
 * depending on a checked flag. init inflates the layout, binds the two views, reads the number,
 * four colors and initial checked state from attributes, and then paints. setValue replaces the
 * number, and setChecked switches colors through updateColors.
 */
package com.dralerex.wellemex.ui.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.dralerex.wellemex.R
import app.binding.ChoiceRowBinding
import androidx.viewbinding.ViewBindings
import android.view.View

class BriviDexGuideIndicatorLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * content is cast to TextView wherever it is used; view is the line that takes the same
     * background tint as the label.
     */
    private val binding: ChoiceRowBinding

    private val uncheckedTextColor: Int
    private val uncheckedBgColor: Int
    private val checkedTextColor: Int
    private val checkedBgColor: Int

    private var isChecked = false

    init {
        orientation = VERTICAL

        LayoutInflater.from(context).inflate(R.layout.create_masa_guide_indicator_layout, this)
        // A view that the layout lacks is reported by its resource name.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val textViewValue = ViewBindings.findChildViewById<View>(this, R.id.textViewValue) as TextView?
            ?: throw missingView(R.id.textViewValue)
        val viewLine = ViewBindings.findChildViewById<View>(this, R.id.viewLine)
            ?: throw missingView(R.id.viewLine)
        binding = ChoiceRowBinding(this, textViewValue, viewLine)

        // Indices follow the attribute order in the BriviDexGuideIndicatorLayout declaration.
        val p = context.obtainStyledAttributes(attrs, R.styleable.BriviDexGuideIndicatorLayout, 0, 0)
        // The color fields are val, so they are assigned here before setChecked triggers
        // updateColors; a missing color attribute falls back to 0, which is fully transparent.
        try {
            // Index 5 is the number shown, defaulting to 0.
            val value = p.getInteger(5, 0)
            uncheckedTextColor = p.getColor(4, 0)
            uncheckedBgColor = p.getColor(0, 0)
            checkedTextColor = p.getColor(2, 0)
            checkedBgColor = p.getColor(1, 0)

            setChecked(p.getBoolean(3, false))

            updateColors()
            textViewValue.text = value.toString()
        } finally {
            p.recycle()
        }
    }

    fun setValue(step: Int) {
        (binding.content as TextView).text = step.toString()
    }

    fun setChecked(isChecked: Boolean) {
        this.isChecked = isChecked
        updateColors()
    }

    private fun updateColors() {
        binding.run {
            // The label and the line share one background tint, so both switch together.
            if (isChecked) {
                val backgroundTint = ColorStateList.valueOf(checkedBgColor)
                (content as TextView).backgroundTintList = backgroundTint
                (content as TextView).setTextColor(checkedTextColor)
                view.backgroundTintList = backgroundTint
            } else {
                val backgroundTint = ColorStateList.valueOf(uncheckedBgColor)
                (content as TextView).backgroundTintList = backgroundTint
                (content as TextView).setTextColor(uncheckedTextColor)
                view.backgroundTintList = backgroundTint
            }
        }
    }
}
