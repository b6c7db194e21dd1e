package dravodor

import descriptors.ClassDescriptor
import descriptors.MemberDescriptor

// Tells whether an overridden member is declared in a class accepted by the class mapper.
class DeclarationOverrideChecker(
    val owner: MappedClassFilter
) : (MemberDescriptor) -> Boolean {
    override fun invoke(overridden: MemberDescriptor): Boolean {
        // Only DECLARATION members count; every other kind answers false without asking the
        // mapper.
        if (overridden.getKind() != MemberDescriptor.Kind.DECLARATION) return false
        // The cast throws if a declared member's container is not a class.
        return owner.classMapper.q(overridden.getContainingDeclaration() as ClassDescriptor)
    }
}
