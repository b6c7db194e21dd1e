package rx.core;

import org.reactivestreams.Publisher;

/**
 * Source typed by T that adds nothing to Publisher.
 */
public interface ReactiveSource<T> extends Publisher<T> {
}
