/*
 * mapClass runs a chain of checks and returns null at the first that fails. Only when all pass
 * does it resolve the Java name in builtInsProvider's module. The class keeps no state beyond its
 * two constructor values.
 */
package dravodor

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMapper
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorUtilKt
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils

/**
 * Maps Kotlin built-in classes of [builtInsProvider]'s module to their Java analogues, and names the
 * visibility decisions taken for JDK members found on them. The lambdas of this package read it.
 */
class MappedClassFilter(
    @JvmField val builtInsProvider: ModuleDescriptor,
    @JvmField val classMapper: JavaToKotlinClassMapper = JavaToKotlinClassMapper.INSTANCE
) {
    /**
     * Decision for a JDK member signature: HIDDEN, VISIBLE or DROP when a signature set names it,
     * NOT_CONSIDERED when none does.
     */
    enum class VisibilityState {
        HIDDEN,
        VISIBLE,
        NOT_CONSIDERED,
        DROP
    }

    /**
     * The Java class the built-in [classDescriptor] stands for (java.util.ArrayList for
     * kotlin.collections.ArrayList), or null for Any, for classes outside the kotlin package and
     * for classes without a Java analogue in the module.
     */
    fun mapClass(classDescriptor: ClassDescriptor): ClassDescriptor? {
        // Any is skipped so that its scope does not depend on Object's, which depends on Any's.
        if (KotlinBuiltIns.isAny(classDescriptor)) return null
        // Classes outside the kotlin package have no built-in Java counterpart to look up.
        if (!KotlinBuiltIns.isUnderKotlinPackage(classDescriptor)) return null
        val fqName = DescriptorUtils.getFqName(classDescriptor)
        // Only a safe name can be turned into a plain FqName for the lookup below.
        if (!fqName.isSafe) return null
        // mapKotlinToJava gives the Java ClassId or null, so a Kotlin class with no Java
        // counterpart ends here.
        val javaAnalogueFqName = JavaToKotlinClassMap.INSTANCE.mapKotlinToJava(fqName)?.asSingleFqName() ?: return null
        // The as? cast also yields null when the name resolves to something other than a lazily
        // loaded Java class, or resolves to nothing.
        return DescriptorUtilKt.resolveClassByFqName(builtInsProvider, javaAnalogueFqName, NoLookupLocation.FROM_BUILTINS) as? LazyJavaClassDescriptor
    }
}
