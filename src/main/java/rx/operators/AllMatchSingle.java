/*
 * Single counterpart of AllMatchOperator. It succeeds with true at the first upstream item that
 * passes the predicate, or with false when upstream completes without a match. For example, source
 * 2, 4, 6 with the test x > 3 succeeds with true at 4 and disposes upstream before 6 is sent.
 * fuseToObservable returns an AllMatchOperator over the same source and predicate for callers that
 * want an Observable. Errors from upstream or from the predicate end the Single with onError.
 */
package rx.operators;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.plugins.RxJavaPlugins;



public final class AllMatchSingle<T> extends Single<Boolean> implements FuseToObservable<Boolean> {

    public final ObservableSource<T> source;

    public final Predicate<? super T> predicate;

    public AllMatchSingle(ObservableSource<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public final Observable<Boolean> fuseToObservable() {
        return new AllMatchOperator<>(source, predicate);
    }

    @Override
    protected final void subscribeActual(SingleObserver<? super Boolean> observer) {
        // Each subscriber gets its own observer, so done and upstream are kept per subscription.
        AllMatchSingleObserver<T> parent = new AllMatchSingleObserver<>(observer, predicate);

        source.subscribe(parent);
    }

    public static final class AllMatchSingleObserver<T> implements Observer<T>, Disposable {

        public final SingleObserver<? super Boolean> downstream;

        public final Predicate<? super T> predicate;

        /**
         * This is assigned in onSubscribe; dispose and isDisposed dereference it, so they rely on
         * onSubscribe having run.
         */
        public Disposable upstream;

        /**
         * Guards the single outcome: once it is set, items are dropped and a late error goes to
         * RxJavaPlugins.onError.
         */
        public boolean done;

        public AllMatchSingleObserver(SingleObserver<? super Boolean> downstream, Predicate<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe and disposes the extra Disposable, so the
            // first upstream is kept.
            if (DisposableHelper.validate(upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T t) {
            if (done) {
                return;
            }

            boolean match;
            try {
                match = predicate.test(t);
            } catch (Throwable throwable) {
                Exceptions.throwIfFatal(throwable);

                // Upstream is disposed before onError so that no further items arrive; onError
                // then records done.
                upstream.dispose();
                onError(throwable);
                return;
            }

            // The first matching item succeeds with true.
            if (match) {
                done = true;
                upstream.dispose();
                downstream.onSuccess(true);
            }
        }

        @Override
        public final void onError(Throwable e) {
            if (done) {
                RxJavaPlugins.onError(e);
                return;
            }
            done = true;
            downstream.onError(e);
        }

        @Override
        public final void onComplete() {
            // With no match before completion the result is false, and an empty source therefore
            // succeeds with false.
            if (!done) {
                done = true;
                downstream.onSuccess(false);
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
