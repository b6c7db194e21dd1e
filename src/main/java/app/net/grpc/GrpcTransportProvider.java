/*
 * Registers OkHttp as a gRPC channel transport. Both builder methods pass the target, or the host
 * and port, straight to OkHttpChannelBuilder. InetSocketAddress is the only address type it
 * accepts.
 */
package app.net.grpc;

import io.grpc.ManagedChannelBuilder;
import io.grpc.ManagedChannelProvider;
import io.grpc.okhttp.OkHttpChannelBuilder;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Collection;
import java.util.Collections;


public final class GrpcTransportProvider extends ManagedChannelProvider {
    @Override
    public final ManagedChannelBuilder<?> builderForTarget(String uri) {
        return OkHttpChannelBuilder.forTarget(uri);
    }

    @Override
    public final ManagedChannelBuilder<?> builderForAddress(String name, int port) {
        return OkHttpChannelBuilder.forAddress(name, port);
    }

    @Override
    public final Collection<Class<? extends SocketAddress>> getSupportedSocketAddressTypes() {
        return Collections.singleton(InetSocketAddress.class);
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final int priority() {
        // gRPC prefers the available provider with the higher priority. This returns 8 when
        // android.app.Application can be loaded without being initialized, which means the code
        // runs on Android, and 3 otherwise.
        try {
            Class.forName("android.app.Application", false, GrpcTransportProvider.class.getClassLoader());
            return 8;
        } catch (Exception unused) {
            return 3;
        }
    }
}
