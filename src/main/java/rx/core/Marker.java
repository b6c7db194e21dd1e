/*
 * Empty generic interface with no members; it adds only a type parameter.
 */
package rx.core;

public interface Marker<T> {
}
