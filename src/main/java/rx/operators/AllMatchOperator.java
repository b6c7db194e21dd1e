package rx.operators;

import jl.w;

/**
 * Emits true on the first item that matches the predicate, and false if the source ends with none;
 * for example, items 1, 2, 3 with x > 2 give true at 3.
 */
public final class AllMatchOperator<T> extends UpstreamOperator<T, Boolean> {

    public final yl.d_2<? super T> predicate;

    public AllMatchOperator(tl.m_2<T> source, yl.d_2<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public final void e(tl.n_2<? super Boolean> observer) {
        AllMatchObserver<T> parent = new AllMatchObserver<>(observer, predicate);

        source.d(parent);
    }

    public static final class AllMatchObserver<T> implements tl.n_2<T>, vl.b_2 {

        public final tl.n_2<? super Boolean> downstream;

        public final yl.d_2<? super T> predicate;

        public vl.b_2 upstream;

        /**
         * Set once a result or error has gone downstream; after that, items are dropped and a late
         * error is rerouted.
         */
        public boolean done;

        public AllMatchObserver(tl.n_2<? super Boolean> downstream, yl.d_2<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public final void b(vl.b_2 d) {
            if (zl.b_2.l(upstream, d)) {
                this.upstream = d;

                downstream.b(this);
            }
        }

        @Override
        public final void c(T t) {
            if (done) {
                return;
            }

            boolean match;
            try {
                match = predicate.g(t);
            } catch (Throwable throwable) {
                w.f1(throwable);

                // The upstream is cut before the error is reported, so no further items reach the
                // predicate.
                upstream.e();
                onError(throwable);
                return;
            }

            // The first matching item ends the sequence with true.
            if (match) {
                done = true;
                upstream.e();
                downstream.c(true);
                downstream.a();
            }
        }

        @Override
        public final void onError(Throwable e) {
            if (done) {
                // An error that arrives after the result is not sent downstream again; it goes to
                // nm.a_2.b instead.
                nm.a_2.b(e);
                return;
            }
            done = true;
            downstream.onError(e);
        }

        @Override
        public final void a() {
            // Completion without a match, including an empty source, yields false followed by
            // completion.
            if (!done) {
                done = true;
                downstream.c(false);
                downstream.a();
            }
        }

        @Override
        public final void e() {
            upstream.e();
        }
    }
}
