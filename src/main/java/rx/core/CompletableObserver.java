package rx.core;

import androidx.annotation.NonNull;

/**
 * Observer of a source that ends in completion or an error and carries no items.
 */
public interface CompletableObserver {
		void onComplete();
		void onSubscribe(@NonNull vl.b_2 d);
		void onError(@NonNull Throwable ex);
}
