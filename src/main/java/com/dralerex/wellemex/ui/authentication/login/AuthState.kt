/*
 * Each state is a single object, so a when over AuthState can be exhaustive without an else
 * branch.
 */
package com.dralerex.wellemex.ui.authentication.login

/**
 * State of an authentication request as ResetPasswordActivity shows it: nothing asked yet, under
 * way, done, or failed.
 */
sealed class AuthState {
    object Nothing : AuthState()
    object Loading : AuthState()
    object Success : AuthState()
    object Failed : AuthState()
}
