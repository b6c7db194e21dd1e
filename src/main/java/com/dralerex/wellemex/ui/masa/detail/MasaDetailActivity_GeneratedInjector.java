package com.dralerex.wellemex.ui.masa.detail;

/**
 * Member injection of MasaDetailActivity; the generated component implements it.
 */
public interface MasaDetailActivity_GeneratedInjector {
    void injectMasaDetailActivity(MasaDetailActivity instance);
}
