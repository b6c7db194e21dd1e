/*
 * MainActivityBase calls this once, from its context-available listener, to inject MainActivity.
 */
package com.dralerex.wellemex.ui;

/**
 * Member injection of MainActivity; the generated component implements it.
 */
public interface MainActivity_GeneratedInjector {
    void injectMainActivity(MainActivity instance);
}
