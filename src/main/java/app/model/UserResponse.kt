package app.model

/**
 * What the push service's user update returns: the read-your-write token of the change and how
 * long to wait before reading it back, either of which may be absent.
 */
data class UserResponse(
    val rywToken: String?,
    val rywDelay: Long?
)
