/*
 * Handles a pick from an autocomplete dropdown. It clears the field's error first, then passes the
 * adapter's string at the clicked position to the callback.
 */
package app.earnings

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.google.android.material.textfield.MaterialAutoCompleteTextView

class CityItemClickListener(
    private val textView: MaterialAutoCompleteTextView,
    private val onItemClick: (String?) -> Unit,
    private val adapter: ArrayAdapter<String>
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        textView.error = null
        onItemClick(adapter.getItem(position))
    }
}
