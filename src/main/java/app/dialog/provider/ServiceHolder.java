/*
 * Wraps one ClientConfig in a final field set at construction.
 */
package app.dialog.provider;

import client.ClientConfig;

public final class ServiceHolder {
    public final ClientConfig service;

    public ServiceHolder(ClientConfig clientConfig) {
        this.service = clientConfig;
    }
}
