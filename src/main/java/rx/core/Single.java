package rx.core;

import com.google.protobuf.v_2;

import fm.s_2;

import jl.CollectionUtils;

public abstract class Single<T> implements SingleSource<T> {
		@Override
		public final void subscribe(SingleObserver<? super T> observer) {
				if (observer == null) {
						throw new NullPointerException("observer is null");
				}
				try {
						subscribeActual(observer);
				} catch (NullPointerException ex) {
						throw ex;
				} catch (Throwable ex) {
						CollectionUtils.handleError(ex);
						// Any other failure is reported, then rethrown as the cause of a
						// NullPointerException.
						NullPointerException npe = new NullPointerException("subscribeActual failed");
						npe.initCause(ex);
						throw npe;
				}
		}
		
		/**
		 * Implement this method in subclasses to handle the incoming SingleObservers.
		 */
		
		public abstract void subscribeActual(SingleObserver<? super T> observer);
		
		/**
		 * Wraps the given item in a fm.m_2 source.
		 */
		@SuppressWarnings({ "unchecked", "rawtypes" })
		public static fm.m_2 just(final Object item) {
				// A null item is rejected immediately instead of being wrapped.
				if (item == null) {
						throw new NullPointerException("item is null");
				}
				return new fm.m_2<>(item);
		}
		
		/**
		 * Combines this source with a source of the given item.
		 */
		public final s_2 startWith(v_2 item) {
				if (item == null) {
						throw new NullPointerException("item is null");
				}
				// The item goes through just, so it becomes a one-item source paired with this
				// one.
				fm.m_2 source = just(item);
				return new s_2<>(this, source);
		}
		
		/**
		 * Combines this source with the other one, wrapped in am.a_2.g_2.
		 */
		public final fm.p_2 concatWith(Single other) {
				if (other == null) {
						throw new NullPointerException("next is null");
				}
				// The other source is wrapped before it is paired with this one.
				am.a_2.g_2 wrapped = new am.a_2.g_2<>(other);
				return new fm.p_2<>(this, wrapped);
		}
}
