/*
 * Injects MasaEditActivity's fields from the generated activity component the first time the
 * activity gets a context. The cast on the injected instance only succeeds when the concrete class
 * is MasaEditActivity.
 */
package com.dralerex.wellemex.ui.masa.edit

import app.binding.ActivityMasaEditBinding

/**
 * Hilt base of MasaEditActivity: the activity component and Hilt view-model factory come from
 * app.input.BaseActivity; the fields are injected once, as soon as the context is available.
 */
abstract class MasaEditHiltBase : app.input.BaseActivity<ActivityMasaEditBinding>() {
    private var injected = false

    /**
     * The listener is registered in the constructor, so it is in place before onCreate sends the
     * context-available callback.
     */
    init {
        addOnContextAvailableListener {
            // The flag is set before injecting, so a later context callback does not inject again.
            if (!injected) {
                injected = true
                (generatedComponent() as MasaEditActivity_GeneratedInjector)
                    .injectMasaEditActivity(this as MasaEditActivity)
            }
        }
    }
}
