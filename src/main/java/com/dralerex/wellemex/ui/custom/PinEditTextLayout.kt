/*
 * Turns what is typed into one text field (titleText) into a row of single-character boxes, one
 * box per character. The constructor inflates the layout, finds each required view and bundles
 * them into an EditFormBinding. It then applies the input-count attribute, focuses titleText, asks
 * the soft keyboard to show and attaches PinTextWatcher. From then on every edit of titleText
 * clears the other fields, reports the new text through onPinChange and copies the characters into
 * the children of container by position.
 */
package com.dralerex.wellemex.ui.custom

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.binding.EditFormBinding
import com.dralerex.wellemex.R
import androidx.core.content.ContextCompat
import extensions.hide
import extensions.show
import androidx.viewbinding.ViewBindings
import android.view.View

class PinEditTextLayout : FrameLayout {


    private val viewBinding: EditFormBinding
    var onPinChange: ((CharSequence?) -> Unit)? = null

    /**
     * Only the value 4 hides secondCaption; every other value shows it. The initial 5 sets the
     * backing field without running this setter, so it never touches viewBinding before the
     * constructor has assigned it.
     */
    var numberOfInputs = 5
        set(value) {
            field = value
            if (value == 4) {
                viewBinding.secondCaption.hide()
            } else {
                viewBinding.secondCaption.show()
            }
        }


    /**
     * Null both when titleText has no text and when its text is empty, so callers never see an
     * empty string.
     */
    val code get() = viewBinding.titleText.text?.takeIf { it.isNotEmpty() }?.toString()

    class PinTextWatcher(
        private val viewBinding: EditFormBinding,
        private val layout: PinEditTextLayout
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // Runs on every change to titleText, including deletions. The fields are cleared first, so
        // a shorter text leaves no stale characters behind.
        override fun afterTextChanged(editable: Editable?) {
            viewBinding.secondView.text?.clear()
            viewBinding.thirdView.text?.clear()
            viewBinding.fourthView.text?.clear()
            viewBinding.firstCaption.text?.clear()
            viewBinding.secondCaption.text?.clear()
            // Listeners get the raw Editable before the characters are copied into the boxes.
            layout.onPinChange?.invoke(editable)
            editable?.let {
                var index = 0
                var childIndex = 0
                // index and childIndex always move together, so character n goes to child n of
                // container; for "123", children 0, 1 and 2 get "1", "2" and "3". Each child at
                // those positions must be an EditText, or the cast throws.
                while (index < it.length) {
                    val char = it[index]
                    (viewBinding.container.getChildAt(childIndex) as EditText)
                        .setText(char.toString())
                    index++
                    childIndex++
                }
            }
        }

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.pin_edittext_layout, this)
        // Each required view is looked up by ID, and a missing one throws with that ID's resource
        // name instead of leaving a null in the binding.
        val editText: EditText = ViewBindings.findChildViewById(this, R.id.editText)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.editText))
        val editText1: EditText = ViewBindings.findChildViewById(this, R.id.editText1)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.editText1))
        val editText2: EditText = ViewBindings.findChildViewById(this, R.id.editText2)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.editText2))
        val editText3: EditText = ViewBindings.findChildViewById(this, R.id.editText3)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.editText3))
        val editText4: EditText = ViewBindings.findChildViewById(this, R.id.editText4)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.editText4))
        val editText5: EditText = ViewBindings.findChildViewById(this, R.id.editText5)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.editText5))
        val linearLayout: LinearLayout = ViewBindings.findChildViewById(this, R.id.linearLayout)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.linearLayout))
        viewBinding = EditFormBinding(this, editText, editText1, editText2, editText3, editText4, editText5, linearLayout)

        val a: TypedArray? = attrs?.let { attrs ->
            context.theme.obtainStyledAttributes(
                attrs, R.styleable.PinEditTextLayout, 0, 0
            )
        }
        // a is null when no attributes were passed, so the count falls back to 5. This assignment
        // runs the setter, which is safe here only because viewBinding has already been assigned
        // above.
        numberOfInputs = a?.getInt(0, 5) ?: 5
        a?.recycle()
        viewBinding.titleText.requestFocus()
        ContextCompat.getSystemService(context, InputMethodManager::class.java)?.showSoftInput(viewBinding.titleText, 1)
        // The watcher is attached last, after the binding it writes into exists.
        viewBinding.titleText.addTextChangedListener(PinTextWatcher(viewBinding, this))

    }


}
