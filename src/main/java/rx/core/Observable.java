/*
 * Base for item sources. subscribe rejects a null observer, then hands the observer to the
 * subclass's subscribeActual.
 */
package rx.core;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import androidx.annotation.NonNull;


public abstract class Observable<T> implements ObservableSource <T> {
		@Override
		public final void subscribe(Observer<? super T> observer) {
				if (observer == null) {
						throw new NullPointerException("observer is null");
				}
				try {
						subscribeActual(observer);
				} catch (NullPointerException ex) {
						// A NullPointerException from subscribeActual propagates unchanged, so it
						// is not wrapped a second time.
						throw ex;
				} catch (Throwable ex) {
						Exceptions.throwIfFatal(ex);
						// Other non-fatal failures first go to the RxJavaPlugins global error
						// handler. They are then rethrown as a NullPointerException with the
						// original as its cause, since subscribe declares no checked exceptions.
						RxJavaPlugins.onError(ex);
						NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
						npe.initCause(ex);
						throw npe;
				}
		}
		public abstract void subscribeActual(@NonNull Observer<? super T> observer);
}
