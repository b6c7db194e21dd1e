/*
 * A NetworkResource subclass that only keeps the MasaApi passed to its constructor in the api
 * field.
 */
package app.pendingapproval;

import app.api.MasaApi;

import app.api.NetworkResource;

public final class PendingApprovalRepositoryHolder extends NetworkResource {
    public final MasaApi api;
    public PendingApprovalRepositoryHolder(MasaApi repository) {
        this.api = repository;
    }
}
