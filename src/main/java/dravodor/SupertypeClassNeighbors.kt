package dravodor

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.utils.DFS

// Supplies the mapped classes of a class's direct supertypes as the next nodes of the traversal.
class SupertypeClassNeighbors<N>(
    val mapper: MappedClassFilter
) : DFS.Neighbors<N> {
    override fun getNeighbors(n: N): Iterable<N> {
        // Throws ClassCastException if the traversal hands over a node that is not a
        // ClassDescriptor.
        val kotlinClassDescriptor = n as ClassDescriptor
        val supertypes = kotlinClassDescriptor.typeConstructor.supertypes.asIterable()
        val classes = supertypes.mapNotNull {
            // Supertypes whose declaration is missing or is not a class are skipped.
            it.constructor.getDeclarationDescriptor()?.getOriginal() as? ClassDescriptor
        }
        // Classes the mapper returns null for are dropped, so they add no neighbors.
        @Suppress("UNCHECKED_CAST")
        return classes.mapNotNull(mapper::mapClass) as Iterable<N>
    }
}
