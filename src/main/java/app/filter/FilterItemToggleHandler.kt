package app.filter

/**
 * Filter item toggle handler.
 */
class FilterItemToggleHandler(
    val changedFlag: kotlin.jvm.internal.Ref.BooleanRef,
    val adapter: MultiChoiceAdapter
) : (Int, FilterItemModel) -> Unit {
    override fun invoke(position: Int, data: FilterItemModel) {
        // When changedFlag.element is set, each tap toggles only its own item. Otherwise selection is
        // single-choice, and tapping the checked item does nothing.
        if (changedFlag.element) {
            data.isChecked = !data.isChecked
            adapter.notifyItemChanged(position)
        } else if (!data.isChecked) {
            adapter.items.forEach { item -> item.isChecked = false }
            data.isChecked = true
            adapter.notifyDataSetChanged()
        }
    }
}
