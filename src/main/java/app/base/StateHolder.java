/*
 * Wraps an ApiService in a NetworkResource subclass, keeping it in a final field set once at
 * construction.
 */
package app.base;

import app.api.ApiService;
import app.api.NetworkResource;

public final class StateHolder extends NetworkResource {
    public final ApiService delegate;
    public StateHolder(ApiService delegate) {
        this.delegate = delegate;
    }
}
