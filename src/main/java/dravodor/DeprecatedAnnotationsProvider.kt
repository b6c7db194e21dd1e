/*
 * Produces the annotation set for members that get a deprecation warning. Each call uses the
 * built-ins from the owner's builtInsProvider to build a ReplaceWith annotation with an empty
 * expression and an empty imports array. It nests that annotation as the replaceWith argument of a
 * Deprecated annotation with a fixed message and WARNING level, then wraps the one-element list in
 * AnnotationsImpl. Nothing is cached, so every call creates new descriptors.
 */
package dravodor

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationsImpl
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.BuiltInAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.AnnotationValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ArrayValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.EnumValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.StringValue
import kotlin.reflect.jvm.internal.impl.types.Variance

// Builds the @Deprecated(level = WARNING) annotation put on members the Kotlin compiler does not fully support.
class DeprecatedAnnotationsProvider(val owner: MappedClassFilter) : () -> Annotations {
    override fun invoke(): Annotations {
        val builtIns = owner.builtInsProvider.builtIns

        // ReplaceWith is built first because Deprecated takes it as a nested AnnotationValue. The
        // lambda supplies the type of the imports array, Array<String>, from the module's
        // built-ins.
        val replaceWith = BuiltInAnnotationDescriptor(
            builtIns,
            StandardNames.FqNames.replaceWith,
            mapOf(
                Name.identifier("expression") to StringValue(""),
                Name.identifier("imports") to ArrayValue(emptyList()) { module -> module.builtIns.getArrayType(Variance.INVARIANT, builtIns.stringType) }
            ),
            false
        )

        val annotations = listOf(
            BuiltInAnnotationDescriptor(
                builtIns,
                StandardNames.FqNames.deprecated,
                mapOf(
                    Name.identifier("message") to StringValue("This member is not fully supported by Kotlin compiler, so it may be absent or have different signature in next major version"),
                    Name.identifier("replaceWith") to AnnotationValue(replaceWith),
                    Name.identifier("level") to EnumValue(
                        ClassId.topLevel(StandardNames.FqNames.deprecationLevel),
                        Name.identifier("WARNING")
                    )
                ),
                false
            )
        )

        // Kotlin reads Annotations.Companion as the class, so the companion object (its static field
        // in the shrunk kotlin-reflect) is fetched by name to reach EMPTY.
        return if (annotations.isEmpty()) (Annotations::class.java.getField("Companion").get(null) as Annotations.Companion).getEMPTY() else AnnotationsImpl(annotations)
    }
}
