/*
 * Base class for Observable operators that keep the upstream ObservableSource that their
 * subscribeActual subscribes to.
 */
package rx.operators;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public abstract class UpstreamOperator<T, U> extends Observable<U> {

    public final ObservableSource<T> source;

    public UpstreamOperator(ObservableSource<T> source) {
        this.source = source;
    }

}
