/*
 * Sealed with a single case, Logout, which carries no data.
 */
package com.dralerex.wellemex.ui.settings

/**
 * One-off events of the settings screen: Logout once the session has been ended.
 */
sealed class SettingsEvent {
    object Logout : SettingsEvent()
}
