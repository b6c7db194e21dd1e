/*
 * Only holds the ErrorType enum; the object has no state or methods.
 */
package app.profile.address

/**
 * How a form field's end icon is shown: NONE the valid mark, VISIBLE the error mark, GONE no mark.
 */
object TextInputLayoutHelper {
    enum class ErrorType { NONE, VISIBLE, GONE }
}
