/*
 * Lets the fragment component fill MasaListFragment's injected fields in one call.
 */
package com.dralerex.wellemex.ui.masa.list;

/**
 * Member injection of MasaListFragment; the generated component implements it.
 */
public interface MasaListFragment_GeneratedInjector {
    void injectMasaListFragment(MasaListFragment instance);
}
