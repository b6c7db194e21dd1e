package dravodor

import descriptors.ClassDescriptor
import graph.DepthFirstSearch

// Supplies the mapped classes of a class's direct supertypes as the next nodes of the traversal.
class SupertypeClassNeighbors<N>(
    val mapper: MappedClassFilter
) : DepthFirstSearch.Neighbors<N> {
    override fun neighbors(n: N): Iterable<*> {
        // Throws ClassCastException if the traversal hands over a node that is not a
        // ClassDescriptor.
        val kotlinClassDescriptor = n as ClassDescriptor
        val supertypes = kotlinClassDescriptor.typeConstructor.supertypes.asIterable()
        val classes = supertypes.mapNotNull {
            // Supertypes whose declaration is missing or is not a class are skipped.
            it.getConstructor().getDeclarationDescriptor()?.getOriginal() as? ClassDescriptor
        }
        // Classes the mapper returns null for are dropped, so they add no neighbors.
        return classes.mapNotNull(mapper::mapClass)
    }
}
