package sessions.config;

import android.util.Log;

import cn.s_2;

import jl.w;

import jn.e_2;

import jn.h_2;

import pn.p_2;

import hn.d_2;

/**
 * Error logger to know the reason of an error in sessions during fetch operation
 */
@e_2(c = "com.google.firebase.sessions.settings.RemoteSettings$updateSettings$2$2", f = "RemoteSettings.kt", l = {}, m = "invokeSuspend")
public final class FetchErrorLogger extends h_2 implements p_2 {

	// Error text set by create; invokeSuspend casts it to String.
	public Object message;

	public FetchErrorLogger(d_2<? super FetchErrorLogger> continuation) {
		super(2, (d_2) continuation);
	}

	@Override
	public final d_2<s_2> create(Object message, d_2<?> continuation) {
		FetchErrorLogger fetchErrorLogger = new FetchErrorLogger((d_2) continuation);
		fetchErrorLogger.message = message;
		return (d_2<s_2>) (d_2) fetchErrorLogger;
	}

	@Override
	public final Object invoke(Object object, Object object2) {
		s_2 unit;
		String p1 = (String)object;
		// Each call builds a fresh instance, so the message is not shared between invocations.
		FetchErrorLogger fetchErrorLogger = (FetchErrorLogger) (Object) create(p1, (d_2)object2);
		unit = s_2.a;
		return fetchErrorLogger.invokeSuspend(unit);
	}

	@Override
	public final Object invokeSuspend(Object object) {
		String str = "SessionConfigFetcher";
		w.g1(object);
		// A null message is logged as the text null rather than failing.
		Log.e(str, "Error failing to fetch the remote configs: " + (String)message);
		return s_2.a;
	}
}
