package app.ui.masa

import android.view.View
import android.widget.AdapterView
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment
import com.dralerex.wellemex.ui.brividex.createmasaone.model.ThemeModel

/**
 * themes must match the adapter's list and order, because position indexes it directly.
 */
class ThemeItemClickListener(
    private val fragment: BriviDexOneFragment,
    private val themes: ArrayList<ThemeModel>
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The submit step reads this tag back as a ThemeModel.
        fragment.binding.dropdown3.tag = themes[position]
        fragment.binding.dropdownInput3.error = null
        fragment.updateNextButtonState()
    }
}
