package app.net.grpc;

import kl.s0_2;

/**
 * Header pairs built once at class load and shared as constants.
 */
public final class GrpcHeaders {
    public static final nl.d_2 httpsScheme;
    public static final nl.d_2 httpScheme;
    public static final nl.d_2 postMethod;
    public static final nl.d_2 getMethod;
    public static final nl.d_2 grpcContentType;
    public static final nl.d_2 teHeader;

    static {
        cr.g_2 schemeKey = nl.d_2.g;
        cr.g_2 methodKey = nl.d_2.e;

        httpsScheme = new nl.d_2(schemeKey, "https");
        httpScheme = new nl.d_2(schemeKey, "http");
        postMethod = new nl.d_2(methodKey, "POST");
        getMethod = new nl.d_2(methodKey, "GET");
        grpcContentType = new nl.d_2(s0_2.i.a, "application/grpc");
        // Built from a plain name string, unlike the entries above, which reuse key constants.
        teHeader = new nl.d_2("te", "trailers");
    }
}
