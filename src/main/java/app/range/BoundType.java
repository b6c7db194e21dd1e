/*
 * Three-value enum of bound kinds: inflexible, flexible upper and flexible lower.
 */
package app.range;

public enum BoundType {
  INFLEXIBLE,
  FLEXIBLE_UPPER_BOUND,
  FLEXIBLE_LOWER_BOUND
}
