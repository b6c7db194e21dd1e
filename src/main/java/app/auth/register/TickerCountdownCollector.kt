package app.auth.register

import com.dralerex.wellemex.ui.authentication.register.RegisterSmsFragment
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits startIndex down to 0, one per second; a negative start emits nothing.
 */
public suspend fun FlowCollector<Int>.tickerCountdown(startIndex: Int,
  fragment: RegisterSmsFragment): Unit {
  for (indexVariable: Int in startIndex downTo 0) {
    if (fragment.getView() == null) {
      // Without a view there is nothing to update; wait until the flow is cancelled
      awaitCancellation()
    }
    // The view is checked before each emit, not during the delay.
    emit(indexVariable)
    delay(1000L)
  }
}
