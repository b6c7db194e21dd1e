/*
 * Handles a tap on a filter chip by choosing an action from the chip's type string. Category, city
 * and tag chips open their own dialogs, clear reloads an earlier link, and every other type opens
 * the general filter screen. Each navigation passes the fragment's current mLinkUri along. The
 * handler only reads the two Ref holders and never writes them.
 */
package app.masa.list

import android.net.Uri
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import com.dralerex.wellemex.ui.masa.list.BaseFilterModel
import com.dralerex.wellemex.ui.masa.list.CategoryModel
import com.dralerex.wellemex.ui.masa.list.CityFilterModel
import com.dralerex.wellemex.ui.masa.list.MasaListFragment
import app.masa.list.MasaListFragmentArgs
import com.dralerex.wellemex.ui.masa.list.MasaListFragmentDirections
import com.dralerex.wellemex.ui.masa.list.TagFilterModel
import kotlin.jvm.internal.Ref

class FilterSelectionHandler(
    val linkUriHolder: Ref.ObjectRef<Uri?>,
    val fragment: MasaListFragment,
    val categoriesHolder: Ref.ObjectRef<List<CategoryModel>?>,
    val navArgs: NavArgsLazy<MasaListFragmentArgs>
) : (Int, BaseFilterModel) -> Unit {
    override fun invoke(position: Int, data: BaseFilterModel) {
        // Matching is exact and case-sensitive: Category is capitalised while clear, city and tag
        // are lowercase, so a type with different casing falls through to the else branch.
        when (data.type) {
            "Category" -> {
                // While the category holder is null the tap is ignored. A non-null but empty list
                // still opens the dialog.
                if (categoriesHolder.element != null) {
                    val action =
                        MasaListFragmentDirections.actionMasaListFragmentToFilterCategoryDialogFragment(
                            fragment.mLinkUri, categoriesHolder.element!!.toTypedArray()
                        )
                    fragment.findNavController().navigate(
                        action
                    )
                }
            }
            "clear" -> {
                // Go back to the last loaded link, or to the link from the arguments
                if (linkUriHolder.element != null) {
                    // If the current link already equals the stored one, no reload is issued, so
                    // repeated clears cost no request.
                    if (linkUriHolder.element != fragment.mLinkUri) {
                        fragment.mLinkUri = linkUriHolder.element!!
                        fragment.viewModel.loadFromUri(fragment.mLinkUri, null)
                    }
                } else {
                    // With no stored link, the link from the navigation arguments is the fallback.
                    // The reload again happens only when the current link differs from it.
                    if (fragment.mLinkUri != navArgs.value.linkUri) {
                        fragment.mLinkUri = navArgs.value.linkUri
                        fragment.viewModel.loadFromUri(fragment.mLinkUri, null)
                    }
                }
            }
            "city" -> {
                // Relies on every city-typed chip being a CityFilterModel; the cast throws
                // ClassCastException otherwise. The tag branch has the same rule for
                // TagFilterModel.
                val action =
                    MasaListFragmentDirections.actionMasaListFragmentToFilterCityDialogFragment(
                        data as CityFilterModel,
                        fragment.mLinkUri
                    )
                fragment.findNavController().navigate(action)
            }
            "tag" -> {
                val action =
                    MasaListFragmentDirections.actionMasaListFragmentToFilterTagDialogFragment(
                        data as TagFilterModel,
                        fragment.mLinkUri
                    )
                fragment.findNavController().navigate(action)
            }
            else -> {
                // Unknown type strings also land here, and the chip is passed on as a plain
                // BaseFilterModel.
                val action =
                    MasaListFragmentDirections.actionMasaListFragmentToFilterFragment(
                        data,
                        fragment.mLinkUri
                    )
                fragment.findNavController().navigate(action)
            }
        }
    }
}
