/*
 * Screens call inflate to build the layout and get back one object holding its root and four child
 * views, each looked up once by id, so later code uses typed properties instead of searching the
 * view tree.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.PinEditTextLayout
import com.dralerex.wellemex.ui.custom.ProgressButton

/**
 * Binding of fragment_update_phone_email_validate: the welcome text, the code inputs, the countdown
 * text and the continue button.
 */
class FragmentUpdatePhoneEmailValidateBinding(
    private val rootView: LinearLayout,
    val textWelcome: TextView,
    val pinEditTextLayout: PinEditTextLayout,
    val textCounter: TextView,
    val buttonContinue: ProgressButton,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentUpdatePhoneEmailValidateBinding {
            // Inflated with attachToParent false so that inflate returns the layout root itself
            // rather than the parent; the cast fails when the layout's root is not a LinearLayout.
            val root = inflater.inflate(R.layout.fragment_update_phone_email_validate, parent, false) as LinearLayout
            // Attaching by hand keeps that root as the result; with a null parent the flag has no
            // effect.
            if (attachToParent) parent?.addView(root)
            // A missing id yields null, which the non-null constructor parameters reject at once.
            return FragmentUpdatePhoneEmailValidateBinding(
                root,
                root.findViewById(R.id.textWelcome),
                root.findViewById(R.id.pinEditTextLayout),
                root.findViewById(R.id.textCounter),
                root.findViewById(R.id.buttonContinue),
            )
        }
    }
}
