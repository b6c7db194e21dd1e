package dravodor

import annotations.Annotations
import annotations.AnnotationsImpl
import annotations.BuiltInAnnotationDescriptor
import annotations.DeprecatedAnnotationNames
import annotations.ImportsArrayTypeProvider
import builtins.BuiltInNames
import constants.AnnotationValue
import constants.ArrayValue
import constants.EnumValue
import constants.StringValue
import names.ClassIdentifier
import names.SimpleName

// Builds the @Deprecated(level = WARNING) annotation put on members the Kotlin compiler does not fully support.
class DeprecatedAnnotationsProvider(val owner: MappedClassFilter) : () -> Annotations {
    override fun invoke(): Annotations {
        // A fresh annotation set is built on every call; nothing is cached here.
        val builtIns = owner.builtInsProvider.getBuiltIns()

        // The ReplaceWith argument carries an empty expression and an empty imports array.
        val replaceWith = BuiltInAnnotationDescriptor(
            builtIns,
            BuiltInNames.FqNames.replaceWith,
            mapOf(
                DeprecatedAnnotationNames.EXPRESSION to StringValue(""),
                DeprecatedAnnotationNames.IMPORTS to ArrayValue(emptyList(), ImportsArrayTypeProvider(builtIns))
            )
        )

        // The WARNING level keeps call sites compiling while still flagging them.
        val annotations = listOf(
            BuiltInAnnotationDescriptor(
                builtIns,
                BuiltInNames.FqNames.deprecated,
                mapOf(
                    DeprecatedAnnotationNames.MESSAGE to StringValue("This member is not fully supported by Kotlin compiler, so it may be absent or have different signature in next major version"),
                    DeprecatedAnnotationNames.REPLACE_WITH to AnnotationValue(replaceWith),
                    DeprecatedAnnotationNames.LEVEL to EnumValue(
                        ClassIdentifier.topLevel(BuiltInNames.FqNames.deprecationLevel),
                        SimpleName.identifier("WARNING")
                    )
                )
            )
        )

        return if (annotations.isEmpty()) Annotations.EMPTY else AnnotationsImpl(annotations)
    }
}
