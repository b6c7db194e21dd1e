/*
 * Pairs an OkHttp Request with a Response; the constructor sets both final references.
 */
package app.exchange;

import okhttp3.Request;
import okhttp3.Response;

public final class ExchangeRecord {
    public final Request request;
    public final Response response;

    public ExchangeRecord(Request request, Response response) {
        this.request = request;
        this.response = response;
    }
}
