package app.wellemex.common;

import sm.a_2;

public final class SocketConnectListener implements a_2.a_3 {
    @Override
    public final void call(Object[] objArr) {
        // Only logs to standard output; the event arguments are ignored.
        System.out.println("Soket bağlandı");
    }
}
