/*
 * Socket.IO listener that prints a Turkish "socket connected" line to standard output.
 */
package app.wellemex.common;

import io.socket.emitter.Emitter;

public final class SocketConnectListener implements Emitter.Listener {
    @Override
    public final void call(Object[] objArr) {
        System.out.println("Soket bağlandı");
    }
}
