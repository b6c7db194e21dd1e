/*
 * Represents one notification and maps its content's type string to an integer view type through
 * the constants below; read is a var and can be changed in place.
 */
package com.dralerex.wellemex.ui.notification

import androidx.annotation.Keep

@Keep
data class NotificationModel(
    val id: String,
    var read: Boolean?,
    val date: String,
    val user: NotificationUserModel?,
    val title: NotificationTitleModel?,
    val content: NotificationContentModel?
) {

    companion object {
        const val DEFAULT_TYPE = 0
        const val MASA_TYPE = 1
        const val BUTTONS_TYPE = 2
        const val COMMENT_TYPE = 3
    }

    /**
     * Recomputed on each access: content type "comment" gives 3, while null content or any
     * unmatched string such as "Masa" falls back to 0.
     */
    val type: Int
        get() {
            return when (content?.type) {
                "masa" -> {
                    MASA_TYPE
                }
                "buttons" -> {
                    BUTTONS_TYPE
                }
                "comment" -> {
                    COMMENT_TYPE
                }
                else -> {
                    DEFAULT_TYPE
                }
            }
        }
}
