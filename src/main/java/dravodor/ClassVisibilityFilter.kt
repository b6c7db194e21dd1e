/*
 * Acts as the node handler for a depth-first walk over class descriptors and classifies one member
 * signature as hidden, visible or dropped. For each class visited, beforeChildren builds the
 * member's JVM signature for that class and looks it up in the built-in hidden, visible and drop
 * lists, in that order, so a signature found in more than one list is treated as hidden before
 * visible. A match is written to stateRef, which the caller also holds. result reports that state,
 * or NOT_CONSIDERED when no class matched.
 */
package dravodor

import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsSignatures
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.kotlin.SignatureBuildingComponents
import kotlin.reflect.jvm.internal.impl.load.kotlin.MethodSignatureBuildingUtilsKt
import kotlin.reflect.jvm.internal.impl.utils.DFS

// Walks the class hierarchy and records the first visibility decision found for the member signature.
class ClassVisibilityFilter(
    val qualifiedName: String,
    val stateRef: Ref.ObjectRef<Any?>
) : DFS.AbstractNodeHandler<Any?, Any?>() {
    override fun result(): Any? {
        return (stateRef.element as MappedClassFilter.VisibilityState?) ?: MappedClassFilter.VisibilityState.NOT_CONSIDERED
    }

    override fun beforeChildren(n: Any?): Boolean {
        val kotlinClassDescriptor = n as ClassDescriptor

        val fqName = MethodSignatureBuildingUtilsKt.signature(SignatureBuildingComponents.INSTANCE, kotlinClassDescriptor, qualifiedName)

        if (fqName in JvmBuiltInsSignatures.INSTANCE.getHIDDEN_METHOD_SIGNATURES()) {
            stateRef.element = MappedClassFilter.VisibilityState.HIDDEN
        } else if (fqName in JvmBuiltInsSignatures.INSTANCE.getVISIBLE_METHOD_SIGNATURES()) {
            stateRef.element = MappedClassFilter.VisibilityState.VISIBLE
        } else if (fqName in JvmBuiltInsSignatures.INSTANCE.getDROP_LIST_METHOD_SIGNATURES()) {
            stateRef.element = MappedClassFilter.VisibilityState.DROP
        }

        // Keep walking only while no decision has been made
        return (stateRef.element as MappedClassFilter.VisibilityState?) == null
    }
}
