/*
 * A single-method fun interface, so a Kotlin lambda can be passed wherever a RefreshAction is
 * expected.
 */
package app.ui.listener

/** Something a click can reload; ClickActionListener kind 1 calls [refresh]. */
fun interface RefreshAction {
    fun refresh()
}
