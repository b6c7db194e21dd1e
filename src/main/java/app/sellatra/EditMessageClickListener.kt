/*
 * Reads the edit panel's note input when the click happens and forwards it, with the chat and
 * message ids, to the activity's view model. The panel closes whether or not anything was sent.
 */
package app.sellatra

import android.view.View
import app.binding.MainScreenBinding
import com.dralerex.wellemex.ui.sellatra.MasaMessage
import com.dralerex.wellemex.ui.sellatra.SellaTraActivity
import extensions.hide

/**
 * Save icon of the edit panel: sends the edited text of the message and closes the panel. An
 * empty text is not sent.
 */
class EditMessageClickListener(
    private val binding: MainScreenBinding,
    private val activity: SellaTraActivity,
    private val masaId: String,
    private val message: MasaMessage
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val text = binding.noteInput.text.toString()
        // Only empty text is skipped; text made only of spaces still goes to editMessage.
        if (text.isNotEmpty()) {
            activity.viewModel.editMessage(masaId, message.id, text)
        }
        binding.bottomPanel.hide()
    }
}
