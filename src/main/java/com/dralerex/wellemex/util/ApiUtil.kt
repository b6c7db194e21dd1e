/*
 * Builds link strings by inserting each argument directly after a fixed path, with no encoding.
 */
package com.dralerex.wellemex.util

/**
 * Links the app shares or opens itself: web links to a masa and to a profile (the paths that
 * app.deeplink.handleDeepLink routes back to the matching screen), and the in-app link of a
 * filtered masa list.
 */
object ApiUtil {

    /**
     * Ends in a slash, so the builders append paths right after it.
     */
    private const val WEB_URL = "https://web.example/"

    /**
     * A masaId of 42 gives WEB_URL followed by masa/masa-detail?masaId=42.
     */
    @JvmStatic
    fun generateMasaDetailWebLink(masaId: String?): String = "${WEB_URL}masa/masa-detail?masaId=$masaId"

    @JvmStatic
    fun generateProfileWebLink(userId: String): String = "${WEB_URL}profile/profile-view?userId=$userId"

    /** query is the list filter as URL query text, e.g. "tag=music". */
    @JvmStatic
    fun generateMasaListDeepLink(query: String): String = "masaapp://list?$query"
}
