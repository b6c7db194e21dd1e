/*
 * Fills the injected fields of the fragment passed in, which must happen before the fragment reads
 * any of them.
 */
package address.lookup;

import com.dralerex.wellemex.ui.brividex.createmasaone.address.MapAddressDetailFragment;

/**
 * Member injection of MapAddressDetailFragment; the generated component implements it.
 */
public interface MapAddressDetailInjector {
    void inject(MapAddressDetailFragment instance);
}
