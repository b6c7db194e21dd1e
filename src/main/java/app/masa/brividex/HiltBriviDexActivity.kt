/*
 * Adds one-time injection to app.input.BaseActivity for BriviDexActivity. The listener registered
 * in init casts the component to BriviDexActivity_GeneratedInjector and passes itself. Only
 * BriviDexActivity or its subclasses can extend this class without the cast throwing.
 */
package app.masa.brividex

import app.binding.IndicatorScreenBinding
import com.dralerex.wellemex.ui.brividex.BriviDexActivity
import com.dralerex.wellemex.ui.brividex.BriviDexActivity_GeneratedInjector

/**
 * Hilt base of BriviDexActivity: its fields are injected once, as soon as the context is
 * available, and its view models come from the Hilt factory.
 */
abstract class HiltBriviDexActivity : app.input.BaseActivity<IndicatorScreenBinding>() {
    private var injected = false

    init {
        addOnContextAvailableListener {
            // The flag is set before injecting, so a later context callback does not inject again.
            if (!injected) {
                injected = true
                (generatedComponent() as BriviDexActivity_GeneratedInjector)
                    .injectBriviDexActivity(this as BriviDexActivity)
            }
        }
    }
}
