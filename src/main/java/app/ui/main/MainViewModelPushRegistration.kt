package app.ui.main

import com.dralerex.wellemex.ui.MainViewModel
import kotlinx.coroutines.flow.collect

/**
 * Runs the repository's registration flow to completion and discards every emitted value.
 */
suspend fun MainViewModel.registerPushNotification(token: String) {
    // Suspends until both emissions finish; any exception the flow throws reaches the caller.
    mainRepository.registerPushNotification(token).collect()
}
