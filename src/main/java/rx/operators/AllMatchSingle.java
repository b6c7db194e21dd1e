package rx.operators;

import jl.w;

import rx.core.p_2;
import rx.core.q_2;

/**
 * Single-result form of the same test: succeeds with true on the first match, and false if the
 * source ends without one.
 */
public final class AllMatchSingle<T> extends p_2<Boolean> implements bm.d_2<Boolean> {

    public final tl.m_2<T> source;

    public final yl.d_2<? super T> predicate;

    public AllMatchSingle(MatchSource source, am.a_2.e_2 predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public final tl.l_2<Boolean> a() {
        // Returns the stream form over the same source and predicate.
        return new AllMatchOperator<>(source, predicate);
    }

    @Override
    public final void e(q_2<? super Boolean> observer) {
        AllMatchSingleObserver<T> parent = new AllMatchSingleObserver<>(observer, predicate);

        source.d(parent);
    }

    public static final class AllMatchSingleObserver<T> implements tl.n_2<T>, vl.b_2 {

        public final q_2<? super Boolean> downstream;

        public final yl.d_2<? super T> predicate;

        public vl.b_2 upstream;

        /**
         * Guards the single outcome: once it is set, items are dropped and a late error goes to
         * nm.a_2.b.
         */
        public boolean done;

        public AllMatchSingleObserver(q_2<? super Boolean> downstream, yl.d_2<? super T> predicate) {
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

                // The upstream is cut before the error is reported, so the failing item is the
                // last one seen.
                upstream.e();
                onError(throwable);
                return;
            }

            // The first matching item succeeds with true.
            if (match) {
                done = true;
                // The upstream is cut before success so no later item can produce a second
                // outcome.
                upstream.e();
                downstream.onSuccess(true);
            }
        }

        @Override
        public final void onError(Throwable e) {
            if (done) {
                nm.a_2.b(e);
                return;
            }
            done = true;
            downstream.onError(e);
        }

        @Override
        public final void a() {
            // An empty source also ends here and succeeds with false.
            if (!done) {
                done = true;
                downstream.onSuccess(false);
            }
        }

        @Override
        public final void e() {
            upstream.e();
        }
    }
}
