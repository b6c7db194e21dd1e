package app.ui.masa;

import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment;

/**
 * Implementers receive the BriviDexOneFragment instance on each update.
 */
public interface BriviDexOneFragmentCallback {
    void onFragmentUpdate(BriviDexOneFragment createmasaonefragment);
}
