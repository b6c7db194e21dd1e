/*
 * Handles the keyboard search action. It hides the keyboard, puts the query at the front of the
 * stored history and publishes the history again on the view model. It then calls
 * navigateToMasaSearch with the query.
 */
package app.search

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.binding.SearchBinding
import app.deeplink.navigateToMasaSearch
import androidx.navigation.fragment.findNavController
import com.dralerex.wellemex.ui.search.SearchFragment
import com.dralerex.wellemex.ui.search.SearchViewModel

class SearchSubmitListener(
    private val binding: SearchBinding,
    private val fragment: SearchFragment,
    private val searchViewModelLazy: Lazy<SearchViewModel>
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val searchText = binding.editTextSearch.text.toString()
            if (searchText.isNotEmpty()) {
                val inputManager = fragment.context
                    ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                inputManager?.hideSoftInputFromWindow(binding.editTextSearch.windowToken, 0)

                val viewModel = searchViewModelLazy.value

                val sharedPrefsManager = viewModel.sharedPrefsManager
                // Example: with history [b, a] and query a, if removeSearch drops a, then prev is
                // [b] and the list written is [a, b].
                sharedPrefsManager.removeSearch(searchText)
                val prevSearchList = sharedPrefsManager.getSearchList()
                // Store the new query first, followed by the earlier history
                val searchList = ArrayList<String>()
                searchList.add(searchText)
                searchList.addAll(prevSearchList ?: listOf())
                // The combined list is written as a JSON array under SEARCH_LIST_KEY and replaces
                // the stored value.
                val searchListJson = sharedPrefsManager.objectMapper.writeValueAsString(searchList)
                val editor = sharedPrefsManager.preferences.edit()
                editor.putString("SEARCH_LIST_KEY", searchListJson)
                // commit finishes the write before the history is read back on the next line.
                editor.commit()
                // Reading the list back after the write publishes what was stored, or an empty
                // list when getSearchList returns null.
                viewModel.mutableHistory.value = sharedPrefsManager.getSearchList() ?: listOf()
                fragment.findNavController().navigateToMasaSearch(searchText)
            }
        }
        // Returns true for every action, including those skipped above, so the editor treats each
        // one as handled.
        return true
    }
}
