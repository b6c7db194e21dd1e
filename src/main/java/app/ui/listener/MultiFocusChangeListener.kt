/*
 * Handles focus changes for two unrelated inputs, chosen by kind. Kind 1 rewrites the label field
 * word by word when focus leaves it. Every other kind recolours a question input's box stroke:
 * white while it is focused, the question colour otherwise.
 */
package app.ui.listener

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import databinding.FragmentCreateMasaOneBinding
import app.binding.QuestionsTextOrDropdownLayoutBinding
import app.ui.masa.CapitalizeFirstLetter
import com.dralerex.wellemex.R

// Shared focus listener; [kind] selects which handler runs for [target].
class MultiFocusChangeListener(@JvmField val target: Any, @JvmField val kind: Int) : View.OnFocusChangeListener {
    /**
     * kind 1 needs a FragmentCreateMasaOneBinding, and any other value an QuestionsTextOrDropdownLayoutBinding.
     * A mismatch throws ClassCastException.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (kind) {
            1 -> (target as FragmentCreateMasaOneBinding).run {
                if (!hasFocus) {
                    // The text is split on single spaces, each word goes through
                    // CapitalizeFirstLetter, and the words are rejoined with single spaces, so
                    // runs of spaces survive as empty words; null text sets null.
                    textInputEditTextLabel.setText(textInputEditTextLabel.text?.let {
                        it.toString().split(" ").joinToString(" ", transform = CapitalizeFirstLetter)
                    })
                }
            }
            else -> {
                val binding = target as QuestionsTextOrDropdownLayoutBinding
                binding.run {
                    if (hasFocus) {
                        // Both the plain colour and a one-colour state list are set, so the same
                        // stroke colour applies in every state of the box.
                        inputLayout.boxStrokeColor = ContextCompat.getColor(root.context, R.color.white)
                        inputLayout.setBoxStrokeColorStateList(ColorStateList.valueOf(ContextCompat.getColor(root.context, R.color.white)))
                    } else {
                        inputLayout.boxStrokeColor = ContextCompat.getColor(root.context, R.color.masa_question_color)
                        inputLayout.setBoxStrokeColorStateList(ColorStateList.valueOf(ContextCompat.getColor(root.context, R.color.masa_question_color)))
                    }
                }
            }
        }
    }
}
