package app.descriptor;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

/**
 * Combines CallableMemberDescriptor with ComponentDescriptor and declares no members of its own.
 */
public interface TypeElementInfo extends CallableMemberDescriptor, ComponentDescriptor {}
