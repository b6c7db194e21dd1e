/*
 * A one-method callback that passes the chosen option on as text.
 */
package selection

/**
 * Receives the option picked in a single-choice dropdown dialog.
 */
interface SelectionCallback {
    fun onSelected(result: String)
}
