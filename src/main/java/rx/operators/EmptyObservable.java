package rx.operators;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.fuseable.ScalarCallable;

/**
 * Emits nothing and completes right after subscription; {@link #EMPTY} is the shared instance.
 */
public final class EmptyObservable extends Observable<Object> implements ScalarCallable<Object> {

    public static final EmptyObservable EMPTY = new EmptyObservable();

    @Override
    public final Object call() {
        return null;
    }

    @Override
    protected final void subscribeActual(Observer<? super Object> observer) {
        // The observer receives EmptyDisposable.INSTANCE first and is then completed; no items are ever
        // sent.
        observer.onSubscribe(EmptyDisposable.INSTANCE);

        observer.onComplete();
    }

}
