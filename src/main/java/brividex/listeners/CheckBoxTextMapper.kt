/*
 * Maps a view to its text as a string, casting it to CheckBox.
 */
package brividex.listeners

import android.view.View
import android.widget.CheckBox

object CheckBoxTextMapper : Function1<View, String> {
    override fun invoke(view: View): String {
        return (view as CheckBox).text.toString()
    }
}
