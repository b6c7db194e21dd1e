/*
 * Maps an FqName to a new PackageView bound to the module and its storageManager.
 */
package app.modules.graph

class PackageViewFactory(private val module: Module) : (FqName) -> PackageView {
    override fun invoke(fqName: FqName) = PackageView(
        module = module,
        fqName = fqName,
        storageManager = module.storageManager
    )
}
