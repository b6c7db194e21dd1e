/*
 * Turns a successful search response into one flat list for the results adapter, with a section
 * title string before each non-empty group; any other result, including null, leaves the list
 * unchanged.
 */
package app.search

import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.search.SearchFragment
import com.dralerex.wellemex.ui.search.SearchResponseModel
import app.api.NetworkResult

class SearchResultsHandler(
    private val fragment: SearchFragment,
    private val resultsAdapter: SearchResultAdapter,
) : (NetworkResult<*>?) -> Unit {

    override fun invoke(result: NetworkResult<*>?) {
        when (result) {
            is NetworkResult.SuccessResult -> {
                // Example: two masas and no users give three items, the masalar title followed by
                // both masas.
                val items = ArrayList<Any>()
                val data = result.data as SearchResponseModel

                if (!data.masas.isNullOrEmpty()) {
                    items.add(fragment.getString(R.string.masalar))
                    items.addAll(data.masas)
                }

                if (!data.users.isNullOrEmpty()) {
                    items.add(fragment.getString(R.string.users))
                    items.addAll(data.users)
                }

                resultsAdapter.setItems(items)
                resultsAdapter.notifyDataSetChanged()
            }

            else -> {}
        }
    }
}
