package rx.core;

/**
 * Callback that receives each item. The value is typed Object, not T.
 */
public interface Consumer<T> {
		/**
		 * @param value the input item to process
		 */
		void onNext(Object value);
}
