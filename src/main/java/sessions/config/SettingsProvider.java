package sessions.config;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.time.Duration;

/**
 * Reads settings that configure the SDK (sessions enabled, session restart
 * timeout and sampling rate).
 */
public interface SettingsProvider {

	public Boolean getSessionsEnabled();

	public Duration getSessionRestartTimeout();

	public Double getSamplingRate();

	/**
	 * Takes a continuation; a source with fixed values may return at once without suspending.
	 */
	public Object updateSettings(Continuation<? super Unit> continuation);
}
