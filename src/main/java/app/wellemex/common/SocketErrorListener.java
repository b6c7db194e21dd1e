/*
 * Socket.IO listener that prints a Turkish connection-error line to standard output.
 */
package app.wellemex.common;

import io.socket.emitter.Emitter;

public final class SocketErrorListener implements Emitter.Listener {
    @Override
    public final void call(Object[] objArr) {
        // At least one argument is required. An Exception prints its localized message, and any
        // other value, null included, is appended as text.
        Object obj = objArr[0];
        Exception exc = null;
        if (obj instanceof Exception) {
            exc = (Exception) obj;
        }
        if (exc != null) {
            System.out.println("Soket bağlantı hatası: " + exc.getLocalizedMessage());
            return;
        }
        System.out.println("Soket bağlantı hatası: " + obj);
    }
}
