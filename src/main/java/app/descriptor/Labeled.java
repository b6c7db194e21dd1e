package app.descriptor;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

/**
 * Adds only a display-name getter on top of SourceElement.
 */
public interface Labeled extends SourceElement {

  String getDisplayName();
}
