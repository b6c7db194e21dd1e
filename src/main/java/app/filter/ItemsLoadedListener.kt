/*
 * Replaces the adapter's items with the list from a successful result and refreshes every row;
 * other results change nothing.
 */
package app.filter

import app.api.NetworkResult

class ItemsLoadedListener(private val adapter: MultiChoiceAdapter) : (NetworkResult<Any>) -> Unit {
    override fun invoke(result: NetworkResult<Any>) {
        if (result is NetworkResult.SuccessResult<Any>) {
            val list = result.data as List<FilterItemModel>
            adapter.setItems(list)
            adapter.notifyDataSetChanged()
        }
    }
}
