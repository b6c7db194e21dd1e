/*
 * When the submit signal is true, collects the form into a copy of the shared model, validates it
 * and posts it. Rules come from the checked rule CheckBoxes only while the rules switch is on,
 * plus the trimmed custom rule when the other option is checked. Each empty field becomes a key
 * with a null message for validateFields. Only a false result sets submitPending before postMasa,
 * so that SubmitResultObserver reacts.
 */
package brividex.listeners

import androidx.core.view.children
import databinding.FragmentCreateMasaTwoBinding
import com.dralerex.wellemex.ui.brividex.BriviDexViewModel
import com.dralerex.wellemex.ui.brividex.createmasatwo.BriviDexTwoFragment
import com.dralerex.wellemex.ui.brividex.createmasatwo.BriviDexTwoViewModel
import kotlin.jvm.internal.Ref

class SubmitClickHandler(
    private val fragment: BriviDexTwoFragment,
    private val binding: FragmentCreateMasaTwoBinding,
    private val submitPending: Ref.BooleanRef,
    private val masaViewModel: Lazy<BriviDexViewModel>,
    private val briviDexTwoViewModel: Lazy<BriviDexTwoViewModel>
) : Function1<Boolean, Unit> {

    override fun invoke(isClicked: Boolean) {
        if (isClicked) {

            // Null adapter entries are dropped before the list becomes the media.
            val selectedImages = fragment.imageAdapter.items.filterNotNull().toMutableList()
            val description = binding.textInputEditTextMasaDesc.text?.toString() ?: ""
            val guestCount = binding.guestView.getDataList()
            val hasOtherOption = binding.switchButtonRules.isChecked

            val selectedRules = if (hasOtherOption) {
                // IsCheckedCheckBoxPredicate removes unchecked boxes and checkBoxOther, so
                // CheckBoxTextMapper only receives CheckBoxes.
                binding.linearLayoutCheckBoxGroup.children
                    .filter(IsCheckedCheckBoxPredicate)
                    .map(CheckBoxTextMapper)
                    .toMutableList()
            } else {
                mutableListOf()
            }

            if (hasOtherOption && binding.checkBoxOther.isChecked) {
                val customOption = binding.textInputEditTexOtherRule.text.toString().trim()
                selectedRules.add(customOption)
            }

            val masaModel = masaViewModel.value.getMasaModel().copy()
            masaModel.media = selectedImages
            masaModel.description = description
            masaModel.guests = guestCount
            masaModel.rules = selectedRules

            // Resolves the lazily created view model before validating
            briviDexTwoViewModel.value
            val missingFields = ArrayList<BriviDexTwoField>()
            if (masaModel.media.isNullOrEmpty()) {
                missingFields.add(BriviDexTwoField.MEDIA)
            }
            if (masaModel.description.isNullOrEmpty()) {
                missingFields.add(BriviDexTwoField.DESCRIPTION)
            }
            if (masaModel.guests.isNullOrEmpty()) {
                missingFields.add(BriviDexTwoField.GUESTS)
            }
            // A blank custom rule trims to an empty string: with the switch on, one checked rule
            // and other set to "  ", the list is [rule, ""], which flags RULES.
            if (masaModel.rules.isNullOrEmpty() || masaModel.rules?.contains("") == true) {
                missingFields.add(BriviDexTwoField.RULES)
            }

            val errors: Map<BriviDexTwoField, String?> = missingFields.associateWith { null }

            val hasErrors: Boolean = fragment.validateFields(errors)
            if (!hasErrors) {
                // Set before postMasa because the result observer ignores every result while this
                // is false.
                submitPending.element = true
                masaViewModel.value.postMasa(masaModel)
            }
        }
    }
}
