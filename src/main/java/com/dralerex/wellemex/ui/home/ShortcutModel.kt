package com.dralerex.wellemex.ui.home

import androidx.annotation.Keep

@Keep
data class ShortcutModel(
    val title: String?,
    val link: String?,
    val content: String?,
    val media: String?,
    val text: String?
) : BaseWidgetModel("shortcut")
