/*
 * Observable operator that emits one Boolean telling whether any upstream item passes a predicate.
 * subscribeActual wraps the downstream in an AllMatchObserver and subscribes that observer to the
 * source. The observer emits true and completes at the first match, disposing upstream, or emits
 * false when upstream completes with no match. A predicate exception disposes upstream and goes
 * downstream as an error, and the done flag allows only one terminal outcome.
 */
package rx.operators;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;


public final class AllMatchOperator<T> extends UpstreamOperator<T, Boolean> {

    public final Predicate<? super T> predicate;

    public AllMatchOperator(ObservableSource<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    protected final void subscribeActual(Observer<? super Boolean> observer) {
        AllMatchObserver<T> parent = new AllMatchObserver<>(observer, predicate);

        source.subscribe(parent);
    }

    public static final class AllMatchObserver<T> implements Observer<T>, Disposable {

        public final Observer<? super Boolean> downstream;

        public final Predicate<? super T> predicate;

        /**
         * This is assigned in onSubscribe; dispose and isDisposed dereference it, so they rely on
         * onSubscribe having run.
         */
        public Disposable upstream;

        public boolean done;

        public AllMatchObserver(Observer<? super Boolean> downstream, Predicate<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe and disposes the new Disposable, so upstream
            // is assigned only once.
            if (DisposableHelper.validate(upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T t) {
            // Items that arrive after a match or an error are ignored.
            if (done) {
                return;
            }

            boolean match;
            try {
                match = predicate.test(t);
            } catch (Throwable throwable) {
                Exceptions.throwIfFatal(throwable);

                // Disposing first stops the source from sending more items; onError then sets
                // done, so any stray later item is dropped.
                upstream.dispose();
                onError(throwable);
                return;
            }

            // The first matching item ends the sequence with true.
            if (match) {
                done = true;
                upstream.dispose();
                downstream.onNext(true);
                downstream.onComplete();
            }
        }

        @Override
        public final void onError(Throwable e) {
            if (done) {
                // An error that arrives after the result is not sent downstream again; it goes to
                // RxJavaPlugins.onError instead.
                RxJavaPlugins.onError(e);
                return;
            }
            done = true;
            downstream.onError(e);
        }

        @Override
        public final void onComplete() {
            // Completion without a match yields false. For example, items 1, 3, 5 with an is-even
            // predicate emit false and then complete.
            if (!done) {
                done = true;
                downstream.onNext(false);
                downstream.onComplete();
            }
        }

        @Override
        public final void dispose() {
            upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
