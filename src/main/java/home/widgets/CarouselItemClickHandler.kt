/*
 * Opens the detail screen for a tapped carousel item: the holder's view context starts
 * MasaDetailActivity with the item's id under a fixed extra key, and the position is ignored.
 */
package home.widgets

import android.content.Intent
import com.dralerex.wellemex.ui.home.MasaCarouselItemModel
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity

class CarouselItemClickHandler(
    private val holder: HomeWidgetAdapter.MasaWidgetViewHolder
) : (Int, MasaCarouselItemModel) -> Unit {

    override fun invoke(position: Int, item: MasaCarouselItemModel) {
        val intent = Intent(
            holder.itemView.context,
            MasaDetailActivity::class.java
        )
        intent.putExtra(
            "MASA_ID_EXTRA_KEY",
            item.id
        )
        holder.itemView.context.startActivity(intent)
    }

}
