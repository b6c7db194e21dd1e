package app.exchange;

import oq.a0_2;
import oq.x_2;

/**
 * Holds one request and its response in final fields; neither is null-checked.
 */
public final class ExchangeRecord {
    public final x_2 request;
    public final a0_2 response;

    public ExchangeRecord(x_2 request, a0_2 response) {
        this.request = request;
        this.response = response;
    }
}
