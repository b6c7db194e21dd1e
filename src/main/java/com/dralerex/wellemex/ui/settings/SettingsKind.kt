/*
 * Settings actions are Kind subclasses; Logout is a single object with no value.
 */
package com.dralerex.wellemex.ui.settings

import app.wellemex.common.Kind

/**
 * Actions the settings screen hands to SettingsViewModel.onSuccess.
 */
sealed class SettingsKind : Kind() {
    object Logout : SettingsKind()
}
