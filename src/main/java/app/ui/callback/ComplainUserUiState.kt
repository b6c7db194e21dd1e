/*
 * Complaint screen state; defaults mean no name, idle, no error.
 */
package app.ui.callback

data class ComplainUserUiState(
   val userName: String? = null,
   val inProgress: Boolean= false,
   val reasonError: String? = null
)
