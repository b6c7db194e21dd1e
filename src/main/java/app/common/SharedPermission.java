/*
 * Exposes a shared flag whose setter may throw, plus a Kotlin-style suspending permission request
 * whose result is a Boolean.
 */
package app.common;

import kotlin.coroutines.Continuation;

public interface SharedPermission {
    boolean isShared();

    void setShared(boolean flag) throws Exception;

    
    Object requestPermission(Continuation<? super Boolean> continuation);
}
