/*
 * Event notifier that adds a getStartTime accessor to OneSignal's IEventNotifier methods for
 * subscribing, unsubscribing and checking for subscribers.
 */
package app.session;

public interface SessionEventSource extends com.onesignal.common.events.IEventNotifier {
    long getStartTime();
    @Override
    boolean getHasSubscribers();
    @Override
    void subscribe(Object handler);
    @Override
    void unsubscribe(Object handler);
}
