/*
 * Stand-in backend (see MasaServer.kt): the chat socket. The app connects with socket.io-client 2.x (Engine.IO 4 /
 * Socket.IO 4) to ApiSettings.socketUrl, its access token in the query ("token=..."); this is a Socket.IO server
 * (netty-socketio) on the same Store. A masa's chat is open to its organiser ("moderator") and approved
 * attendees. Events the app emits and what comes back:
 *   "join masa" {masaId}                         joins the masa's room (later messages reach this socket)
 *   "get message" {masaId, clientPage?}          "masa messages": a page of messages (none: the newest, the last page), pins, details
 *   "chat message" {masaId, msg, quotedMessageId?}  stored in Store.messages; "chat message" to everyone in the
 *                                                  room, "masa unseen" to every member's sockets
 *   "edit message" / "delete message" {masaId, messageId[, msg]}  to the room (own messages; the organiser may delete any);
 *                                                  an edit keeps the message's id, and editFrom names it too
 *   "pin message" / "remove pin" {masaId, messageId}  to the room
 *   "all masa unseen" {}                         "all masa unseen": the user's chat list
 * A refused request gets {errorType, title, detail, status} on the event the app listens to for it.
 * Start: ChatSocket(server.store).start(), then point the app's masa.socketUrl at url; or `main` (both servers).
 */
package stubs.server

import com.corundumstudio.socketio.AuthorizationResult
import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOClient
import com.corundumstudio.socketio.SocketIOServer
import com.corundumstudio.socketio.listener.DataListener
import java.net.ServerSocket
import java.time.Instant
import java.util.UUID

class ChatSocket(val store: Store, port: Int = 0) {

    val port: Int = if (port != 0) port else ServerSocket(0).use { it.localPort }

    /** The app's masa.socketUrl setting points here. */
    val url: String get() = "http://127.0.0.1:$port"

    private val server = SocketIOServer(Configuration().apply {
        hostname = "127.0.0.1"
        setPort(this@ChatSocket.port)
        setAuthorizationListener { data -> AuthorizationResult(store.userByAccessToken(data.getSingleUrlParam("token")) != null) }
    })

    init {
        server.addConnectListener { client ->
            val user = store.userByAccessToken(client.handshakeData.getSingleUrlParam("token"))
            if (user == null) client.disconnect() else {
                client.set(USER, user.id)
                client.joinRoom("user:${user.id}")
            }
        }
        on("join masa") { client, user, data ->
            val masa = masaFor(client, user, data, "masa messages") ?: return@on
            client.joinRoom("masa:${masa.id}")
            markSeen(user, masa)
        }
        on("get message") { client, user, data ->
            val masa = masaFor(client, user, data, "masa messages") ?: return@on
            client.sendEvent("masa messages", messagesPage(user, masa, (data["clientPage"] as? Number)?.toInt()))
            markSeen(user, masa)
        }
        on("chat message") { client, user, data ->
            val masa = masaFor(client, user, data, "chat message") ?: return@on
            val text = (data["msg"] as? String)?.trim().orEmpty()
            if (text.isEmpty()) return@on error(client, "chat message", 400, "Boş mesaj", "Mesaj yazmalısın.")
            if (canMessage(user, masa) != "yes") return@on error(client, "chat message", 403, "Yazamazsın", "Bu sohbete yazma iznin yok.")
            val message = synchronized(store) {
                val quoted = (data["quotedMessageId"] as? String)?.takeIf { q -> store.messages.any { it.id == q && it.masaId == masa.id } }
                Store.Message("c-" + UUID.randomUUID().toString().take(8), masa.id, user.id, text).also {
                    store.messages += it
                    store.setMessageState(it, MessageState(Instant.now(), quoted))
                    store.seenMessages.getOrPut(user.id) { mutableSetOf() } += it.id
                    store.removedChats.removeAll { r -> r.endsWith(":${masa.id}") }
                }
            }
            toRoom(masa) { viewer -> messageJson(viewer, message) }
            members(masa).forEach { member ->
                server.getRoomOperations("user:${member.id}").sendEvent("masa unseen", mapOf("id" to masa.id,
                    "isRead" to (member.id == user.id), "date" to store.format(Instant.now()), "type" to "masa",
                    "title" to masa.title, "media" to (masa.media.firstOrNull() ?: ""), "newMessageAdded" to true,
                    "content" to text))
            }
        }
        on("edit message") { client, user, data ->
            val masa = masaFor(client, user, data, "edit message") ?: return@on
            val message = messageFor(masa, data) ?: return@on error(client, "edit message", 404, "Mesaj yok", "Mesaj bulunamadı.")
            val text = (data["msg"] as? String)?.trim().orEmpty()
            if (message.senderId != user.id || text.isEmpty()) return@on
            val state = synchronized(store) { store.messageState(message).also { if (!it.deleted) { it.text = text; it.edited = true } } }
            if (state.deleted) return@on
            toRoom(masa, "edit message") { viewer ->
                mapOf("id" to message.id, "editFrom" to message.id, "name" to user.fullName, "isEdited" to true, "message" to text,
                    "pinnedMessage" to state.pinned, "position" to position(viewer, message), "userImage" to user.media)
            }
        }
        on("delete message") { client, user, data ->
            val masa = masaFor(client, user, data, "delete message") ?: return@on
            val message = messageFor(masa, data) ?: return@on
            if (message.senderId != user.id && masa.organizerId != user.id) return@on
            synchronized(store) { store.messageState(message).apply { deleted = true; pinned = false } }
            toRoom(masa, "delete message") { mapOf("masaId" to masa.id, "messageId" to message.id) }
        }
        on("pin message") { client, user, data ->
            val masa = masaFor(client, user, data, "pin message") ?: return@on
            val message = messageFor(masa, data) ?: return@on
            val state = store.messageState(message)
            if (state.deleted) return@on
            synchronized(store) { state.pinned = true }
            toRoom(masa, "pin message") { viewer -> messageJson(viewer, message) }
        }
        on("remove pin") { client, user, data ->
            val masa = masaFor(client, user, data, "remove pin") ?: return@on
            val message = messageFor(masa, data) ?: return@on
            synchronized(store) { store.messageState(message).pinned = false }
            toRoom(masa, "remove pin") { mapOf("masaId" to masa.id, "messageId" to message.id) }
        }
        on("all masa unseen") { client, user, _ -> client.sendEvent("all masa unseen", chatList(user)) }
    }

    fun start(): ChatSocket = apply { server.start() }

    fun stop() = server.stop()

    private fun on(event: String, handler: (SocketIOClient, Store.User, Map<*, *>) -> Unit) {
        server.addEventListener(event, Map::class.java, DataListener { client, data, _ ->
            val user = store.user(client.get<String>(USER))
            if (user == null) client.disconnect() else handler(client, user, data ?: emptyMap<String, Any>())
        })
    }

    private fun error(client: SocketIOClient, event: String, status: Int, title: String, detail: String) =
        client.sendEvent(event, mapOf("errorType" to "chat", "title" to title, "detail" to detail, "status" to status))

    /** The masa named in the data if the user is in its chat; else an error on [event] and null. */
    private fun masaFor(client: SocketIOClient, user: Store.User, data: Map<*, *>, event: String): Store.Masa? {
        val masa = synchronized(store) { store.masas.firstOrNull { it.id == data["masaId"] } }
        if (masa == null) error(client, event, 404, "Masa bulunamadı", "Masa: ${data["masaId"]}")
        else if (masa.organizerId != user.id && user.id !in masa.attendees) error(client, event, 403, "Yetki yok", "Bu masanın sohbetinde değilsin.")
        else return masa
        return null
    }

    private fun messageFor(masa: Store.Masa, data: Map<*, *>) =
        synchronized(store) { store.messages.firstOrNull { it.id == data["messageId"] && it.masaId == masa.id } }

    private fun members(masa: Store.Masa) = synchronized(store) { (listOf(masa.organizerId) + masa.attendees).mapNotNull { store.user(it) } }

    /** Sends to every socket in the masa's room what that socket's user should see. */
    private fun toRoom(masa: Store.Masa, event: String = "chat message", payload: (Store.User) -> Any) {
        server.getRoomOperations("masa:${masa.id}").clients.forEach { client ->
            store.user(client.get<String>(USER))?.let { client.sendEvent(event, payload(it)) }
        }
    }

    private fun markSeen(user: Store.User, masa: Store.Masa) = synchronized(store) {
        store.seenMessages.getOrPut(user.id) { mutableSetOf() } += store.messages.filter { it.masaId == masa.id }.map { it.id }
    }

    private fun position(viewer: Store.User, m: Store.Message) = if (m.senderId == viewer.id) "right" else "left"

    private fun senderJson(masa: Store.Masa?, u: Store.User?) = u?.let {
        mapOf("id" to it.id, "name" to it.fullName, "avatarUrl" to it.media,
            "role" to if (masa?.organizerId == it.id) "moderator" else "attendee")
    }

    /** MasaMessage as [viewer] sees it. */
    private fun messageJson(viewer: Store.User, m: Store.Message): Map<String, Any?> = synchronized(store) {
        val masa = store.masas.firstOrNull { it.id == m.masaId }
        val state = store.messageState(m)
        val sender = store.user(m.senderId)
        val quoted = state.quotedId?.let { q -> store.messages.firstOrNull { it.id == q } }
        mapOf("id" to m.id,
            "quotedMessage" to quoted?.let { q ->
                val qs = store.messageState(q)
                val qSender = store.user(q.senderId)
                mapOf("isQuoted" to true, "sender" to senderJson(masa, qSender), "name" to qSender?.fullName,
                    "userId" to q.senderId, "quotedMessageId" to q.id, "messageTime" to store.format(qs.at),
                    "quotedMessageText" to if (qs.deleted) null else (qs.text ?: q.text))
            },
            "message" to if (state.deleted) null else (state.text ?: m.text),
            "pinnedMessage" to state.pinned, "date" to store.format(state.at), "position" to position(viewer, m),
            "isDeleted" to state.deleted, "isEdited" to state.edited, "sender" to senderJson(masa, sender),
            "userImage" to sender?.media)
    }

    /** ChatDetails.canMessage: yes, no (may ask), approvePending, declined, eventFinished. */
    private fun canMessage(user: Store.User, masa: Store.Masa): String = synchronized(store) {
        when {
            masa.organizerId == user.id -> "yes"
            store.end(masa) < Instant.now() -> "eventFinished"
            store.canWrite(user, masa) -> "yes"
            else -> when (store.writeRequests.firstOrNull { it.masaId == masa.id && it.userId == user.id }?.status) {
                "pending" -> "approvePending"
                "rejected" -> "declined"
                else -> "no"
            }
        }
    }

    /**
     * MasaAllMessagesResponseModel, oldest first. Pages count up to the newest: without a page the newest PAGE messages
     * come as the last page, and the app asks for page - 1 for the ones before, down to page 1 (the oldest, maybe fewer).
     */
    private fun messagesPage(user: Store.User, masa: Store.Masa, asked: Int?): Map<String, Any?> = synchronized(store) {
        val all = store.messages.filter { it.masaId == masa.id }.sortedBy { store.messageState(it).at }
        val last = maxOf(1, (all.size + PAGE - 1) / PAGE)
        val page = asked?.coerceIn(1, last) ?: last
        val end = (all.size - (last - page) * PAGE).coerceAtLeast(0)
        val pageMessages = all.subList((end - PAGE).coerceAtLeast(0), end)
        val pinned = all.filter { store.messageState(it).pinned }.reversed()
        val attendees = members(masa)
        mapOf("masaMessages" to pageMessages.map { messageJson(user, it) },
            "pinnedMessages" to mapOf("messages" to pinned.map { messageJson(user, it) }, "total" to pinned.size),
            "type" to "masa", "chatId" to masa.id,
            "chatDetails" to mapOf("title" to masa.title, "role" to if (masa.organizerId == user.id) "moderator" else "attendee",
                "canMessage" to canMessage(user, masa),
                "attendees" to mapOf("images" to attendees.mapNotNull { it.media }.take(3), "total" to attendees.size)),
            "dataInOnePage" to PAGE, "page" to page, "masaMessagesLength" to all.size)
    }

    /** ChatListResponseModel: the user's masa chats, newest message first. */
    private fun chatList(user: Store.User): Map<String, Any?> = synchronized(store) {
        val seen = store.seenMessages[user.id].orEmpty()
        val items = store.masasOf(user).filter { "${user.id}:${it.id}" !in store.removedChats }.map { masa ->
            val messages = store.messages.filter { it.masaId == masa.id }.sortedBy { store.messageState(it).at }
            val last = messages.lastOrNull()
            val unseen = messages.count { it.senderId != user.id && it.id !in seen }
            mapOf("content" to last?.let { m -> store.messageState(m).let { if (it.deleted) null else it.text ?: m.text } },
                "date" to store.format(store.start(masa)), "id" to masa.id,
                "isMuted" to ("${user.id}:${masa.id}" in store.mutedChats), "isRead" to (unseen == 0),
                "lastMessageTime" to last?.let { store.format(store.messageState(it).at) },
                "media" to (masa.media.firstOrNull() ?: ""), "newMessageCount" to unseen, "title" to masa.title,
                "type" to "masa", "userId" to masa.organizerId) to (last?.let { store.messageState(it).at } ?: Instant.EPOCH)
        }.sortedByDescending { it.second }.map { it.first }
        mapOf("hasMessage" to store.hasUnseenMessages(user), "items" to items, "page" to 1, "total" to items.size)
    }

    companion object {
        private const val USER = "userId"
        const val PAGE = 20

        /** Starts the HTTP server and the chat socket on one Store: ports from the arguments (0 or none: free ones). */
        @JvmStatic
        fun main(args: Array<String>) {
            val http = MasaServer(port = args.getOrNull(0)?.toInt() ?: 0).start()
            val chat = ChatSocket(http.store, args.getOrNull(1)?.toInt() ?: 0).start()
            println(http.baseUrl)
            println("masa.socketUrl=${chat.url}")
        }
    }
}
