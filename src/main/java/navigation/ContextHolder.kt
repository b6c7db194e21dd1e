package navigation

import android.content.Context

/**
 * Holds the context that the notification click handler of MasaApplication starts its screens
 * from.
 */
class ContextHolder(val context: Context)
