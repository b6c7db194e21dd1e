package rx.core;

import androidx.annotation.NonNull;

/**
 * Subscriber with subscription, value and error signals but no completion signal.
 */
public interface FlowableSubscriber<T> {
    void onSubscribe(vl.b_2 subscription);
    void onError(@NonNull Throwable ex);
    void onSuccess(T value);
}
