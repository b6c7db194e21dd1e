package dravodor

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

// Tells whether an overridden member is declared in a class accepted by the class mapper.
class DeclarationOverrideChecker(
    val owner: MappedClassFilter
) : (CallableMemberDescriptor) -> Boolean {
    override fun invoke(overridden: CallableMemberDescriptor): Boolean {
        // Only DECLARATION members count; every other kind answers false without asking the
        // mapper.
        if (overridden.getKind() != CallableMemberDescriptor.Kind.DECLARATION) return false
        // The cast throws if a declared member's container is not a class.
        return owner.classMapper.isMutable(overridden.getContainingDeclaration() as ClassDescriptor)
    }
}
