package sessions.config;

import java.util.Map;

/**
 * Fetches the remote configuration (settings) of the SDK.
 */
public interface SettingsFetcher {

	/**
	 * Parameters carry the request, an error logger and a callback; the result is typed Object.
	 */
	public Object fetch(Map map, SettingsRequest settingsRequest, FetchErrorLogger fetchErrorLogger, FetchCallback fetchCallback);
}
