/*
 * Collects the package fragment of each module in this module's dependency list into one
 * PackageFragments, throwing AssertionError if dependencies were never set.
 */
package app.modules.graph

class DependentModulesProvider(private val module: Module) : () -> PackageFragments {
    override fun invoke(): PackageFragments {
        return with(module) {
            val dependencies = dependencies ?: run { val moduleName = name.toString()
                throw AssertionError("Dependencies of module $moduleName were not set " +
                        "before querying module content")
            }
            val dependencyModules = dependencies.dependencyModules()
            // The module must be listed among its own dependency modules. This check runs only
            // when JVM assertions are enabled.
            assert(this in dependencyModules)
            PackageFragments(
                dependencyModules.fold(mutableListOf()) { list, module ->
                    list.add(module.packageFragment!!)
                    list
                }
            )
        }
    }
}
