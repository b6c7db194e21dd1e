/*
 * NetworkResource subtype that wraps one ResourceState, fixed at construction in a final field.
 */
package app.notification;

import app.api.NetworkResource;
import api.ResourceState;

public final class StateHolder extends NetworkResource {

    public final ResourceState state;

    public StateHolder(ResourceState state) {
        super();
        this.state = state;
    }
}
