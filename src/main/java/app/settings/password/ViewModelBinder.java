/*
 * NetworkResource subtype that wraps one ResourceState, fixed at construction in a final field.
 */
package app.settings.password;

import app.api.NetworkResource;
import api.ResourceState;

public final class ViewModelBinder extends NetworkResource {

    public final ResourceState state;

    public ViewModelBinder(ResourceState state) {
        super();
        this.state = state;
    }
}
