/*
 * Mutable record of one chat entry's read state, date, title, media, content and new-message flag.
 */
package com.dralerex.wellemex.ui.sellatra.list

import androidx.annotation.Keep

@Keep
data class MasaUnseen(
    var id: String,
    var isRead: Boolean,
    var date: String,
    var type: String,
    var title: String,
    var media: String,
    var newMessageAdded: Boolean,
    var content: String,
)
