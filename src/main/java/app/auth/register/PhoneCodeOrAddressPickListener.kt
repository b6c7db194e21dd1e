/*
 * Serves two kinds of dropdown with one item-click listener, chosen by mode. Mode 0 shows the
 * picked country's phone code and flag on the register form, records whether "+90" was chosen, and
 * resets the phone field's length limit to match. Other modes clear the dropdown's error and
 * forward the picked item to a callback.
 */
package app.auth.register

import android.text.InputFilter
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.register.RegisterFragment
import com.dralerex.wellemex.ui.profile.updateaddress.AddressCountry
import app.binding.FormScreenBinding
import kotlin.jvm.internal.Ref

/**
 * The three Any parameters are cast according to mode. Mode 0 expects a FormScreenBinding, a
 * RegisterFragment and a Ref.BooleanRef. Any other mode expects a MaterialAutoCompleteTextView, an
 * (Any?) -> Any? callback and an ArrayAdapter. A mismatch throws ClassCastException on click.
 */
class PhoneCodeOrAddressPickListener(
    private val viewOrBinding: Any,
    private val hostOrCallback: Any,
    private val stateOrAdapter: Any,
    private val mode: Int
) : AdapterView.OnItemClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (mode) {
            // Country code picked on the register form
            0 -> {
                val titleBinding = viewOrBinding as FormScreenBinding
                val fragment = hostOrCallback as RegisterFragment
                val isDefaulSelected = stateOrAdapter as Ref.BooleanRef

                // The item comes from the binding's country dropdown adapter, not from parent, so
                // position must index that adapter's list.
                val item = titleBinding.secondDropdown.adapter.getItem(position) as AddressCountry
                val phoneCode = item.phoneCode
                val dropdown = titleBinding.thirdLabel
                // The label shows the chosen code, for example "+90".
                dropdown.text = phoneCode

                // Puts the flag drawable on the left and the spinner arrow on the right; top and
                // bottom stay empty.
                dropdown.setCompoundDrawablesWithIntrinsicBounds(
                    item.drawable, null,
                    ContextCompat.getDrawable(
                        fragment.requireContext(),
                        R.drawable.spinner_arrow_drawable
                    ), null
                )

                // The shared flag is written before the filters are rebuilt because the branch
                // below reads it.
                isDefaulSelected.element = item.phoneCode == "+90"

                val inputPhone = titleBinding.sixthInput
                // Reading the current filters first keeps any non-length filters the field already
                // has.
                val currentFilter = inputPhone.filters
                // Every existing LengthFilter is dropped so repeated picks replace the limit
                // instead of stacking it. Other filters are kept after the new one.
                val filterList = currentFilter.filter { it !is InputFilter.LengthFilter }
                val filterArray = filterList.toTypedArray()
                if (isDefaulSelected.element) {
                    // The limit is 13 characters for "+90" and 20 otherwise.
                    inputPhone.filters = arrayOf(InputFilter.LengthFilter(13), *filterArray)
                } else {
                    // Any code other than "+90", such as "+49", gets the 20-character limit.
                    inputPhone.filters = arrayOf(InputFilter.LengthFilter(20), *filterArray)
                }
                // Re-setting the text sends it through the new filters. For example, 15 characters
                // without spaces become 13 after picking "+90".
                inputPhone.setText(
                    inputPhone.text.toString().replace(" ", "")
                )
            }
            // Generic dropdown: clear the error and pass the picked item on
            else -> {
                // The view is the dropdown itself, so the pick clears that dropdown's own error.
                val textView = viewOrBinding as MaterialAutoCompleteTextView
                // The callback's return value is ignored.
                val onItemClick = hostOrCallback as (Any?) -> Any?
                val adapter = stateOrAdapter as ArrayAdapter<*>
                textView.error = null
                // The callback gets the adapter's item at the clicked position as Any?, so the
                // callback has to cast it itself.
                onItemClick(adapter.getItem(position))
            }
        }
    }
}
