/*
 * Subscriber with callbacks for the subscription handle, a success value and an error.
 */
package rx.core;

import io.reactivex.disposables.Disposable;

import androidx.annotation.NonNull;

public interface FlowableSubscriber<T> {
    void onSubscribe(Disposable subscription);
    void onError(@NonNull Throwable ex);
    void onSuccess(T value);
}
