package rx.core;

/**
 * Source typed by T that adds nothing to er.b_2.
 */
public interface ReactiveSource<T> extends er.b_2<T> {
}
