package dravodor

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

// Looks up the classifier with the given name in a scope, on behalf of the built-ins.
class BuiltinsClassSelector(val fqName: Name) : (MemberScope) -> Any? {
    /**
     * The lookup location is always FROM_BUILTINS, whatever scope is passed in.
     */
    override fun invoke(it: MemberScope): Any? = it.getContributedClassifier(fqName, NoLookupLocation.FROM_BUILTINS)
}
