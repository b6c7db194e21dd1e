/*
 * Stores the theme at the picked position in the theme spinner tag, clears its error and refreshes
 * the next button. position indexes the list fixed at construction, so that list must match the
 * adapter's items.
 */
package app.ui.masa

import android.view.View
import android.widget.AdapterView
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment
import com.dralerex.wellemex.ui.brividex.createmasaone.model.ThemeModel

class ThemeItemClickListener(
    private val fragment: BriviDexOneFragment,
    private val themes: List<ThemeModel>
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.binding!!.spinnerTheme.tag = themes[position]
        fragment.binding!!.textInputLayoutTheme.error = null
        fragment.updateNextButtonState()
    }
}
