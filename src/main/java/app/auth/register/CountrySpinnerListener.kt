/*
 * Reacts to a country being picked on the register screen. It shows that country's phone code and
 * icon beside the phone field, writes into the shared isTurkish flag whether the code is "+90",
 * and swaps the phone field's length limit to match. The flag is a Ref.BooleanRef, so code holding
 * the same reference reads the value written here.
 */
package app.auth.register

import android.text.InputFilter
import android.view.View
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import app.binding.RegisterBinding
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.register.RegisterFragmentExternal
import com.dralerex.wellemex.ui.profile.updateaddress.AddressCountry
import kotlin.jvm.internal.Ref

class CountrySpinnerListener(
    private val binding: RegisterBinding,
    private val fragment: RegisterFragmentExternal,
    private val isTurkish: Ref.BooleanRef
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        val selectedItem =
            binding.spinnerCountry.adapter.getItem(position) as AddressCountry

        binding.textViewCountryCode.apply {
            setText(selectedItem.phoneCode)
            setCompoundDrawablesWithIntrinsicBounds(
                selectedItem.drawable,
                null,
                ContextCompat.getDrawable(
                    fragment.requireContext(),
                    R.drawable.spinner_arrow_drawable
                ),
                null
            )
        }

        // Set before the filter step below, which reads it to choose the limit.
        isTurkish.element = selectedItem.phoneCode == "+90"

        binding.textInputEditTextPhone.apply {
            val currentFilters = filters
            val newFilters = mutableListOf<InputFilter>()

            // Drop any existing length limit before applying the one for the selected country
            for(filter in currentFilters){
                if(filter !is InputFilter.LengthFilter){
                    newFilters.add(filter)
                }
            }
            val remainingFilters = newFilters.toTypedArray()

            // Only the length limit is replaced, and every other filter is kept after it; a "+90"
            // code allows 13 characters and any other code allows 20.
            if(isTurkish.element) {
                filters = arrayOf(
                    InputFilter.LengthFilter(13),
                    *remainingFilters
                ) as Array<InputFilter>
            } else {
                filters = arrayOf(
                    InputFilter.LengthFilter(20),
                    *remainingFilters
                ) as Array<InputFilter>

            }
            // Setting the text again with spaces removed passes it through the new filters, so
            // input longer than the new limit is cut down to it.
            setText(
                text.toString().replace(" ", "")
            )
        }

    }
}
