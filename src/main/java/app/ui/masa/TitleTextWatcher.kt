/*
 * Watches the title field and acts only after each change: it clears the label error once the text
 * is past two characters, and it refreshes the next button state on every change.
 */
package app.ui.masa

import android.text.Editable
import android.text.TextWatcher
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment

class TitleTextWatcher(private val fragment: BriviDexOneFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // Three characters is the first length that clears the error, the same minimum the submit
        // check uses; the 80-character maximum is not checked here.
        if ((s?.length ?: 0) > 2) {
            fragment.binding!!.textInputLayoutLabel.error = null
        }
        fragment.updateNextButtonState()
    }
}
