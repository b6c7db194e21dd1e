package app.net.grpc;

import jl.m0_2;
import jl.n0_2;

public final class GrpcTransportProvider extends n0_2 {
    @Override
    public final m0_2 a(String uri) {
        return new GrpcTransport(uri);
    }

    @Override
    public final boolean b() {
        return true;
    }

    @Override
    public final int c() {
        try {
            // initialize=false only probes for the class and runs none of its static initialisers.
            Class.forName("android.app.Application", false, GrpcTransportProvider.class.getClassLoader());
            // Returns 8 when android.app.Application is on the classpath, otherwise 3.
            return 8;
        } catch (Exception unused) {
            return 3;
        }
    }
}
