/*
 * Takes a value chosen through the selection callback, keeps it on the dropdown holder as
 * selectedValue (which validate reads), and shows it trimmed in the holder's edit text.
 */
package app.input

import app.binding.QuestionsTextOrDropdownLayoutBinding
import selection.SelectionCallback

class DropdownSelectionListener(
    private val holder: RegistrationQuestionsAdapter.DropdownQuestionViewHolder,
    private val binding: QuestionsTextOrDropdownLayoutBinding
) : SelectionCallback {

    override fun onSelected(result: String) {
        holder.selectedValue = result
        binding.editText.setText(result.trim().trimEnd('\n'))
    }
}
