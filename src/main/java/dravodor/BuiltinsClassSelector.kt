package dravodor

import lookup.LookupLocation
import names.SimpleName
import scopes.DeclarationScope

// Looks up the classifier with the given name in a scope, on behalf of the built-ins.
class BuiltinsClassSelector(val fqName: SimpleName) : (DeclarationScope) -> Any? {
    /**
     * The lookup location is always FROM_BUILTINS, whatever scope is passed in.
     */
    override fun invoke(it: DeclarationScope): Any? = it.findClassifier(fqName, LookupLocation.FROM_BUILTINS)
}
