package rx.core;

/**
 * Subscriber that is handed an em.c_2.a_2 emitter on subscription.
 */
public interface CompletableSubscriber<T> {
		/**
		 * @param s the emitter handed to the subscriber
		 */
		void onSubscribe(em.c_2.a_2 s);
}
