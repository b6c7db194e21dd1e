/*
 * Re-filters on every edit, always starting from the full list, so deleting characters widens the
 * result again.
 */
package app.ui.cities

import android.text.Editable
import android.text.TextWatcher

/**
 * Narrows the city list to the names that contain the typed text (ignoring case); empty text shows
 * every city again. The full list is the adapter's items2.
 */
class CitySearchTextWatcher(private val adapter: CityListAdapter) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // Text is trimmed first: " ank " filters as "ank", and whitespace alone shows every city.
        val text = s?.toString()?.trim().orEmpty()
        adapter.setItems(
            if (text.isEmpty()) adapter.items2
            else adapter.items2.filter { it.contains(text, ignoreCase = true) }
        )
        adapter.notifyDataSetChanged()
    }
}
