/*
 * One masa search hit with an id and title, kept through code shrinking by @Keep.
 */
package com.dralerex.wellemex.ui.search

import androidx.annotation.Keep

@Keep
data class MasaSearchItemModel(
    val id: String,
    val title: String,
) {
}
