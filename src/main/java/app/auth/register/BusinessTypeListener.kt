/*
 * Reacts to an index picked from a business-type chooser by setting the fragment's accountType and
 * changing the form to match. Index 0 is a personal account and hides three layouts. Any other
 * index shows those layouts and reads firstDropdown's current text to choose between the company
 * and private-company setups.
 */
package app.auth.register

import app.binding.FormScreenBinding
import extensions.hide
import extensions.show
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.register.RegisterFragment

class BusinessTypeListener(private val binding: FormScreenBinding, private val fragment: RegisterFragment) :
    (Int) -> Unit {
    override fun invoke(index: Int) {
        // Only index 0 counts as personal; every other index, including negative ones, goes to the
        // business branch.
        if (index == 0) {
            fragment.accountType = "personal"
            binding.firstLayout.hide()
            binding.fourthLayout.hint = fragment.getString(R.string.name_surname)
            binding.firstLabel.text = fragment.getString(R.string.name_surname_warning)
            binding.secondLabel.text = fragment.getString(R.string.name_surname_top_warning)
            binding.ninthLayout.hide()
            binding.eighthLayout.hide()
        } else {
            binding.firstLayout.show()
            binding.ninthLayout.show()
            binding.eighthLayout.show()
            // Only text that exactly equals the limited-or-joint-stock string selects the company
            // setup; any other text, including empty, falls to private_company, so the dropdown
            // must be filled in before this runs.
            if (binding.firstDropdown.text.toString() == fragment.getString(R.string.limited_or_joint_stock_company)) {
                fragment.accountType = "limited_or_joint_stock_company"
                binding.fourthLayout.hint = fragment.getString(R.string.company_name)
                binding.firstLabel.text = fragment.getString(R.string.company_warning)
                binding.secondLabel.text = fragment.getString(R.string.company_top_warning)
            } else {
                fragment.accountType = "private_company"
                binding.fourthLayout.hint = fragment.getString(R.string.name_surname)
                binding.firstLabel.text = fragment.getString(R.string.name_surname_warning)
                binding.secondLabel.text = fragment.getString(R.string.name_surname_top_warning)
            }
        }
    }
}
