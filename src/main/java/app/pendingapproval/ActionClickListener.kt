/*
 * A click handler whose action is fixed by an integer given at construction. It casts the held
 * activity to the concrete screen type for that action before acting.
 */
package app.pendingapproval

import android.view.View
import app.ui2.BaseActivity
import com.dralerex.wellemex.ui.settings.password.UpdatePasswordActivity
import com.dralerex.wellemex.ui.settings.password.UpdatePassContract
import com.dralerex.wellemex.ui.userlist.pendingapproval.PendingApprovalActivity

// type 0 closes the pending approval screen, any other type sends the password update event
class ActionClickListener(private val activity: BaseActivity<*>, private val type: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // The cast throws ClassCastException if the activity passed with type 0 is not a
                // PendingApprovalActivity; the cast at the other branch likewise needs an
                // UpdatePasswordActivity.
                val cActivity = activity as PendingApprovalActivity
                cActivity.finish()
            }

            else -> {
                val cActivity = activity as UpdatePasswordActivity
                cActivity.viewModel.onSuccess(UpdatePassContract.Submit)
            }
        }
    }
}
