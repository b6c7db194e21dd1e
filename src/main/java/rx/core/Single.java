package rx.core;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.maybe.MaybeJust;
import io.reactivex.internal.operators.maybe.MaybeOnErrorNext;
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmpty;


public abstract class Single<T> implements MaybeSource<T> {
		@Override
		public final void subscribe(MaybeObserver<? super T> observer) {
				if (observer == null) {
						throw new NullPointerException("observer is null");
				}
				try {
						subscribeActual(observer);
				} catch (NullPointerException ex) {
						throw ex;
				} catch (Throwable ex) {
						Exceptions.throwIfFatal(ex);
						// Any other failure is reported, then rethrown as the cause of a
						// NullPointerException.
						NullPointerException npe = new NullPointerException("subscribeActual failed");
						npe.initCause(ex);
						throw npe;
				}
		}
		
		/**
		 * Implement this method in subclasses to handle the incoming MaybeObservers.
		 */
		
		public abstract void subscribeActual(MaybeObserver<? super T> observer);
		
		/**
		 * Wraps the given item in a MaybeJust source.
		 */
		@SuppressWarnings({ "unchecked", "rawtypes" })
		public static MaybeJust just(final Object item) {
				// A null item is rejected immediately instead of being wrapped.
				if (item == null) {
						throw new NullPointerException("item is null");
				}
				return new MaybeJust<>(item);
		}
		
		/**
		 * Emits this source's item, or the given item when this source completes empty.
		 */
		public final MaybeSwitchIfEmpty<T> defaultIfEmpty(T item) {
				if (item == null) {
						throw new NullPointerException("item is null");
				}
				// The item goes through just, so it becomes a one-item source paired with this
				// one.
				MaybeJust<T> source = just(item);
				return new MaybeSwitchIfEmpty<>(this, source);
		}
		
		/**
		 * Goes on with the other source when this one fails, wrapped in Functions.justFunction.
		 */
		public final MaybeOnErrorNext<T> onErrorResumeNext(Single<? extends T> other) {
				if (other == null) {
						throw new NullPointerException("next is null");
				}
				// The other source is wrapped before it is paired with this one.
				Function<Throwable, Single<? extends T>> wrapped = Functions.justFunction(other);
				return new MaybeOnErrorNext<>(this, wrapped, true);
		}
}
