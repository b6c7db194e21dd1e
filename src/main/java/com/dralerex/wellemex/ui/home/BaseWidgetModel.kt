/*
 * Open base for home widgets; each subclass fixes its type string.
 */
package com.dralerex.wellemex.ui.home

import androidx.annotation.Keep

@Keep
open class BaseWidgetModel(
    val type: String
)
