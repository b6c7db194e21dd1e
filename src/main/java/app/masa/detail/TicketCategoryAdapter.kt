/*
 * Lists ticket categories as selectable cards, with the selection held as the id string
 * selectedTicketId. Each bind records its binding in viewHolders under the item id, so a selection
 * change can restyle the visible cards directly without rebinding. lastPosition remembers the
 * selected card's adapter position. Binding fills in name, fee, remaining tickets and description,
 * and disables categories that cannot be bought.
 */
package app.masa.detail

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import app.binding.TicketCategoryItemLayoutBinding
import extensions.show
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.detail.TicketCategory

class TicketCategoryAdapter(var selectedTicketId: String) : ItemAdapter<TicketCategory>() {

    var lastPosition = 0
    /**
     * Maps an item id to the binding currently showing it; bind moves a recycled binding to its
     * new id.
     */
    val viewHolders: MutableMap<String, TicketCategoryItemLayoutBinding> = mutableMapOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<TicketCategory> {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.ticket_category_item_layout, parent, false)

        val itemBinding = TicketCategoryItemLayoutBinding.bind(itemView)

        return TicketCategoryViewHolder(itemBinding)
    }

    /**
     * A selected id with no registered binding, because it is off-screen or disabled, is left
     * unmarked.
     */
    private fun highlightSelectedTicket() {
        viewHolders[selectedTicketId]?.run {
            cardView.strokeWidth = 3
            rbTicketSelect.isChecked = true
        }
    }

    inner class TicketCategoryViewHolder(val binding: TicketCategoryItemLayoutBinding) : ItemViewHolder<TicketCategory>(binding) {

        override fun bind(item: TicketCategory) {
            // Drops the binding from its former id first, since a recycled holder would otherwise
            // be listed under two ids and restyled for the wrong item.
            viewHolders.values.remove(binding)
            viewHolders[item.id.toString()] = binding
            // Clears any selection styling left by the previous item this recycled card showed.
            binding.cardView.strokeWidth = 0
            binding.rbTicketSelect.isChecked = false
            if (item.id.toString() == selectedTicketId) lastPosition = bindingAdapterPosition
            binding.ticketNameTextView.text = item.name
            // A null or non-positive fee shows the free text; a fee of 50 shows "50 TL".
            val feeText = (item.fee ?: 0).takeIf { it > 0 }?.let {
                "${item.fee} TL"
            } ?: itemView.context.getString(R.string.free)

            binding.ticketFeeTextView.text = feeText

            item.limit?.let {
                binding.ticketLimitTextView.apply {
                    show()
                    // With a limit of 100 and 100 sold, the card reads sold out; with 40 sold the
                    // argument is 60, which replaces %1s before the text is uppercased.
                    if (it == item.soldTickets ?: 0) {
                        text = itemView.context.getString(R.string.tickets_sold_out)
                        backgroundTintList = ColorStateList.valueOf(Color.parseColor("#D9D9D9"))
                        setTextColor(itemView.context.getColorStateList(R.color.masa_black))
                    } else {
                        val remainingTicketString = itemView.context.getString(R.string.last_remaining_ticket_args)
                        val arg = (it - (item.soldTickets ?: 0)).toString()
                        text = remainingTicketString.replace("%1s", arg).uppercase()
                        backgroundTintList = itemView.context.getColorStateList(R.color.masa_brown)
                        setTextColor(itemView.context.getColorStateList(R.color.white))
                    }
                }
            }

            item.description?.let {
                binding.ticketDescriptionTextView.apply {
                    show()
                    text = it
                }
            }

            itemView.isEnabled = true
            // Only when canBuy and isHidden are both false is the card disabled, and removing its
            // entry leaves the highlight and click code no binding to outline.
            if (item.canBuy == false && item.isHidden == false) {
                itemView.isEnabled = false
                itemView.isClickable = false
                viewHolders.remove(item.id.toString())
            }

            highlightSelectedTicket()

            itemView.setOnClickListener(
                View.OnClickListener {

                    val bindingPosition = bindingAdapterPosition
                    // Ignores a tap whose position lies at or past the end of the list.
                    if (itemCount <= bindingPosition) return@OnClickListener

                    val ticketCategory = getItem(bindingPosition)
                    selectedTicketId = ticketCategory.id.toString()

                    // Tapping the already selected position changes no styling. Otherwise the
                    // outline, the clearing of the old card and the lastPosition update happen
                    // only when the new card's binding is registered.
                    if (lastPosition != bindingPosition) {
                        viewHolders[selectedTicketId]?.run {
                            cardView.strokeWidth = 3
                            rbTicketSelect.isChecked = true
                            viewHolders[getItem(lastPosition).id.toString()]?.let {
                                it.cardView.strokeWidth = 0
                                it.rbTicketSelect.isChecked = false
                            }
                            lastPosition = bindingPosition
                        }
                    }
                }
            )
        }
    }

}
