/*
 * Row of toggle buttons, one per text item from the attributes, where the chosen button is styled
 * as selected. init inflates a button for each item, records its default background, wires its
 * click to setSelection, and then selects the starting index from the attributes. setSelection
 * restyles every button and reports the index to itemClickListener.
 */
package com.dralerex.wellemex.ui.custom

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import com.dralerex.wellemex.R
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

class MasaSwitchButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val buttons = arrayListOf<MaterialButton>()

    private var selectedTypeface: Typeface? = null
    private var unselectedTypeface: Typeface? = null

    /**
     * Holds the background of the last inflated button, reused for the selected one; with no items
     * it stays unset, and setSelection then loops over no buttons.
     */
    private lateinit var defaultBackground: Drawable

    var selectedItemIndex: Int = DEFAULT_SELECTION
        private set

    init {
        // Fonts are not loaded in the layout editor, so the typefaces stay null there.
        if (!isInEditMode) {
            selectedTypeface = ResourcesCompat.getFont(context, R.font.nunito_extrabold)
            unselectedTypeface = ResourcesCompat.getFont(context, R.font.nunito_semibold)
        }

        context.obtainStyledAttributes(attrs, R.styleable.MasaSwitchButton, 0, 0).apply {
            try {
                val items = this.getTextArray(0)
                items?.forEachIndexed { index, item ->
                    val button = LayoutInflater.from(context).inflate(R.layout.masa_switch_button_layout, this@MasaSwitchButton, false)
                    addView(button)
                    if (button == null) {
                        throw NullPointerException("rootView")
                    }

                    val materialButton = button as MaterialButton
                    materialButton.text = item
                    buttons.add(materialButton)

                    defaultBackground = materialButton.background

                    materialButton.setOnClickListener {
                        setSelection(index)
                    }
                }

                // Index 1 is the starting selection, default 0; this call runs while
                // itemClickListener is still null, so nothing is reported.
                setSelection(this.getInteger(1, 0))
            } finally {
                recycle()
            }
        }
    }

    fun setSelection(index: Int) {
        selectedItemIndex = index
        val transparentDrawable = ColorDrawable(Color.TRANSPARENT)
        // An index outside the buttons leaves all of them unselected but is still stored and
        // reported.
        buttons.forEachIndexed { i, materialButton ->
            if (i == index) {
                // A fresh mutated copy keeps the selected button from sharing drawable state with
                // the stored one; without a constant state, the stored drawable itself is used.
                materialButton.background = defaultBackground.constantState?.newDrawable(resources)?.mutate() ?: defaultBackground
                materialButton.typeface = selectedTypeface
                materialButton.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                materialButton.background = transparentDrawable
                materialButton.typeface = unselectedTypeface
                materialButton.setTextColor(ContextCompat.getColor(context, R.color.masa_black))
            }
        }
        itemClickListener?.invoke(index)
    }

    var itemClickListener: ((Int) -> Unit)? = null

    private companion object {
        private const val DEFAULT_SELECTION = 0
    }
}
