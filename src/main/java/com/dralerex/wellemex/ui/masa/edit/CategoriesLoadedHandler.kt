/*
 * Replaces the adapter's options with the category names, in list order, and signals attached
 * views to redraw.
 */
package com.dralerex.wellemex.ui.masa.edit

import android.widget.ArrayAdapter
import com.dralerex.wellemex.ui.brividex.createmasaone.model.CategoryModel

class CategoriesLoadedHandler(
    private val adapter: ArrayAdapter<String>,
) : (List<CategoryModel>) -> Unit {
    override fun invoke(categories: List<CategoryModel>) {
        // Clearing first keeps names from earlier loads from piling up.
        adapter.clear()
        val categoryNames = categories.map { it.name }
        adapter.addAll(categoryNames)
        adapter.notifyDataSetChanged()
    }
}
