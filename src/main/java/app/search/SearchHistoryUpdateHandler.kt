/*
 * Replaces the history rows with each new list. The title is shown and the history adapter is
 * attached to the recycler view only while the search box is empty and the list has entries.
 */
package app.search

import app.binding.SearchBinding
import extensions.show

class SearchHistoryUpdateHandler(
    private val adapter: SearchHistoryAdapter,
    private val binding: SearchBinding,
) : (List<String>) -> Unit {

    override fun invoke(history: List<String>) {
        adapter.setItems(history)
        adapter.notifyDataSetChanged()

        if (binding.editTextSearch.text.isEmpty() &&
            history.isNotEmpty()
        ) {
            binding.textViewHistoryTitle.show()
            binding.recyclerView.adapter = adapter
        }
    }
}
