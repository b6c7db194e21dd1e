package rx.core;

/**
 * Anything a CompletableObserver can subscribe to.
 */
public interface CompletableSource {
    /**
     * @param observer the observer to subscribe
     */
    void subscribe(CompletableObserver observer);
}
