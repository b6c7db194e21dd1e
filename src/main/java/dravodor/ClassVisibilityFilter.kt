package dravodor

import descriptors.ClassDescriptor
import graph.DepthFirstSearch
import kotlin.jvm.internal.b0_2
import signatures.SignatureBuilder

// Walks the class hierarchy and records the first visibility decision found for the member signature.
class ClassVisibilityFilter(
    val qualifiedName: String,
    val stateRef: b0_2
) : DepthFirstSearch.NodeHandler<Any?>() {
    override fun result(): Any? {
        // When no visited class matched, the result is NOT_CONSIDERED rather than null.
        return (stateRef.s as MappedClassFilter.VisibilityState?) ?: MappedClassFilter.VisibilityState.NOT_CONSIDERED
    }

    /**
     * Returning false stops the search, so the first class that matches any set decides, and later
     * classes cannot overwrite it.
     */
    override fun visit(n: Any?): Boolean {
        val kotlinClassDescriptor = n as ClassDescriptor

        val fqName = SignatureBuilder.signature(kotlinClassDescriptor, qualifiedName)

        // Order matters: a signature found in several sets counts as HIDDEN first, then VISIBLE,
        // then DROP.
        if (fqName in MemberSignatures.hiddenSignatures) {
            stateRef.s = MappedClassFilter.VisibilityState.HIDDEN
        } else if (fqName in MemberSignatures.visibleSignatures) {
            stateRef.s = MappedClassFilter.VisibilityState.VISIBLE
        } else if (fqName in MemberSignatures.droppedSignatures) {
            stateRef.s = MappedClassFilter.VisibilityState.DROP
        }

        // Keep walking only while no decision has been made
        return (stateRef.s as MappedClassFilter.VisibilityState?) == null
    }
}
