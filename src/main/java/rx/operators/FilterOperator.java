/*
 * Observable operator that passes on only the items that satisfy a predicate. subscribeActual
 * wraps the downstream in a FilterObserver built on BasicFuseableObserver. In normal mode
 * (sourceMode 0), onNext tests each item and forwards the matches. After fusion has been
 * negotiated, onNext only signals with null, and the downstream pulls items through poll(), which
 * skips those that fail the test.
 */
package rx.operators;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.observers.BasicFuseableObserver;



public final class FilterOperator<T> extends UpstreamOperator<T, T> {

    public final Predicate<? super T> predicate;

    public FilterOperator(ObservableSource<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        FilterObserver<T> parent = new FilterObserver<>(observer, predicate);

        source.subscribe(parent);
    }

    public static final class FilterObserver<T> extends BasicFuseableObserver<T, T> {

        public final Predicate<? super T> predicate;

        public FilterObserver(Observer<? super T> downstream, Predicate<? super T> predicate) {
            super(downstream);
            this.predicate = predicate;
        }

        @Override
        public final void onNext(T value) {
            // With a non-zero mode the downstream pulls filtered items through poll().
            if (sourceMode == 0) {
                boolean match;
                try {
                    match = predicate.test(value);
                } catch (Throwable throwable) {
                    Exceptions.throwIfFatal(throwable);

                    // When the predicate throws, upstream.dispose() runs before onError and the item is
                    // dropped.
                    upstream.dispose();
                    onError(throwable);
                    return;
                }

                if (match) {
                    // Items that fail the test are dropped with no signal downstream.
                    downstream.onNext(value);
                }
            } else {
                downstream.onNext(null);
            }
        }

        @Override
        public final int requestFusion(int mode) {
            // transitiveBoundaryFusion forwards the request to the upstream queue unless the mode
            // carries the boundary flag, and it records any granted mode in sourceMode, which
            // onNext then checks.
            return transitiveBoundaryFusion(mode);
        }

        @Override
        public final T poll() throws Exception {
            Object value;
            // Skips items that fail the predicate; a null from qd.poll() ends the loop and is
            // returned as is.
            do {
                // A predicate exception here is thrown to the poll() caller instead of going
                // through onError.
                value = qd.poll();
            } while (value != null && !predicate.test((T) value));
            return (T) value;
        }
    }
}
