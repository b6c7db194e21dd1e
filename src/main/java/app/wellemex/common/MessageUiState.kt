/*
 * Holds a message's text and two optional actions; each field defaults to null.
 */
package app.wellemex.common

data class MessageUiState(
    val title: String? = null,
    val message: String? = null,
    val primaryAction: Kind? = null,
    val secondaryAction: Kind? = null
) {

    companion object

}
