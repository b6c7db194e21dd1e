/*
 * Holds an optional image and title and body text colours, all defaulting to null.
 */
package model

class ContentStyle(

    val image: String? = null,
    val titleTextColor: String? = null,
    val bodyTextColor: String? = null
)
