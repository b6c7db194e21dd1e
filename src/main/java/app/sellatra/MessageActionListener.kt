package app.sellatra

import android.view.View
import app.binding.MainScreenBinding
import app.sellatra.dialog.DeleteMessageDialogFragment
import com.dralerex.wellemex.ui.sellatra.MasaMessage
import com.dralerex.wellemex.ui.sellatra.SellaTraActivity
import extensions.hide

/**
 * Delete action of the long-press panel: closes the panel and asks for confirmation; the dialog
 * then deletes the message through the activity.
 */
class MessageActionListener(
    private val binding: MainScreenBinding,
    private val activity: SellaTraActivity,
    private val masaId: String,
    private val message: MasaMessage
) : View.OnClickListener {
    override fun onClick(view: View?) {
        binding.rowFive.hide()
        activity.viewModel.deletingMessage = message
        DeleteMessageDialogFragment().show(activity.supportFragmentManager, null)
    }
}
