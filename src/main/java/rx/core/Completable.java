package rx.core;

import androidx.annotation.NonNull;

import jl.CollectionUtils;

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
						CollectionUtils.handleError(ex);
						nm.a_2.b(ex);
						// Any other throwable is reported, then rethrown as the cause of a
						// NullPointerException, so subscribe throws no checked exception.
						NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
						npe.initCause(ex);
						throw npe;
				}
		}
		
		/**
		 * Combines this and the other completable into one dm.a_2 source.
		 */
		public final dm.a_2 mergeWith(@NonNull final Completable other) {
				CompletableSource[] sources = { this, other };
				return new dm.a_2(sources);
		}
		
		/**
		 * Subscribes a new cm.e_2 observer and returns it.
		 */
		public final cm.e_2 subscribeWithObserver() {
				cm.e_2 observer = new cm.e_2();
				subscribe(observer);
				return observer;
		}
		
		/**
		 * Converts this completable into a Single.
		 */
		public final <T> Single<T> toSingle() {
				// A source that already provides its Single form returns that form instead of
				// being wrapped.
				if (this instanceof bm.c_2) {
						return ((bm.c_2) this).b();
				}
				return new fm.j_2<>(this);
		}
}
