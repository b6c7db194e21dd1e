/*
 * Holds one compiled pattern; @JvmField lets Java read it as a plain static field.
 */
package app.deeplink

import java.util.regex.Pattern

/**
 * The password rule of the app: at least 8 characters with a digit, an upper-case and a
 * lower-case letter (the same rule as the sign-up form).
 */
object PasswordValidator {
    @JvmField
    val PASSWORD_PATTERN: Pattern = Pattern.compile("^(?=.*[0-9])(?=.*[A-Z])(?=.*[a-z]).{8,}$")
}
