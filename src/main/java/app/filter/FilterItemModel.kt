/*
 * Text option with a mutable check state that toggle handlers flip in place.
 */
package app.filter

data class FilterItemModel(val text: String, var isChecked: Boolean)
