/*
 * Lets ViewModelLazy keep BriviDexOneViewModel in the activity's own store, so the instance lives
 * as long as that store.
 */
package com.dralerex.wellemex.ui.masa.edit

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class BriviDexOneViewModelStoreSupplier(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    /**
     * Read on each call, so the activity must be attached first.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
