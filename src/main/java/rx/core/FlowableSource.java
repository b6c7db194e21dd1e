package rx.core;

/**
 * Anything a FlowableSubscriber can subscribe to.
 */
public interface FlowableSource<T> {
    /**
     * @param observer the subscriber to subscribe
     */
    void subscribe(FlowableSubscriber<? super T> observer);
}
