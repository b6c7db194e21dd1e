package rx.core;

/**
 * Anything a SingleObserver can subscribe to.
 */
public interface SingleSource<T> {
		/**
		 * @param observer the observer to subscribe
		 */
		void subscribe(SingleObserver<? super T> observer);
}
