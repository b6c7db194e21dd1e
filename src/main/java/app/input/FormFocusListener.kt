/*
 * Recolors an input field's text as focus changes: white while the field has focus, the question
 * color once focus leaves.
 */
package app.input

import android.view.View
import app.binding.InputFieldBinding
import app.deeplink.applyColor
import com.google.android.material.textfield.TextInputEditText
import com.dralerex.wellemex.R

class FormFocusListener(private val binding: InputFieldBinding) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // The cast throws ClassCastException if the binding's editText is not a TextInputEditText.
        val contentView = binding.editText as TextInputEditText

        if (hasFocus) {
            contentView.applyColor(R.color.white)
        } else {
            contentView.applyColor(R.color.masa_question_color)
        }
    }
}
