/*
 * Observer with three callbacks, for the subscription handle, completion and an error, and no
 * callback carrying an item value.
 */
package rx.core;

import io.reactivex.disposables.Disposable;

import androidx.annotation.NonNull;

public interface CompletableObserver {
		void onComplete();
		void onSubscribe(@NonNull Disposable d);
		void onError(@NonNull Throwable ex);
}
