/*
 * Hands the activity's default view-model creation extras to the ViewModelLazy that creates
 * oneViewModel in MasaEditActivity.
 */
package com.dralerex.wellemex.ui.masa.edit

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class BriviDexOneCreationExtrasSupplier(
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * Read on each call, so the activity must be attached first.
     */
    override fun invoke(): CreationExtras = activity.defaultViewModelCreationExtras
}
