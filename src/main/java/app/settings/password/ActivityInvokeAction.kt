/*
 * Action with no arguments that passes the UpdatePasswordActivity to DetailNavigator.navigate when
 * invoked.
 */
package app.settings.password

import app.navigation.DetailNavigator
import com.dralerex.wellemex.ui.settings.password.UpdatePasswordActivity

class ActivityInvokeAction(private val activity : UpdatePasswordActivity) : () -> Unit {
override fun invoke() {
        DetailNavigator.navigate(this.activity)
    }
}
