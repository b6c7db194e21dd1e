/*
 * A two-argument coroutine lambda that logs a message at error level under the tag
 * "SessionConfigFetcher" and returns Unit. create copies the message into a new instance tied to
 * the given continuation. invoke casts its first argument to String, calls create, then runs
 * invokeSuspend directly with Unit as the resume value, so the log is written before invoke
 * returns. SettingsFetcher.fetch takes this type as its error handler.
 */
package sessions.config;

import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Error logger to know the reason of an error in sessions during fetch operation
 */
@DebugMetadata(c = "com.google.firebase.sessions.settings.RemoteSettings$updateSettings$2$2", f = "RemoteSettings.kt", l = {}, m = "invokeSuspend")
public final class FetchErrorLogger extends SuspendLambda implements Function2<Object, Object, Object> {

	// Filled only by create. An instance built directly through the constructor leaves it null.
	public Object message;

	public FetchErrorLogger(Continuation<? super FetchErrorLogger> continuation) {
		// The arity 2 passed to SuspendLambda matches the two parameters of invoke.
		super(2, (Continuation) continuation);
	}

	@Override
	public final Continuation<Unit> create(Object message, Continuation<?> continuation) {
		FetchErrorLogger fetchErrorLogger = new FetchErrorLogger((Continuation) continuation);
		fetchErrorLogger.message = message;
		return (Continuation<Unit>) (Continuation) fetchErrorLogger;
	}

	@Override
	public final Object invoke(Object object, Object object2) {
		Unit unit;
		String p1 = (String)object;
		// A first argument that is not a String throws ClassCastException here.
		FetchErrorLogger fetchErrorLogger = (FetchErrorLogger) (Object) create(p1, (Continuation)object2);
		unit = Unit.INSTANCE;
		return fetchErrorLogger.invokeSuspend(unit);
	}

	@Override
	public final Object invokeSuspend(Object object) {
		String str = "SessionConfigFetcher";
		// Rethrows if the resume value is a failed Result. With Unit passed from invoke, it
		// continues.
		ResultKt.throwOnFailure(object);
		// A null message is logged as the text "null".
		Log.e(str, "Error failing to fetch the remote configs: " + (String)message);
		return Unit.INSTANCE;
	}
}
