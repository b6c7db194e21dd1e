/*
 * Opens a chosen draft. It casts the clicked item to MasaModel, dismisses the drafts dialog, and
 * starts BriviDexActivity with the draft's id under MASA_ID_EXTRA_KEY.
 */
package app.drafts

import android.content.Intent
import com.dralerex.wellemex.ui.brividex.BriviDexActivity
import com.dralerex.wellemex.ui.brividex.MasaModel

class BriviDexNavigator(private val fragment: DraftsDialogFragment) : Function1<Any?, Unit> {

    override fun invoke(item: Any?) {
        val model = item as MasaModel
        fragment.dismiss()
        val context = fragment.requireContext()
        val intent = Intent(context, BriviDexActivity::class.java)
            .putExtra("MASA_ID_EXTRA_KEY", model.id)
        fragment.startActivity(intent)

    }
}
