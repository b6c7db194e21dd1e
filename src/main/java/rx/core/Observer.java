package rx.core;

import io.reactivex.disposables.Disposable;

import androidx.annotation.NonNull;

public interface Observer<T> {
		/**
		 * Provides the observer with the disposable of the
		 * connection with the source.
		 * @param d the disposable instance
		 */
		void onSubscribe(@NonNull Disposable d);
		
		/**
		 * Provides the observer with a new item.
		 * @param t the item
		 */
		void onNext(@NonNull T t);
		/**
		 * End signals that follow the onNext items.
		 */
		void onError(@NonNull Throwable ex);
		void onComplete();
}
