package rx.operators;

/**
 * Emits nothing and completes right after subscription; {@link #EMPTY} is the shared instance.
 */
public final class EmptyObservable extends tl.l_2<Object> implements bm.h_2<Object> {

    public static final EmptyObservable EMPTY = new EmptyObservable();

    @Override
    public final Object call() {
        return null;
    }

    @Override
    public final void e(tl.n_2<? super Object> observer) {
        // The observer receives zl.c_2.INSTANCE first and is then completed; no items are ever
        // sent.
        observer.b(zl.c_2.INSTANCE);

        observer.a();
    }

}
