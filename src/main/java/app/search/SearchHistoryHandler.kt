/*
 * Click callback for history rows: it ignores the position and calls navigateToMasaSearch with the
 * tapped query.
 */
package app.search

import app.deeplink.navigateToMasaSearch
import androidx.navigation.fragment.findNavController
import com.dralerex.wellemex.ui.search.SearchFragment
import kotlin.jvm.internal.Lambda

class SearchHistoryHandler(private val fragment: SearchFragment) : Lambda<Unit>(2), (Int, String) -> Unit {
    override fun invoke(position: Int, query: String) {
        fragment.findNavController().navigateToMasaSearch(query)
    }
}
