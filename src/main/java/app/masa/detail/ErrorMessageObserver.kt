/*
 * With a non-null error, joins through the activity using the amount converted to an Int; a null
 * error does nothing.
 */
package app.masa.detail

import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity

class ErrorMessageObserver(private val activity: MasaDetailActivity) : (String?, Number) -> Unit {

    override fun invoke(error: String?, expenseAmount: Number) {
        if (error != null) {
            activity.joinMasa(expenseAmount.toInt(), error)
        }
    }
}
