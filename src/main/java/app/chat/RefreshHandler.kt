package app.chat

import com.dralerex.wellemex.ui.sellatra.list.ChatListFragment

class RefreshHandler(val fragment: ChatListFragment) : (Boolean) -> Unit {
    override fun invoke(changed: Boolean) {
        fragment.sellaTraViewModel.refreshUnseen()
    }
}
