package rx.core;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.fuseable.FuseToMaybe;
import io.reactivex.internal.observers.EmptyCompletableObserver;
import io.reactivex.internal.operators.completable.CompletableMergeArray;
import io.reactivex.internal.operators.maybe.MaybeFromCompletable;
import io.reactivex.plugins.RxJavaPlugins;

import androidx.annotation.NonNull;


public abstract class Completable implements CompletableSource {
		public abstract void subscribeActual(CompletableObserver observer);
		@Override
		public final void subscribe(CompletableObserver observer) {
				if (observer == null) {
						throw new NullPointerException("s is null");
				}
				try {
						subscribeActual(observer);
				} catch (NullPointerException ex) {
						throw ex;
				} catch (Throwable ex) {
						Exceptions.throwIfFatal(ex);
						RxJavaPlugins.onError(ex);
						// Any other throwable is reported, then rethrown as the cause of a
						// NullPointerException, so subscribe throws no checked exception.
						NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
						npe.initCause(ex);
						throw npe;
				}
		}
		
		/**
		 * Combines this and the other completable into one CompletableMergeArray source.
		 */
		public final CompletableMergeArray mergeWith(@NonNull final Completable other) {
				CompletableSource[] sources = { this, other };
				return new CompletableMergeArray(sources);
		}
		
		/**
		 * Subscribes a new EmptyCompletableObserver and returns it.
		 */
		public final EmptyCompletableObserver subscribeWithObserver() {
				EmptyCompletableObserver observer = new EmptyCompletableObserver();
				subscribe(observer);
				return observer;
		}
		
		/**
		 * Converts this completable into a Maybe.
		 */
		public final <T> Maybe<T> toSingle() {
				// A source that already provides its Maybe form returns that form instead of
				// being wrapped.
				if (this instanceof FuseToMaybe) {
						return ((FuseToMaybe<T>) this).fuseToMaybe();
				}
				return new MaybeFromCompletable<>(this);
		}
}
