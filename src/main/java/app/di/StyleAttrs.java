/*
 * Holds a fixed two-element int array that other code reads through a static field.
 */
package app.di;

public final class StyleAttrs {
  public static final int[] attributeIds = new int[] {
      2130969399, 2130969405
  };
}
