/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package app.error;

public final class InvalidArgumentException extends RuntimeException {
	public InvalidArgumentException(final String message) {
		super(message);
	}
}
