/*
 * Row data for category lists; isChecked is mutable, the other fields are fixed.
 */
package app.filter

data class FilterCategoryModel(
    val name: String,
    val id: Int,
    var isChecked: Boolean,
    val isCategory: Boolean
)
