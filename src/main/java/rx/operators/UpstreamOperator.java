package rx.operators;

/**
 * Base for operators that wrap one source and keep it for subscription.
 */
public abstract class UpstreamOperator<T, U> extends tl.l_2<U> {

    public final tl.m_2<T> source;

    public UpstreamOperator(tl.m_2<T> source) {
        this.source = source;
    }

}
