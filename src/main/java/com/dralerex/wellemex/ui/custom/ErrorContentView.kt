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
import kotlin.jvm.internal.j_2
import strings.StringUtils

class ErrorContentView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Declared before the init block because the title and subtitle setters write into these
     * views.
     */
    val viewBinding: TitledRowBinding = run {
        LayoutInflater.from(context).inflate(R.layout.view_error_content, this)
        // A view that the layout lacks is reported by its resource name.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        j_2.Q(this, R.id.buttonRetry) as Button? ?: throw missingView(R.id.buttonRetry)
        val textViewDesc = j_2.Q(this, R.id.textViewDesc) as TextView?
            ?: throw missingView(R.id.textViewDesc)
        val textViewTitle = j_2.Q(this, R.id.textViewTitle) as TextView?
            ?: throw missingView(R.id.textViewTitle)
        TitledRowBinding(this, textViewDesc, textViewTitle)
    }

    init {
        // With no attrs there is no array, so title and subtitle are set to null and hidden.
        var typedArray: TypedArray? = null
        if (attrs != null) {
            typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ErrorContentView, 0, 0)
        }

        // These properties have no backing field, so setting them in init goes straight to the
        // views.
        title = typedArray?.getString(0)
        subtitle = typedArray?.getString(1)

        typedArray?.recycle()
    }

    var title: CharSequence?
        get() = viewBinding.title.text
        set(value) {
            // Null, empty or whitespace-only text hides the view instead of showing blank space.
            if (value == null || StringUtils.isBlank(value)) {
                viewBinding.title.hide()
            } else {
                viewBinding.title.show()
                viewBinding.title.text = value
            }
        }

    var subtitle: CharSequence?
        get() = viewBinding.subtitle.text
        set(value) {
            if (value == null || StringUtils.isBlank(value)) {
                viewBinding.subtitle.hide()
            } else {
                viewBinding.subtitle.show()
                viewBinding.subtitle.text = value
            }
        }
}
