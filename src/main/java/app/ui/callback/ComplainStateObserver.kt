/*
 * Renders a ComplainUserUiState onto the ComplainFragment view: the user name, the reason error,
 * and, while inProgress is true, the save button swapped for a progress indicator.
 */
package app.ui.callback

import extensions.hide
import extensions.show
import com.dralerex.wellemex.ui.profile.display.complain.ComplainFragment

class ComplainStateObserver(val fragment: ComplainFragment) : (ComplainUserUiState) -> Unit {
   override fun invoke(comUserUiSt: ComplainUserUiState) {
      with(fragment) {
         // Binding is force-unwrapped, so a state delivered after the view is gone throws.
         with(binding!!) {
            textViewUserName.setText(comUserUiSt.userName)
            textInputLayoutComplain.error = comUserUiSt.reasonError
            when {
               comUserUiSt.inProgress -> progressButton.run {
                  viewBinding.buttonSave.hide()
                  viewBinding.progressIndicator.show()
               }

               else -> progressButton.hideLoading()
            }
         }
      }
   }
}
