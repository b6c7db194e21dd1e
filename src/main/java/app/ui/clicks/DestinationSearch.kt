package app.ui.clicks

import bq.Sequences
import t1.NavDestination
import t1.ParentLookup

/**
 * Returns whether this destination or one of the destinations reached from it has the given id.
 */
fun NavDestination.hasDestinationWithId(id: Int): Boolean {
    // The search starts with this destination itself and returns at the first id match.
    for (candidate in Sequences.generate(ParentLookup.INSTANCE, this)) {
        if (candidate.id == id) {
            return true
        }
    }
    return false
}
