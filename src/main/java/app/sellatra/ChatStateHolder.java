/*
 * A NetworkResource subclass that keeps the MasaApi given at construction in its final state
 * field.
 */
package app.sellatra;

import app.api.MasaApi;

import app.api.NetworkResource;

public final class ChatStateHolder extends NetworkResource {
    public final MasaApi state;

    public ChatStateHolder(MasaApi masaApi) {
        this.state = masaApi;
    }
}
