/*
 * BriviDexActivity's Hilt component implements this to fill the activity's injected members.
 */
package com.dralerex.wellemex.ui.brividex;

/**
 * Member injection of BriviDexActivity; the generated component implements it.
 */
public interface BriviDexActivity_GeneratedInjector {
    void injectBriviDexActivity(BriviDexActivity instance);
}
