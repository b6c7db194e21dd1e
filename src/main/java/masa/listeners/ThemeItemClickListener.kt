/*
 * Puts the theme at the clicked position into dropdown3's tag, where submit reads it, then clears
 * that field's error and rechecks basic info.
 */
package masa.listeners

import android.view.View
import android.widget.AdapterView
import com.dralerex.wellemex.ui.masa.edit.MasaEditActivity

class ThemeItemClickListener(
        private val activity: MasaEditActivity,
        private val themes: ArrayList<*>
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        with(activity) {
            viewBinding.dropdown3.tag = themes[position]
            viewBinding.inputLayout8.error = null
            updateBasicInfoCheck()
        }
    }
}
