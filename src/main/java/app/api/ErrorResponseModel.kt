package app.api

/**
 * Any field may be null; code is the HTTP status when known.
 */
data class ErrorResponseModel(
    val title: String?,
    val detail: String?,
    val validation: HashMap<String, List<String>>?,
    val code: Int?,
) {
    /**
     * The text to show the user: the detail (so "-1" still reaches the dialogs' no-connection
     * check), else the field messages one per line, else the title.
     */
    val message: String?
        get() = detail?.takeIf { it.isNotBlank() }
            ?: validation?.values?.flatten()?.takeIf { it.isNotEmpty() }?.joinToString("\n")
            ?: title
}
