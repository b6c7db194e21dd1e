package app.descriptor;

import cp.p_2;

import do_.v_2;

public interface ComponentDescriptor extends do_.j_2, v_2 {

  p_2 getPackageInfo();

  yo.e_2 getTypeInfo();

  yo.c_2 getAnnotationInfo();

  Labeled getComponentInfo();

  /**
   * Ordinal order puts NEEDS_WRAPPER between COMPATIBLE and INCOMPATIBLE.
   */
  enum CompatibilityLevel {
    COMPATIBLE,
    NEEDS_WRAPPER,
    INCOMPATIBLE,
  }
}
