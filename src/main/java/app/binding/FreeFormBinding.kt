/*
 * Inflates or binds step three of the free masa creation flow: a NestedScrollView holding the masa
 * type switch, three radio buttons, the expenses input with its layout, and a
 * BriviDexGuideIndicatorLayout. The one-argument inflate forwards a null parent and no attach. The
 * three-argument one inflates the view detached, optionally adds it, and then binds. The fields
 * are @JvmField so Java callers read them directly, while the root is private and exposed only by
 * getRoot.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.BriviDexGuideIndicatorLayout
import com.dralerex.wellemex.ui.custom.MasaSwitchButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Binding for fragment_create_masa_three_free: step 3 of creating a free masa (how expenses are shared).
 */
class FreeFormBinding(
    private val rootView: NestedScrollView,
    @JvmField val briviDexGuideIndicatorLayoutMasaExpenses: BriviDexGuideIndicatorLayout,
    @JvmField val masaSwitchButtonMasaType: MasaSwitchButton,
    @JvmField val radioButton1: RadioButton,
    @JvmField val radioButton2: RadioButton,
    @JvmField val radioButton3: RadioButton,
    @JvmField val textInputEditTextMasaExpenses: TextInputEditText,
    @JvmField val textInputLayoutMasaExpenses: TextInputLayout,
) : ViewBinding {

    override fun getRoot(): NestedScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FreeFormBinding {
            val view = inflater.inflate(R.layout.fragment_create_masa_three_free, parent, false)
            // The add runs before bind, so when attaching, the bound root is already a child of
            // parent.
            if (attachToParent) {
                parent?.addView(view)
            }
            return bind(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FreeFormBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): FreeFormBinding {
            // Fails with the resource name of the first required view the layout lacks.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Lookups run in declaration order after the root cast. With several views missing,
            // the error names briviDexGuideIndicatorLayoutMasaExpenses before any of the others.
            return FreeFormBinding(
                view as NestedScrollView,
                required(R.id.briviDexGuideIndicatorLayoutMasaExpenses),
                required(R.id.masaSwitchButtonMasaType),
                required(R.id.radioButton1),
                required(R.id.radioButton2),
                required(R.id.radioButton3),
                required(R.id.textInputEditTextMasaExpenses),
                required(R.id.textInputLayoutMasaExpenses),
            )
        }
    }
}

