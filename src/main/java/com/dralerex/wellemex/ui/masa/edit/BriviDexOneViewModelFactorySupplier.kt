/*
 * Hands the activity's default view-model factory to the ViewModelLazy of oneViewModel, which asks
 * for it on first access.
 */
package com.dralerex.wellemex.ui.masa.edit

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class BriviDexOneViewModelFactorySupplier(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    /**
     * Read on each call, so the activity must be attached first.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
