package app.chat

import com.dralerex.wellemex.ui.sellatra.list.ChatListFragment
import com.dralerex.wellemex.ui.sellatra.list.MasaUnseen

class UnseenMessageHandler(val fragment: ChatListFragment) : (MasaUnseen) -> Unit {
    override fun invoke(newUnseen: MasaUnseen) {
        val isAddMessage = newUnseen.newMessageAdded
        if (isAddMessage) {
            fragment.adapter.items.firstOrNull { it.id == newUnseen.id }?.run {
                newMessageCount += 1
                isRead = false
                lastMessageTime = newUnseen.date
                content = newUnseen.content

                with(fragment.adapter) {
                    notifyItemChanged(items.indexOf(this@run))

                    if(items.size > 1){
                        items.sortWith(LastMessageTimeComparator())
                    }
                    notifyDataSetChanged()

                }
            }
        }
    }
}
