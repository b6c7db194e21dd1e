/*
 * Registers the dependency in the DependencyContainer it is given and returns null as its result.
 */
package app.modules.graph

class RegisterDependencyAction(private val dependency : Dependency) : (DependencyContainer) -> Any? {
    override fun invoke(container: DependencyContainer): Any? {
        container.register(dependency)
        return null
    }
}
