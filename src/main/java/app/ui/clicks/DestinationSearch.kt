package app.ui.clicks

import androidx.navigation.NavDestination

/**
 * Returns whether this destination or one of the destinations reached from it has the given id.
 */
fun NavDestination.hasDestinationWithId(id: Int): Boolean {
    // The search starts with this destination itself and returns at the first id match.
    for (candidate in generateSequence(this) { it.parent }) {
        if (candidate.id == id) {
            return true
        }
    }
    return false
}
