/*
 * For a non-null link, makes it the fragment's current link and reloads the list from it; a null
 * link is ignored.
 */
package app.masa.list

import android.net.Uri
import com.dralerex.wellemex.ui.masa.list.MasaListFragment

class LinkUriCallback(val fragment: MasaListFragment) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        uri?.let {
            fragment.mLinkUri = it
            fragment.viewModel.loadFromUri(fragment.mLinkUri, null)
        }
    }
}
