package app.operations

/**
 * All fields except result default to null when not given.
 */
class SyncResponse (
    val result: SyncResult,
    val idTranslations : Map<String, String>? = null,
    val operations :  List<Step>? = null,
    val retryAfterSeconds : Int? = null
)
