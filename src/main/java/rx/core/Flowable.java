/*
 * Base for sources whose subclasses supply subscribeActual. subscribe wraps that call: a
 * NullPointerException passes through unchanged and fatal errors are rethrown. Any other failure
 * is rethrown as a NullPointerException with the original as its cause.
 */
package rx.core;

import io.reactivex.exceptions.Exceptions;


public abstract class Flowable<T> implements FlowableSource<T> {
    @Override
    public final void subscribe(FlowableSubscriber<? super T> observer) {
        try {
           subscribeActual(observer);
        } catch (NullPointerException ex) {
            throw ex;
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(ex);
            throw npe;
        }
    }

    public abstract void subscribeActual(FlowableSubscriber<? super T> observer);
}
