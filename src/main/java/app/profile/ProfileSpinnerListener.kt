/*
 * Reacts to a dropdown pick on one of two screens, chosen by mode. The untyped target is cast to
 * the matching screen on each click, so a mismatched mode throws ClassCastException. On the
 * profile screen the pick stores the company type and relabels the name field. On the fragment it
 * shows the country's phone code and flag and resets the phone field's length limit.
 */
package app.profile

import android.text.InputFilter
import android.view.View
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import app.binding.ProfileUpdateBinding
import app.binding.UpdatePhoneEmailBinding
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateAction
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateActivity
import com.dralerex.wellemex.ui.profile.updateaddress.AddressCountry
import com.dralerex.wellemex.ui.profile.updatephone.input.UpdatePhoneEmailFragment

class ProfileSpinnerListener(
    private val target: Any,
    private val mode: Int
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, idx: Long) {
        when (mode) {
            // Company type picked on the profile update screen
            0 -> {
                val activity = target as ProfileUpdateActivity
                // Clears any earlier validation error as soon as a type is picked.
                activity.binding.textInputLayoutBusinessType.error = null
                // Only position 0 means private company. Every other position is treated as
                // limited or joint stock.
                if (position == 0) {
                    activity.viewModel.onAction(ProfileUpdateAction.TaxOfficeChanged("private_company"))
                    // Passing false writes the label without filtering the dropdown's suggestions.
                    activity.binding.spinnerBusinessType.setText(activity.getString(R.string.private_company),false)
                    activity.binding.textInputLayoutName.hint = activity.getString(R.string.name_surname)
                } else {
                    activity.viewModel
                        .onAction(ProfileUpdateAction.TaxOfficeChanged("limited_or_joint_stock_company"))
                    activity.binding.spinnerBusinessType.setText(activity.getString(R.string.limited_or_joint_stock_company),false)
                    activity.binding.textInputLayoutName.hint = activity.getString(R.string.company_name)
                }
            }
            // Country code picked on the phone/e-mail update screen
            else -> {
                val fragment = target as UpdatePhoneEmailFragment
                // Each binding!! throws if the fragment's binding is null, and the adapter must
                // hold AddressCountry items.
                val item = (fragment.binding!! as UpdatePhoneEmailBinding).spinnerCountry.adapter.getItem(position) as AddressCountry
                (fragment.binding!! as UpdatePhoneEmailBinding).textViewCountryCode.text = item.phoneCode
                (fragment.binding!! as UpdatePhoneEmailBinding).textViewCountryCode.setCompoundDrawablesWithIntrinsicBounds(
                    item.drawable, null,
                    ContextCompat.getDrawable(
                        fragment.requireContext(),
                        R.drawable.spinner_arrow_drawable
                    ), null
                )

                // This is true only for the +90 code, and it selects the length limit below.
                fragment.initialized = item.phoneCode == "+90"

                val currentFilter = (fragment.binding!! as UpdatePhoneEmailBinding).textInputEditTextPhone.filters
                // Old LengthFilters are dropped first so that repeated picks don't stack limits.
                // All other filters are kept behind the new one.
                val filterArray = currentFilter.filter { it !is InputFilter.LengthFilter }.toTypedArray()
                // Re-setting the text afterwards runs it through the new filters, so spaces are
                // removed and the text is cut to the limit. Example: 15 digits under +90 keep only
                // the first 13.
                if (fragment.initialized) {
                    (fragment.binding!! as UpdatePhoneEmailBinding).textInputEditTextPhone.filters =
                        arrayOf(InputFilter.LengthFilter(13), *filterArray)
                } else {
                    (fragment.binding!! as UpdatePhoneEmailBinding).textInputEditTextPhone.filters =
                        arrayOf(InputFilter.LengthFilter(20), *filterArray)
                }
                (fragment.binding!! as UpdatePhoneEmailBinding).textInputEditTextPhone.setText(
                    (fragment.binding!! as UpdatePhoneEmailBinding).textInputEditTextPhone.text.toString().replace(" ", "")
                )
            }
        }
    }
}
