package app.ui2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.wellemex.common.Kind
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class StateViewModel : ViewModel() {
    abstract fun onSuccess(data: Kind)
    abstract fun onError(error: Exception)

    /** Hands the action of a tapped message button to [onSuccess]; a missing action does nothing. */
    fun handleAction(action: Kind?) {
        if (action != null) onSuccess(action)
    }

    fun launch(action: suspend () -> Unit): Job {
        // action and onError both run on an IO thread. The job is cancelled when viewModelScope
        // is.
        return viewModelScope.launch(Dispatchers.IO) {
            try {
                action()
            } catch (e: Exception) {
                onError(e)
            }
        }
    }
}
