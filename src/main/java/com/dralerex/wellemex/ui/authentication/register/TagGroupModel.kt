/*
 * Titled group of TagModel items; @Keep stops shrinkers removing or renaming it.
 */
package com.dralerex.wellemex.ui.authentication.register

import androidx.annotation.Keep

@Keep
data class TagGroupModel(val title: String, val tagList: List<TagModel>)
