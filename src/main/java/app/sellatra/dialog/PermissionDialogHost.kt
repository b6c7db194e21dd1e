/*
 * No result value is passed; the host learns only that the request completed.
 */
package app.sellatra.dialog

/**
 * Host of PermissionDialogFragment: told once the write-permission request went through.
 */
interface PermissionDialogHost {
    fun notifyResult()
}
