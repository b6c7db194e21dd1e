package sessions.config;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * Fetches the remote configuration (settings) of the SDK.
 */
public interface SettingsFetcher {

	/**
	 * Parameters carry the header options, the success and error handlers and the continuation; the result is typed Object.
	 */
	public Object fetch(Map map, Function2<? super JSONObject, ? super Continuation<? super Unit>, ?> settingsRequest, FetchErrorLogger fetchErrorLogger, Continuation<? super Unit> fetchCallback);
}
