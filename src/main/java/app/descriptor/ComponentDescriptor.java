/*
 * Kotlin reflection descriptor contract that joins the deserialized and member descriptor views.
 * It adds getters for a protobuf message, a type table, a name resolver and a Labeled source
 * element, plus a three-value compatibility enum.
 */
package app.descriptor;

import kotlin.reflect.jvm.internal.impl.descriptors.DeserializedDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.MemberDescriptor;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;

public interface ComponentDescriptor extends DeserializedDescriptor, MemberDescriptor {

  MessageLite getPackageInfo();

  TypeTable getTypeInfo();

  NameResolver getAnnotationInfo();

  Labeled getComponentInfo();

  enum CompatibilityLevel {
    COMPATIBLE,
    NEEDS_WRAPPER,
    INCOMPATIBLE,
  }
}
