package app.chat

import android.text.Editable
import android.text.TextWatcher
import app.binding.ChatListBinding
import extensions.gone
import extensions.visible
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.sellatra.list.ChatListFragment
import com.dralerex.wellemex.ui.sellatra.list.ChatListResponseModel

class ChatListLoadedHandler(
    val binding: ChatListBinding,
    val fragment: ChatListFragment
) : (ChatListResponseModel) -> Unit {

    override fun invoke(response: ChatListResponseModel) {
        binding.lottieLoadAnimationView.gone()

        val isEmptyList = response.items.isNullOrEmpty()


        with(binding.linearLayoutEmptyNotifications){

            if(isEmptyList){

                visible()
            }

            response.items?.let { items ->
                if (items.isNotEmpty()) {
                    with(binding) {
                        chatListLinearLayout.visible()
                        linearLayoutEmptyNotifications.gone()
                    }


                    val isUnseenChat = items.indexOfFirst { it.newMessageCount > 0 }

                    binding.viewMessageNotification.run {
                        if (isUnseenChat != -1) {
                            visible()
                        } else  {
                            gone()
                        }
                    }

                    with(fragment) {

                        if(adapter.items.isEmpty()){
                            adapter.items.clear()
                            adapter.items.addAll(items)

                            adapter.notifyDataSetChanged()

                        } else {
                            adapter.items.clear()
                            adapter.items.addAll(items)
                            // the new list may be shorter or longer than the shown one
                            adapter.notifyDataSetChanged()
                        }



                        adapter.muteListener = { data ->

                            permissionViewModel.requestRoomMasaMute(data.id, !data.isMuted)
                        }

                        adapter.archiveListener = { data ->

                            permissionViewModel.requestRoomMasaArchive(data.id)
                        }

                        this@ChatListLoadedHandler.binding.edittextSearch.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(
                                s: CharSequence?,
                                start: Int,
                                count: Int,
                                after: Int
                            ) {

                            }

                            override fun onTextChanged(
                                s: CharSequence?,
                                start: Int,
                                before: Int,
                                count: Int
                            ) {

                            }

                            override fun afterTextChanged(s: Editable?) {
                                items.filter {
                                    it.title.contains(
                                        s.toString(),
                                        ignoreCase = true
                                    )
                                }.also {
                                    val binding = this@ChatListLoadedHandler.binding
                                    if (it.isEmpty()) {
                                        binding.linearLayoutEmptyNotifications.visible()
                                        binding.textViewNoMessage.text =
                                            getString(R.string.no_message_found)
                                        binding.buttonExplore.gone()

                                    }else {
                                        binding.linearLayoutEmptyNotifications.gone()

                                    }

                                    adapter.items.clear()
                                    adapter.items.addAll(it)
                                    adapter.notifyDataSetChanged()
                                }

                            }

                        })
                    }
                } else {
                    binding.chatListLinearLayout.gone()
                    binding.linearLayoutEmptyNotifications.visible()
                }
            }
        }
    }
}
