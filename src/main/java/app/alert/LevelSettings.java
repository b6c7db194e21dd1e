/*
 * Reads and writes two LogLevel settings: an alert level and a log level.
 */
package app.alert;

import com.onesignal.debug.LogLevel;

public interface LevelSettings {
    LogLevel getAlertLevel();

    LogLevel getLogLevel();

    void setAlertLevel(LogLevel level);

    void setLogLevel(LogLevel level);
}
