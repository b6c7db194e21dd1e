/*
 * Location source that handlers subscribe to for events. Callers can read its last known Location
 * and start or stop it through Continuation-based calls.
 */
package app.location;

import android.location.Location;

import com.onesignal.common.events.IEventNotifier;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface LocationProvider extends IEventNotifier {
    @Override
    void subscribe(Object handler);

    @Override
    boolean getHasSubscribers();

    Location getLastLocation();

    Object start(Continuation<? super Boolean> continuation);

    Object stop(Continuation<? super Unit> continuation);

    @Override
    void unsubscribe(Object handler);
}
