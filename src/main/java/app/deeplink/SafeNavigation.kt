/*
 * A guard extension on NavController for navigating by action id.
 */
package app.deeplink

import androidx.navigation.NavController

/**
 * Follows the action [actionId] only when the current destination (or a graph above it) has it,
 * so a repeated tap after the first navigation has left the screen does nothing instead of
 * throwing.
 */
fun NavController.navigateSafe(actionId: Int) {
    // A null current destination, before any graph is set, also skips navigation.
    if (currentDestination?.getAction(actionId) != null) {
        navigate(actionId)
    }
}
