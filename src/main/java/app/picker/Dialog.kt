package app.picker

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import selection.SelectionCallback

/**
 * Single-choice picker for a dropdown registration question. The current answer starts checked;
 * picking an option hands it to the callback and closes the dialog.
 */
class Dialog(
    private val current: String,
    private val options: List<String>,
    private val callback: SelectionCallback,
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        val items = options.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(items, items.indexOf(current)) { dialog, which ->
                callback.onSelected(items[which])
                dialog.dismiss()
            }
            .create()
    }
}
