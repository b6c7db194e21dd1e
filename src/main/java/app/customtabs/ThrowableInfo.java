/*
 * Holds four Object slots whose contents depend on which constructor ran, so a reader must know
 * how an instance was built before casting a field. One form stores a Custom Tabs service,
 * callback and component. Another fills the slots with empty pools or maps chosen by an int. The
 * last snapshots a Throwable together with its cause chain.
 */
package app.customtabs;

import android.content.ComponentName;
import android.util.SparseArray;

import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.constraintlayout.core.SolverVariable;
import androidx.core.util.Pools;

import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy;

public final class ThrowableInfo {
    public final Object message;
    public Object cause;
    public final Object className;
    public final Object stackTrace;

    public ThrowableInfo(ICustomTabsService service, ICustomTabsCallback callback, ComponentName componentName) {
        // message gets a fresh plain Object, and the other slots hold service, callback and
        // component regardless of their names.
        message = new Object();
        className = service;
        stackTrace = callback;
        cause = componentName;
    }

    public ThrowableInfo(int availability) {
        // Any availability other than 2 gets three pools of 256 (as constraintlayout's Cache, whose own
        // pool class is package-private) and a 32-element SolverVariable array.
        if (availability != 2) {
            message = new Pools.SimplePool<>(256);
            className = new Pools.SimplePool<>(256);
            stackTrace = new Pools.SimplePool<>(256);
            cause = new SolverVariable[32];
            return;
        }
        // With availability 2 the slots hold an ArrayMap, a SparseArray, a LongSparseArray and a
        // second ArrayMap.
        message = new ArrayMap<>();
        className = new SparseArray<>();
        stackTrace = new LongSparseArray<>();
        cause = new ArrayMap<>();
    }

    public ThrowableInfo(Throwable t, StackTraceTrimmingStrategy stackTraceElementFilter) {
        message = t.getLocalizedMessage();
        className = t.getClass().getName();
        stackTrace = stackTraceElementFilter.getTrimmedStackTrace(t.getStackTrace());
        Throwable cause = t.getCause();
        // Recurses down getCause, so a chain of three exceptions yields three nested objects, each
        // trimmed by the same strategy.
        this.cause = cause != null ? new ThrowableInfo(cause, stackTraceElementFilter) : null;
    }
}
