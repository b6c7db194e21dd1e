/*
 * Switches the search list between results and history as the query changes. Non-empty text sets
 * the highlight text, starts a search in the view model's scope and shows the result adapter.
 * Empty text clears the highlight. Only when history exists does empty text also show the history
 * and empty the results.
 */
package app.search

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.viewModelScope
import app.binding.SearchBinding
import extensions.gone
import extensions.visible
import com.dralerex.wellemex.ui.search.SearchViewModel
import kotlinx.coroutines.launch

class SearchQueryWatcher(
    private val resultAdapter: SearchResultAdapter,
    private val historyAdapter: SearchHistoryAdapter,
    private val binding: SearchBinding,
    private val searchViewModelLazy: Lazy<SearchViewModel>
) : TextWatcher {
   override fun afterTextChanged(editable: Editable?) {

        // Resetting to empty means result rows bound later show no emphasis.
        if (editable.isNullOrEmpty()) {
            resultAdapter.searchText = ""

        } else {
            resultAdapter.searchText = editable.toString()
        }

        binding.apply {
            if (!editable.isNullOrEmpty()) {
                // Reading value here creates the view model on the first non-empty input.
                with(searchViewModelLazy.value) {
                    val text = editable.toString()
                    viewModelScope.launch { searchText(this@with, text) }
                }

                textViewHistoryTitle.gone()
                recyclerView.adapter = resultAdapter
            } else {
                // With no history, the result adapter stays attached with the rows it already
                // holds.
                if (historyAdapter.itemCount > 0) {
                    recyclerView.adapter = historyAdapter
                    textViewHistoryTitle.visible()
                    resultAdapter.setItems(listOf())
                    resultAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
