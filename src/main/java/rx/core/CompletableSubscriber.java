package rx.core;

import io.reactivex.FlowableEmitter;

/**
 * Subscriber that is handed a FlowableEmitter on subscription.
 */
public interface CompletableSubscriber<T> {
		/**
		 * @param s the emitter handed to the subscriber
		 */
		void onSubscribe(FlowableEmitter<T> s);
}
