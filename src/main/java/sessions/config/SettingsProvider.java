package sessions.config;

import cn.s_2;

import hn.d_2;

/**
 * Reads settings that configure the SDK (sessions enabled, session restart
 * timeout and sampling rate).
 */
public interface SettingsProvider {

	public Boolean getSessionsEnabled();

	public dq.a_2 getSessionRestartTimeout();

	public Double getSamplingRate();

	/**
	 * Takes a continuation; a source with fixed values may return at once without suspending.
	 */
	public Object updateSettings(d_2<? super s_2> continuation);
}
