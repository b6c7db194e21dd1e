/*
 * Puts a successful result's items into the multi-choice adapter and redraws the whole list; any
 * other result is ignored.
 */
package app.filter

import app.api.NetworkResult

class ItemsLoadedCallback(private val adapter: MultiChoiceAdapter) : (NetworkResult<Any>) -> Unit {
    override fun invoke(result: NetworkResult<Any>) {
        val itemResult = result as? NetworkResult.SuccessResult<*> ?: return

        val items = itemResult.data as List<FilterItemModel>
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

}
