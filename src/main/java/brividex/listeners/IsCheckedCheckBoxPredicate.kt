/*
 * Accepts only checked CheckBox views other than checkBoxOther; any other view, including a child
 * that is not a CheckBox, yields false.
 */
package brividex.listeners

import android.view.View
import android.widget.CheckBox
import com.dralerex.wellemex.R

object IsCheckedCheckBoxPredicate : Function1<View, Boolean> {
    override fun invoke(view: View): Boolean {
        val checkBox = view as? CheckBox
        if (checkBox != null) {
            if (checkBox.id != R.id.checkBoxOther && checkBox.isChecked) {
                return true
            }
        }
        return false
    }
}
