/*
 * Read-only properties only, so each screen state exposes these three values in the same shape
 * whatever else it holds.
 */
package app.wellemex.common

/**
 * What every screen state shows besides its own data: the progress mode (0 = none, 1 = full-screen
 * loading, 2 = button loading, 3 = refreshing, 4 = inline loading) and the error and empty
 * messages, null when not shown.
 */
interface EventRecord {
    val progress: Int
    val errorMessage: MessageUiState?
    val emptyMessage: MessageUiState?
}
