/*
 * Sends each finished edit of the complaint text to the fragment's ViewModel as a TextChanged
 * event and clears the field's error; the other two callbacks do nothing.
 */
package app.ui.callback

import android.text.Editable
import android.text.TextWatcher
import com.dralerex.wellemex.ui.profile.display.complain.ComplainFragment
import com.dralerex.wellemex.ui.profile.display.complain.CheckBoxChangeListener

class ComplainTextWatcher(val fragment: ComplainFragment) : TextWatcher {
   override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

   override fun afterTextChanged(editable: Editable?) = fragment.run {
      viewModel.onSuccess(CheckBoxChangeListener.TextChanged(editable))
      // Clearing after each edit removes a stale validation error as soon as the user types.
      binding!!.textInputLayoutComplain.error = null
   }

   override fun onTextChanged(
      s: CharSequence?,
      start: Int,
      before: Int,
      count: Int
   ) = Unit
}
