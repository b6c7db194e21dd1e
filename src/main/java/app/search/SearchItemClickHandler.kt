/*
 * Click callback for search results: it opens MasaDetailActivity for a MasaSearchItemModel and
 * ProfileDisplayActivity for a UserSearchItemModel. Any other item, such as a title string, is
 * ignored.
 */
package app.search

import android.content.Intent
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayActivity
import com.dralerex.wellemex.ui.search.MasaSearchItemModel
import com.dralerex.wellemex.ui.search.SearchFragment
import com.dralerex.wellemex.ui.search.UserSearchItemModel
import kotlin.jvm.internal.Lambda

class SearchItemClickHandler(private val fragment: SearchFragment) : Lambda<Unit>(2), (Int, Any) -> Unit {
    override fun invoke(position: Int, item: Any) {

        when (item) {
            is MasaSearchItemModel -> {
                // requireContext throws if the fragment is detached when the click arrives.
                val intent = Intent(fragment.requireContext(), MasaDetailActivity::class.java)
                // The id is sent under the MASA_ID_EXTRA_KEY extra, so the receiving activity must
                // read that same key.
                intent.putExtra("MASA_ID_EXTRA_KEY", item.id)
                fragment.startActivity(intent)
            }

            is UserSearchItemModel -> {
                fragment.startActivity(
                    ProfileDisplayActivity.IntentFactory.createIntent(
                        fragment.requireContext(),
                        item.userId
                    )
                )
            }
        }
    }
}
