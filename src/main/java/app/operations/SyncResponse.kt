/*
 * Holds an operation's ExecutionResult, plus optional id translations, follow-up operations and a
 * retry delay in seconds.
 */
package app.operations

import com.onesignal.core.internal.operations.ExecutionResult
import com.onesignal.core.internal.operations.Operation

class SyncResponse (
    val result: ExecutionResult,
    val idTranslations : Map<String, String>? = null,
    val operations :  List<Operation>? = null,
    val retryAfterSeconds : Int? = null
)
