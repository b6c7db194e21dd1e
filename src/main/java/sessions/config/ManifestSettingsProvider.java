package sessions.config;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;

import android.content.pm.PackageManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

/**
 * Reads settings that configure the SDK (sessions enabled, session restart
 * timeout and sampling rate) from the AndroidManifest metadata.
 */
public final class ManifestSettingsProvider implements SettingsProvider {

	/**
	 * Never null: an empty bundle stands in when the app declares no metadata.
	 */
	public final Bundle metadata;

	/**
	 * Loads the application metadata, or an empty bundle if there is none.
	 */
	public ManifestSettingsProvider(Context context) {
		try {
			Bundle metaData;
			// From API 33 the flags come from ApplicationInfoFlags; older levels use the int flags
			// overload.
			if (Build.VERSION.SDK_INT >= 33) {
				metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.ApplicationInfoFlags.of(128)).metaData;
			} else {
				metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
			}
			metadata = metaData == null ? Bundle.EMPTY : metaData;
		} catch (Throwable throwable) {
			// Any failure, including a checked lookup exception, propagates unchanged instead of
			// being wrapped.
			throw rethrow(throwable);
		}
	}

	/**
	 * Whether sessions are enabled, or null if the metadata does not say
	 */
	@Override
	public final Boolean getSessionsEnabled() {
		Boolean bool;
		BaseBundle bundle = metadata;
		bool = null;
		// A key stored with a non-boolean type reads as false, not null.
		if (bundle.containsKey("firebase_sessions_enabled")) {
			bool = Boolean.valueOf(bundle.getBoolean("firebase_sessions_enabled"));
		}
		return bool;
	}

	/**
	 * Session restart timeout given in seconds, or null if the metadata does not say
	 */
	@Override
	public final Duration getSessionRestartTimeout() {
		long millis;
		Duration duration;
		BaseBundle bundle = metadata;
		duration = null;
		if (bundle.containsKey("firebase_sessions_sessions_restart_timeout")) {
			// Read as an int with SECONDS as its unit, so 1800 in the metadata means 1800 seconds.
			millis = DurationKt.toDuration(bundle.getInt("firebase_sessions_sessions_restart_timeout"), DurationUnit.SECONDS);
			// Duration is a Kotlin value class; its boxing method (box-impl) has no name Java can call.
			try {
				duration = (Duration) Duration.class.getMethod("box-impl", long.class).invoke(null, millis);
			} catch (Throwable throwable) {
				throw rethrow(throwable);
			}
		}
		return duration;
	}

	/**
	 * Sampling rate, or null if the metadata does not say
	 */
	@Override
	public final Double getSamplingRate() {
		Double number;
		BaseBundle bundle = metadata;
		number = null;
		if (bundle.containsKey("firebase_sessions_sampling_rate")) {
			number = Double.valueOf(bundle.getDouble("firebase_sessions_sampling_rate"));
		}
		return number;
	}

	/**
	 * The manifest metadata needs no update
	 */
	@Override
	public final Object updateSettings(Continuation<? super Unit> continuation) {
		return Unit.INSTANCE;
	}

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
