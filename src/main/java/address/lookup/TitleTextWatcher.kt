/*
 * Listens to edits of the venue title field and removes the error shown under it.
 */
package address.lookup

import android.text.Editable
import android.text.TextWatcher
import app.binding.FragmentMapAddressDetailBinding

/**
 * Clears the "field can not be empty" error of the venue title as soon as the title is edited.
 */
class TitleTextWatcher(private val binding: FragmentMapAddressDetailBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Runs after every change, even one that leaves the title empty, so the error stays cleared
     * until something sets it again.
     */
    override fun afterTextChanged(s: Editable?) {
        binding.textInputLayoutTitle.error = null
    }
}
