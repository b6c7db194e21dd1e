/*
 * Wraps the settings screen's toolbar and five row containers, built in one step by inflating the
 * layout and looking up each row by id on the root.
 */
package app.binding

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.dralerex.wellemex.R

/**
 * Binding of activity_settings: a toolbar above the settings rows (privacy policy, password,
 * payment methods, logout, delete account).
 */
class ActivitySettingsBinding(
    private val rootView: LinearLayout,
    val toolbar: Toolbar,
    val linearLayoutPrivacy: LinearLayout,
    val linearLayoutPasswordUpdate: LinearLayout,
    val linearLayoutPayment: LinearLayout,
    val linearLayoutLogout: LinearLayout,
    val linearLayoutDeleteAccount: LinearLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySettingsBinding {
            // Inflated with no parent; the as-cast throws ClassCastException if the layout's root
            // is not a LinearLayout. Unlike bind in the other bindings, View.findViewById also
            // matches the root itself and searches all descendants.
            val root = inflater.inflate(R.layout.activity_settings, null, false) as LinearLayout
            // Arguments map to the constructor by position, so the rows must keep its parameter
            // order; all five are LinearLayout, so a swap would still compile.
            return ActivitySettingsBinding(
                root,
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.linearLayoutPrivacy),
                root.findViewById(R.id.linearLayoutPasswordUpdate),
                root.findViewById(R.id.linearLayoutPayment),
                root.findViewById(R.id.linearLayoutLogout),
                root.findViewById(R.id.linearLayoutDeleteAccount),
            )
        }
    }
}
