/*
 * Error panel with a title, a description and a retry button, inflated from one layout. Each text
 * property hides its view when given null or blank text and shows it otherwise, and init fills
 * both properties from the title and subtitle attributes.
 */
package com.dralerex.wellemex.ui.custom

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.dralerex.wellemex.R
import app.binding.TitledRowBinding
import extensions.hide
import extensions.show
import androidx.viewbinding.ViewBindings
import android.view.View

class ErrorContentView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val viewBinding: TitledRowBinding = run {
        LayoutInflater.from(context).inflate(R.layout.view_error_content, this)
        // A view that the layout lacks is reported by its resource name.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // The retry button is only checked for presence; it is not kept in the binding.
        ViewBindings.findChildViewById<View>(this, R.id.buttonRetry) as Button? ?: throw missingView(R.id.buttonRetry)
        val textViewDesc = ViewBindings.findChildViewById<View>(this, R.id.textViewDesc) as TextView?
            ?: throw missingView(R.id.textViewDesc)
        val textViewTitle = ViewBindings.findChildViewById<View>(this, R.id.textViewTitle) as TextView?
            ?: throw missingView(R.id.textViewTitle)
        TitledRowBinding(this, textViewDesc, textViewTitle)
    }

    /**
     * Hiding leaves the old text in place, so the getter can return text that is not visible.
     */
    var title: CharSequence?
        get() = viewBinding.secondTextView.text
        set(value) {
            if (value == null || value.isBlank()) {
                viewBinding.secondTextView.hide()
            } else {
                viewBinding.secondTextView.show()
                viewBinding.secondTextView.text = value
            }
        }

    var subtitle: CharSequence?
        get() = viewBinding.firstTextView.text
        set(value) {
            if (value == null || value.isBlank()) {
                viewBinding.firstTextView.hide()
            } else {
                viewBinding.firstTextView.show()
                viewBinding.firstTextView.text = value
            }
        }

    init {
        var typedArray: TypedArray? = null
        // Without attributes both properties are set to null, which hides both text views.
        if (attrs != null) {
            typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ErrorContentView, 0, 0)
        }

        // Index 0 is the title and index 1 the subtitle; a missing attribute gives null.
        title = typedArray?.getString(0)
        subtitle = typedArray?.getString(1)

        typedArray?.recycle()
    }
}
