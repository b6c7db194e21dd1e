/*
 * Unlike the no-argument injectors, this one takes the activity to fill as a parameter.
 */
package app.masa.detail

import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity

/**
 * Implemented by the activity component; BaseActivity calls it once per MasaDetailActivity.
 */
interface MasaDetailActivity_GeneratedInjector {
    fun injectMasaDetailActivity(activity: MasaDetailActivity)
}
