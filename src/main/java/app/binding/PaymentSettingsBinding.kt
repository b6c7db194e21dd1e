/*
 * Inflates activity_payment_settings with no parent and wires its four required children into a
 * binding in one step. There is no separate bind, so a binding can only come from a fresh
 * inflation.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.StateLayout

/**
 * Binding of activity_payment_settings, the saved-cards screen.
 */
class PaymentSettingsBinding(
    private val rootView: LinearLayout,
    val buttonAddCard: Button,
    val recyclerView: RecyclerView,
    val stateView: StateLayout,
    val toolbar: Toolbar,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PaymentSettingsBinding {
            // With no parent, the root gets no container layout parameters and is never attached
            // here.
            val view = inflater.inflate(R.layout.activity_payment_settings, null, false)
            // Fails with the id's resource name when the layout lacks a required view
            fun <V : View> required(id: Int): V = ViewBindings.findChildViewById<V>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments are evaluated left to right, so the root cast runs first, and a wrong root
            // type throws ClassCastException before any child is checked. Each required call
            // infers V from the parameter it fills.
            return PaymentSettingsBinding(
                view as LinearLayout,
                required(R.id.buttonAddCard),
                required(R.id.recyclerView),
                required(R.id.stateView),
                required(R.id.toolbar),
            )
        }
    }
}
