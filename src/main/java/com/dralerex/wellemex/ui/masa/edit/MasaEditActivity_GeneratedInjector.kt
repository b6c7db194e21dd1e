/*
 * Gives the activity component one method that fills MasaEditActivity's injected fields.
 */
package com.dralerex.wellemex.ui.masa.edit

/**
 * Implemented by the activity component; MasaEditHiltBase calls it once per MasaEditActivity.
 */
interface MasaEditActivity_GeneratedInjector {
    fun injectMasaEditActivity(activity: MasaEditActivity)
}
