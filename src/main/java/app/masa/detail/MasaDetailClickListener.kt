/*
 * Click handlers for the manage-masa sheet. One opens the participants dialog for the masa id. The
 * other starts the edit screen through the hosting MasaDetailActivity's launcher and then closes
 * the sheet.
 */
package app.masa.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.attendees.ParticipantsDialogFragment
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.dralerex.wellemex.ui.masa.edit.MasaEditActivity

class ShowParticipantsClickListener(val masaId: String, val fragment: ManageMasaDialogFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val dialogFragment = ParticipantsDialogFragment().apply {
            arguments = Bundle().apply {
                putString("MASA_ID_EXTRA_KEY", masaId)
            }
        }
        // The dialog is added to the activity's fragment manager rather than the sheet's child
        // manager, so dismissing the sheet does not remove it.
        dialogFragment.show(fragment.requireActivity().supportFragmentManager, null)
    }
}

class EditMasaClickListener(val fragment: ManageMasaDialogFragment,val masaId:String) : View.OnClickListener {
    override fun onClick(view: View?) {
        // When the host is any other activity, no screen opens, but the sheet is still dismissed.
        if (fragment.activity is MasaDetailActivity) {
            val intent = Intent(fragment.requireContext(), MasaEditActivity::class.java).apply {
                putExtra("MASA_ID_EXTRA_KEY", masaId)
            }
            (fragment.activity as MasaDetailActivity).shareLauncher.launch(intent)
        }
        fragment.dismiss()
    }

}
