/*
 * No message is passed in, so the implementer must already hold the message to remove.
 */
package app.sellatra.dialog

/**
 * Chat screen side of the delete confirmation: deleteMessage removes the message the user picked.
 */
interface DeleteMessageListener {
    fun deleteMessage()
}
