package app.descriptor;

import do_.m0_2;

/**
 * Adds only a display-name getter on top of m0_2.
 */
public interface Labeled extends m0_2 {

  String getDisplayName();
}
