/*
 * Runs chat traffic over a socket taken from SocketManager. At construction it registers listener
 * objects for eight incoming event names, each given this view model, then connects. The public
 * methods build JSON payloads keyed by masaId and emit an event. Every one of them follows one
 * pattern: emit at once if the socket reports connected, otherwise hand itself to
 * runWhenConnected. That helper swaps in a fresh socket and polls every 100 ms until it is
 * connected. The MutableLiveData fields hold chat state such as messages, pins, details and unseen
 * counts.
 */
package com.dralerex.wellemex.ui.sellatra

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.sellatra.ChatMessageListener
import sellatra.DeleteMessageListener
import sellatra.EditMessageListener
import sellatra.FetchMessagePageAction
import sellatra.PinMessageListener
import app.sellatra.PinnedMessagesListener
import com.fasterxml.jackson.databind.ObjectMapper
import com.dralerex.wellemex.ui.sellatra.list.ChatListResponseModel
import com.dralerex.wellemex.ui.sellatra.list.MasaUnseen
import app.wellemex.common.SocketManager
import org.json.JSONObject

class SellaTraViewModel(
    val connection: SocketManager,
    val mapper: ObjectMapper
) : ViewModel() {
    /**
     * A var because runWhenConnected replaces it. Each emit uses whichever socket is current at
     * that moment.
     */
    var socket = connection.getSocket()

    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val allMessages: MutableLiveData<MasaAllMessagesResponseModel> = MutableLiveData()
    /**
     * Set to true only by fetchMessage. fetchMessagePage does not touch it, and nothing in this
     * class resets it.
     */
    var awaitingMessages: Boolean = false
    val attendees: MutableLiveData<Attendees> = MutableLiveData()
    val pinnedMessages: MutableLiveData<PinnedMessages> = MutableLiveData()
    val chatDetails: MutableLiveData<ChatDetails> = MutableLiveData()
    val newMessage: MutableLiveData<MasaMessage> = MutableLiveData()
    /**
     * An empty string means no quote. It is not cleared after sendMessage, so it stays attached to
     * later messages until something else resets it.
     */
    var quotedMessageId = ""
    /**
     * Message picked with the delete action of the long-press panel; the delete dialog confirms it
     * through the activity's deleteMessage. Kept here so it outlives a rotation.
     */
    var deletingMessage: MasaMessage? = null
    val errorMessage: MutableLiveData<ErrorMessage> = MutableLiveData()
    val editedMessage: MutableLiveData<EditMessage> = MutableLiveData()
    val messageDeleted: MutableLiveData<String> = MutableLiveData()
    val messageEdited: MutableLiveData<String> = MutableLiveData()
    val masaJoined: MutableLiveData<String> = MutableLiveData()
    val chatList: MutableLiveData<ChatListResponseModel> = MutableLiveData()
    val unseenMasas: MutableLiveData<MasaUnseen> = MutableLiveData()

    init {
        // One listener class can serve two event names, told apart by its second argument.
        // PinnedMessagesListener, ChatMessageListener and EditMessageListener are each registered
        // twice.
        socket.on("masa messages", PinnedMessagesListener(this, 0))
        socket.on("chat message", ChatMessageListener(this, 0))
        socket.on("edit message", EditMessageListener(this, 0))
        socket.on("delete message", DeleteMessageListener(this))
        socket.on("pin message", PinMessageListener(this))
        socket.on("remove pin", PinnedMessagesListener(this, 1))
        socket.on("all masa unseen", ChatMessageListener(this, 1))
        socket.on("masa unseen", EditMessageListener(this, 1))
        // Opens the socket connection on the socket's event thread
        socket.connect()
    }

    /**
     * When socket.connected() is false, the whole call is handed to runWhenConnected and this method runs
     * again from the start.
     */
    fun deleteMessage(masaid: String, messageId: String) {
        if (socket.connected()) {
            val jsonObject = JSONObject()
            jsonObject.put("masaId", masaid)
            jsonObject.put("messageId", messageId)
            socket.emit("delete message", jsonObject)
            return
        }
        runWhenConnected { deleteMessage(masaid, messageId) }
    }

    fun editMessage(masaid: String, messageId: String, message: String) {
        if (socket.connected()) {
            val jsonObject = JSONObject()
            jsonObject.put("masaId", masaid)
            jsonObject.put("messageId", messageId)
            // The new text goes under the key msg, the same key sendMessage uses.
            jsonObject.put("msg", message)
            socket.emit("edit message", jsonObject)
            return
        }
        runWhenConnected { editMessage(masaid, messageId, message) }
    }

    fun fetchMessage(masaid: String) {
        if (socket.connected()) {
            // Set only on the connected path. A deferred call re-enters this method and sets the
            // flag just before it emits.
            awaitingMessages = true
            val jsonObject = JSONObject()
            jsonObject.put("masaId", masaid)
            socket.emit("get message", jsonObject)
            return
        }
        runWhenConnected { fetchMessage(masaid) }
    }

    fun fetchMessagePage(page: Int, masaid: String) {
        if (!socket.connected()) {
            // Unlike the other methods, the deferred work is a FetchMessagePageAction object built
            // from this view model, masaid and page.
            runWhenConnected(FetchMessagePageAction(this,masaid,page))
            return
        }
        // Page 3 emits with clientPage 3. Page -1 emits without clientPage. Page 0 or -2 emits
        // nothing and leaves loading untouched. It uses the same get message event as
        // fetchMessage.
        if (page >= 1 || page == -1) {
            // Assigning value rather than posting requires the caller to be on the main thread.
            loading.value = true
            val jsonObject = JSONObject()
            jsonObject.put("masaId", masaid)
            if (page >= 1) {
                jsonObject.put("clientPage", page)
            }
            socket.emit("get message", jsonObject)
        }
    }

    fun joinMasa(masaid: String) {
        if (socket.connected()) {
            val jSONObject = JSONObject()
            jSONObject.put("masaId", masaid)
            socket.emit("join masa", jSONObject)
            return
        }
        runWhenConnected { joinMasa(masaid) }
    }

    fun setPinned(masaId: String, messageId: String, pinned: Boolean) {
        if (socket.connected()) {
            val jsonObject = JSONObject()
            jsonObject.put("masaId", masaId)
            jsonObject.put("messageId", messageId)
            // pinned is the current state, so this toggles it: true sends remove pin, false sends
            // pin message.
            socket.emit(
                if (pinned) "remove pin" else "pin message", jsonObject
            )
            return
        }
        runWhenConnected { setPinned(masaId, messageId, pinned) }
    }

    // Fetches a fresh socket, reconnects it and retries until it reports connected
    private fun runWhenConnected(action: () -> Unit) {
        // There is no retry cap. If the socket never connects, the action waits forever, and each
        // try fetches and connects a socket again. Retries run on the main thread, but a
        // first-check success runs the action on the caller's thread.
        socket = connection.getSocket()
        socket.connect()
        if (socket.connected())
            action()
        else
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({ runWhenConnected(action) }, 100)
    }

    fun sendMessage(masaid: String, message: String) {
        if (socket.connected()) {
            val jSONObject = JSONObject()
            jSONObject.put("masaId", masaid)
            jSONObject.put("msg", message)
            if (quotedMessageId.isNotEmpty()) {
                // Sent only when a quote has been set, so a plain message carries just masaId and
                // msg.
                jSONObject.put("quotedMessageId", quotedMessageId)
            }
            socket.emit("chat message", jSONObject)
            return
        }
        runWhenConnected { sendMessage(masaid, message) }
    }

    fun refreshUnseen() {
        if (socket.connected()) {
            // Sends an empty JSON object. The same event name has a ChatMessageListener registered
            // in init.
            socket.emit("all masa unseen", JSONObject())
            return
        }
        runWhenConnected { refreshUnseen() }
    }
}
