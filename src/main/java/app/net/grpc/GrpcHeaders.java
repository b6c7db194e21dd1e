/*
 * Builds shared HTTP/2 header constants for gRPC requests over the OkHttp transport once, at class
 * initialization: the :scheme pseudo-header for https and http, the :method pseudo-header for POST
 * and GET, the gRPC content type, and te: trailers, which gRPC over HTTP/2 requires.
 */
package app.net.grpc;

import io.grpc.internal.GrpcUtil;
import io.grpc.okhttp.internal.framed.Header;
import okio.ByteString;


public final class GrpcHeaders {
    public static final Header httpsScheme;
    public static final Header httpScheme;
    public static final Header postMethod;
    public static final Header getMethod;
    public static final Header grpcContentType;
    public static final Header teHeader;

    static {
        ByteString schemeKey = Header.TARGET_SCHEME;
        ByteString methodKey = Header.TARGET_METHOD;

        httpsScheme = new Header(schemeKey, "https");
        httpScheme = new Header(schemeKey, "http");
        postMethod = new Header(methodKey, "POST");
        getMethod = new Header(methodKey, "GET");
        grpcContentType = new Header(GrpcUtil.CONTENT_TYPE_KEY.name(), "application/grpc");
        teHeader = new Header("te", "trailers");
    }
}
