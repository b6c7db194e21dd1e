package app.customtabs;

import android.content.ComponentName;
import android.util.SparseArray;

import x.g_2;

public final class ThrowableInfo {
    public final Object message;
    public Object cause;
    public final Object className;
    public final Object stackTrace;

    /**
     * Keeps service in className, callback in stackTrace and componentName in cause; message is a
     * new Object.
     */
    public ThrowableInfo(b.b_2 service, r.b_2 callback, ComponentName componentName) {
        message = new Object();
        className = service;
        stackTrace = callback;
        cause = componentName;
    }

    public ThrowableInfo(int availability) {
        // Any availability other than 2 gets x.d_2 containers and a 32-element g_2 array.
        if (availability != 2) {
            message = new x.d_2<>();
            className = new x.d_2<>();
            stackTrace = new x.d_2<>();
            cause = new g_2[32];
            return;
        }
        message = new u.b_2<>();
        className = new SparseArray<>();
        stackTrace = new u.e_2<>();
        cause = new u.b_2<>();
    }

    /**
     * Captures the cause chain recursively; each cause gets its own ThrowableInfo, ending with
     * null.
     */
    public ThrowableInfo(Throwable t, pb.b_2 stackTraceElementFilter) {
        message = t.getLocalizedMessage();
        className = t.getClass().getName();
        stackTrace = stackTraceElementFilter.k(t.getStackTrace());
        Throwable cause = t.getCause();
        this.cause = cause != null ? new ThrowableInfo(cause, stackTraceElementFilter) : null;
    }
}
