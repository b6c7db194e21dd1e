/*
 * Runs a list of OneSignal operations through a Continuation that receives a SyncResponse;
 * getOperations returns a list of strings.
 */
package app.operations;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface Operation {
    Object execute(List<? extends com.onesignal.core.internal.operations.Operation> steps, Continuation<? super SyncResponse> continuation) throws Exception;

    List<String> getOperations();
}
