/*
 * NetworkResource subclass that keeps the BackendApi it is built with in a public final field.
 */
package app.gallery;

import androidx.annotation.NonNull;

import app.api.BackendApi;
import app.api.NetworkResource;

public final class ViewStateHolder extends NetworkResource {
		public final BackendApi delegate;
		
		public ViewStateHolder(@NonNull final BackendApi delegate) {
				super();
				this.delegate = delegate;
		}
}
