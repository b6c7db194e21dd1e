package app.api

/**
 * Any field may be null; code is the HTTP status when known.
 */
data class ErrorResponseModel(
    val title: String?,
    val detail: String?,
    val validation: HashMap<String, List<String>>?,
    val code: Int?,
)
