/*
 * A NetworkResource subclass that keeps one MasaApi in a final field.
 */
package app.ui.masa;

import app.api.MasaApi;
import app.api.NetworkResource;

public final class BriviDexDelegate extends NetworkResource {
    public final MasaApi delegate;

    public BriviDexDelegate(MasaApi masaApi) {
        this.delegate = masaApi;
    }
}
