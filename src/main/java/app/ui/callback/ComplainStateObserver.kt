package app.ui.callback

import app.deeplink.hide
import app.deeplink.show
import com.dralerex.wellemex.ui.profile.display.complain.ComplainFragment

/**
 * The fragment's binding must be non-null when a state arrives. While in progress, save is hidden
 * and the spinner shown; otherwise the bar is reset.
 */
class ComplainStateObserver(val fragment: ComplainFragment) : (ComplainUserUiState) -> Unit {
   override fun invoke(comUserUiSt: ComplainUserUiState) {
      with(fragment) {
         with(binding!!) {
            userName.setText(comUserUiSt.userName)
            reasonLayout.error = comUserUiSt.reasonError
            when {
               comUserUiSt.inProgress -> buttonBar.run {
                  viewBinding.buttonSave.hide()
                  viewBinding.progressIndicator.show()
               }

               else -> buttonBar.reset()
            }
         }
      }
   }
}
