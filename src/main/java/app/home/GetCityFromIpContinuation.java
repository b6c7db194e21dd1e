/*
 * Keeps HomeRepository.resolveRegion's progress between suspensions. label holds the step, result
 * holds the last delivered value, and repository is the object to re-enter with this continuation.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.example.app.ui.home.HomeRepository", f = "HomeRepository.kt", l = 38, m = "getCityFromIp")
final
public class GetCityFromIpContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final HomeRepository repository;

    public GetCityFromIpContinuation(HomeRepository repository, Continuation<? super GetCityFromIpContinuation> completion) {
        super((Continuation) completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stores the step's outcome before resolveRegion is re-entered with this same object as
        // its state.
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the sign bit, so label 1 becomes -2147483647 while
        // its low 31 bits stay 1.
        this.label |= Integer.MIN_VALUE;
        return this.repository.resolveRegion(this);
    }
}
