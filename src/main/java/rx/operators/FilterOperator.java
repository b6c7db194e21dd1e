package rx.operators;

import app.wellemex.dispatch.l0_2;

import jl.w;

/**
 * Passes on only the items for which the predicate holds; for example, with x > 2, items 1, 3, 5
 * give 3 and 5.
 */
public final class FilterOperator<T> extends UpstreamOperator<T, T> {

    public final yl.d_2<? super T> predicate;

    public FilterOperator(FilterSource source, l0_2 predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public final void e(tl.n_2<? super T> observer) {
        FilterObserver<T> parent = new FilterObserver<>(observer, predicate);

        source.d(parent);
    }

    public static final class FilterObserver<T> extends cm.a_2<T, T> {

        public final yl.d_2<? super T> predicate;

        public FilterObserver(tl.n_2<? super T> downstream, yl.d_2<? super T> predicate) {
            super(downstream);
            this.predicate = predicate;
        }

        @Override
        public final void c(T value) {
            // With a non-zero mode the downstream pulls filtered items through poll().
            if (w_2 == 0) {
                boolean match;
                try {
                    match = predicate.g(value);
                } catch (Throwable throwable) {
                    w.f1(throwable);

                    // When the predicate throws, t.e() runs before onError and the item is
                    // dropped.
                    t.e();
                    onError(throwable);
                    return;
                }

                if (match) {
                    s.c(value);
                }
            } else {
                // In this mode only null is signalled; the actual item is filtered later in
                // poll().
                s.c(null);
            }
        }

        @Override
        public final T poll() {
            Object value;
            // Skips items that fail the predicate; a null from u.poll() ends the loop and is
            // returned as is.
            do {
                value = u.poll();
            } while (value != null && !predicate.g((T) value));
            return (T) value;
        }
    }
}
