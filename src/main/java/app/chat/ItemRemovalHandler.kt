package app.chat

import com.dralerex.wellemex.ui.sellatra.MasaArchiveResponseModel
import com.dralerex.wellemex.ui.sellatra.list.ChatListFragment

class ItemRemovalHandler(val fragment: ChatListFragment) : (MasaArchiveResponseModel?) -> Unit {
    override fun invoke(newArchive: MasaArchiveResponseModel?) {
        fragment.adapter.run {
            val index = items.indexOfFirst { it.id == newArchive?.masaId.toString() }

            if (index != -1) {
                items.removeAt(index)
                notifyItemRemoved(index)
                fragment.sellaTraViewModel.refreshUnseen()
            }
        }
    }
}
