/*
 * Same one-time injection as the BriviDex base, here for MasaDetailActivity. The listener is
 * registered in the constructor, before any context exists, and casting this requires the subclass
 * to be MasaDetailActivity.
 */
package app.masa.detail

import androidx.viewbinding.ViewBinding
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity

/**
 * Hilt base of MasaDetailActivity: its fields are injected once, as soon as the context is
 * available.
 */
abstract class BaseActivity : app.input.BaseActivity<ViewBinding>() {
    private var injected = false

    init {
        addOnContextAvailableListener {
            // The flag is set before injecting, so a later context callback does not inject again.
            if (!injected) {
                injected = true
                (generatedComponent() as MasaDetailActivity_GeneratedInjector)
                    .injectMasaDetailActivity(this as MasaDetailActivity)
            }
        }
    }
}
