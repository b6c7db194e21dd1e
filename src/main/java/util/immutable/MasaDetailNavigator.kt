/*
 * Builds one intent for the detail activity, carrying the masa id under MASA_ID_EXTRA_KEY. Every
 * entry point, whether it starts from a context or from a fragment, ends up in that one intent
 * builder.
 */
package util.immutable

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity

/**
 * Opens the detail screen of one masa from a list, a chat, a ticket or a profile. A null id is
 * passed on as an empty id, which makes the detail screen close itself.
 */
object MasaDetailNavigator {

    /**
     * Mapping null to an empty string keeps the extra a non-null String.
     */
    private fun intentFor(context: Context, masaId: String?): Intent =
        Intent(context, MasaDetailActivity::class.java).putExtra("MASA_ID_EXTRA_KEY", masaId ?: "")

    @JvmStatic
    fun goToMasaDetail(context: Context, masaId: String?) {
        context.startActivity(intentFor(context, masaId))
    }

    @JvmStatic
    fun open(context: Context, masaId: String?) = goToMasaDetail(context, masaId)

    @JvmStatic
    fun openMasaDetail(fragment: Fragment, masaId: String?) {
        // requireContext throws when the fragment is not attached, so call this only while it is
        // attached.
        fragment.startActivity(intentFor(fragment.requireContext(), masaId))
    }

    @JvmStatic
    fun navigateToDetail(fragment: Fragment, masaId: String?) = openMasaDetail(fragment, masaId)

    @JvmStatic
    fun navigate(fragment: Fragment, masaId: String?) = openMasaDetail(fragment, masaId)

    /**
     * Takes a non-null id, unlike the other entry points.
     */
    @JvmStatic
    fun openFavorite(fragment: Fragment, masaId: String) = openMasaDetail(fragment, masaId)
}
