/*
 * A FrameLayout that wraps a Button and a CircularProgressIndicator from layout_progress_button in
 * an ImageTextItemBinding. It exposes the button's text as its own text and forwards click
 * listeners to the inner imageView view. Optional text from the first styled attribute is applied
 * in the constructor.
 */
package com.dralerex.wellemex.ui.custom

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import app.binding.ImageTextItemBinding
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dralerex.wellemex.R
import extensions.gone
import extensions.layoutInflater
import extensions.show
import androidx.viewbinding.ViewBindings
import android.view.View

class ProgressButton : FrameLayout {


    val viewBinding: ImageTextItemBinding

    /**
     * Reads and writes the inner view's text through a Button cast, so the binding's imageView
     * must be a Button.
     */
    var text: CharSequence?
        get() = (viewBinding.imageView as Button).text
        set(value) {
            (viewBinding.imageView as Button).text = value
        }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        layoutInflater().inflate(R.layout.layout_progress_button, this)
        val button: Button = ViewBindings.findChildViewById(this, R.id.buttonSave)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.buttonSave))
        val indicator: CircularProgressIndicator = ViewBindings.findChildViewById(this, R.id.progressIndicator)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.progressIndicator))
        viewBinding = ImageTextItemBinding(this, button, indicator, 1)

        val a: TypedArray? = attrs?.let { attrs ->
            context.theme.obtainStyledAttributes(
                attrs, R.styleable.ProgressButton, 0, 0
            )
        }

        // If the attribute is missing, or no attributes were passed, the text is set to null.
        text = a?.getString(0)
        a?.recycle()
    }

    /**
     * Shows imageView and removes textView from layout. hideLoading does exactly the same thing.
     */
    fun updateLoadingState() {
        viewBinding.imageView.show()
        viewBinding.textView.gone()
    }

    /** Ends the loading look: the button shows again and the spinner goes. */
    fun hideLoading() = updateLoadingState()

    /**
     * The listener goes to the inner view rather than to this frame, so clicks are detected on
     * that view.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        viewBinding.imageView.setOnClickListener(l)
    }
}
