/*
 * onCreateDialog copies the map's keys into an array, so each tick's index maps back to a key. The
 * checked array starts from the map's values, and an absent or false value starts unchecked. Ticks
 * write straight into the caller's map, so they remain even if the dialog is dismissed without OK.
 * The listener gets a LinkedHashMap copy taken at the moment OK is pressed.
 */
package app.options

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Multi-select picker of a registration question: every option with a check box, checked as in
 * [options]. Ticking edits [options] itself; the confirm button hands the map, in the options'
 * order, to [listener] and closes the dialog.
 */
class OptionsPickerDialog(
    private val options: MutableMap<String, Boolean>,
    private val listener: OptionsResultListener,
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        val keys = options.keys.toTypedArray()
        val checked = BooleanArray(keys.size) { options[keys[it]] == true }
        return AlertDialog.Builder(requireContext())
            .setMultiChoiceItems(keys, checked) { _, which, isChecked ->
                options[keys[which]] = isChecked
            }
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                listener.onOptionsResult(LinkedHashMap(options))
                dialog.dismiss()
            }
            .create()
    }
}
