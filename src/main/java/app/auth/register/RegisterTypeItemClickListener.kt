/*
 * Switches the register form between two account kinds when a list item is picked: position 0 sets
 * the name-and-surname hint and warnings, and any other position sets the company ones. Both cases
 * first clear the error on firstLayout, so an error left from the previous kind does not remain.
 */
package app.auth.register

import android.view.View
import android.widget.AdapterView
import app.binding.FormScreenBinding
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.register.RegisterFragment

class RegisterTypeItemClickListener(
    private val binding: FormScreenBinding,
    private val fragment: RegisterFragment,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        p0: AdapterView<*>?,
        p1: View?,
        p2: Int,
        p3: Long,
    ) {
        // Only the position decides the outcome; the parent, view and row id are ignored.
        when (p2) {
            0 -> {
                binding.firstLayout.error = null
                binding.fourthLayout.hint = fragment.getString(R.string.name_surname)
                binding.firstLabel.text = fragment.getString(R.string.name_surname_warning)
                binding.secondLabel.text = fragment.getString(R.string.name_surname_top_warning)
            }
            else -> {
                binding.firstLayout.error = null
                binding.fourthLayout.hint = fragment.getString(R.string.company_name)
                binding.firstLabel.text = fragment.getString(R.string.company_warning)
                binding.secondLabel.text = fragment.getString(R.string.company_top_warning)
            }
        }
    }
}
