/*
 * Keeps a single card checked: a check clears every item's flag, marks that index and redraws;
 * unchecks are ignored.
 */
package cardsui

class CardSelectionHandler(private val adapter: RegisteredCardsAdapter): (Int, Boolean) -> Unit {
    override fun invoke(index: Int, isChecked: Boolean) {
        if (isChecked) {
            adapter.items.forEach { it.isChecked = false }
            adapter.getItem(index).isChecked = true
            adapter.notifyDataSetChanged()
        }
    }
}
