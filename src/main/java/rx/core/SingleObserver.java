package rx.core;

import io.reactivex.disposables.Disposable;

import androidx.annotation.NonNull;

public interface SingleObserver<T> {
		/**
		 * Provides the SingleObserver with the disposable of the
		 * connection with the source.
		 *
		 * @param d the disposable instance
		 */
		void onSubscribe(Disposable d);
		
		/**
		 * Notifies the observer of a received item.
		 *
		 * @param value the received item
		 */
		void onSuccess(@NonNull T value);
		
		/**
		 * Notifies the observer of an error
		 *
		 * @param ex the Throwable to process
		 */
		void onError(@NonNull Throwable ex);
		/**
		 * A completion signal, declared alongside the success and error signals.
		 */
		void onComplete();
}
