/*
 * Normalizes a text field when it loses focus: each space-separated word in MasaEditActivity's
 * editText2 gets its first character title-cased, and the rest of the word stays as it was.
 */
package app.ui.listener

import android.view.View
import app.binding.ActivityMasaEditBinding
import com.dralerex.wellemex.ui.masa.edit.MasaEditActivity

/**
 * Every action expects a MasaEditActivity.
 */
class DispatchingFocusListener(private val target: Any, private val action: Int) : View.OnFocusChangeListener {
    /**
     * The when has only an else branch, so action never changes the result, and gaining focus does
     * nothing. Example: "new york  city" becomes "New York  City"; the double space survives
     * because splitting yields an empty word that joins back.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when(action) {
            else -> (target as MasaEditActivity).let { activity ->
                if (!hasFocus) {
                    (activity.binding as ActivityMasaEditBinding).editText2.setText((activity.binding as ActivityMasaEditBinding).editText2.text?.toString()?.split(" ")?.joinToString(" ") { word ->
                        word.replaceFirstChar { it.titlecase() }
                    })
                }
            }
        }
    }
}
