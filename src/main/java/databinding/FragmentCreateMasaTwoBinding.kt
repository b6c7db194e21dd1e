/*
 * Holds the second create-masa step's views: image list with its sort button, description field,
 * guest picker, rule checkboxes with an other-rule field and switch, error lines, and four guide
 * indicators. inflate makes the tree, and bind looks each view up by id and passes them in
 * constructor order.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.createmasatwo.custom.GuestsView
import com.dralerex.wellemex.ui.custom.BriviDexGuideIndicatorLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Binding for fragment_create_masa_two: step 2 of creating a masa (photos, description, guests, rules). The root is also the scroll view.
 */
class FragmentCreateMasaTwoBinding(
    private val rootView: NestedScrollView,
    @JvmField val buttonImagesSort: MaterialButton,
    @JvmField val checkBoxOther: CheckBox,
    @JvmField val briviDexGuideIndicatorLayoutDesc: BriviDexGuideIndicatorLayout,
    @JvmField val briviDexGuideIndicatorLayoutImage: BriviDexGuideIndicatorLayout,
    @JvmField val briviDexGuideIndicatorMasaGuests: BriviDexGuideIndicatorLayout,
    @JvmField val briviDexGuideIndicatorMasaRules: BriviDexGuideIndicatorLayout,
    @JvmField val guestView: GuestsView,
    @JvmField val linearLayoutCheckBoxGroup: LinearLayout,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val recyclerViewImages: RecyclerView,
    @JvmField val switchButtonRules: SwitchMaterial,
    @JvmField val textInputEditTexOtherRule: TextInputEditText,
    @JvmField val textInputEditTextMasaDesc: TextInputEditText,
    @JvmField val textInputLayoutMasaDesc: TextInputLayout,
    @JvmField val textInputLayoutOtherRule: TextInputLayout,
    @JvmField val textViewGuestError: TextView,
    @JvmField val textViewMediaError: TextView,
    @JvmField val textViewRulesError: TextView,
) : ViewBinding {

    /**
     * Typed as NestedScrollView so callers need no cast.
     */
    override fun getRoot(): NestedScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCreateMasaTwoBinding {
            // Never attaches during inflation, so the return value is this layout's root even when
            // a parent is given; the parent only lends layout params.
            val view = inflater.inflate(R.layout.fragment_create_masa_two, parent, false)
            if (attachToParent) {
                // With attachToParent true and a null parent, the null check skips adding and
                // nothing reports it.
                parent?.addView(view)
            }
            return bind(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentCreateMasaTwoBinding = inflate(inflater, null, false)

        /**
         * Usable on a tree inflated elsewhere; the cast in the first argument fails before any
         * lookup when the root is another view class.
         */
        @JvmStatic
        fun bind(view: View): FragmentCreateMasaTwoBinding {
            // Fails with the resource name of the first required view the layout lacks.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Positional: every argument must stay in step with the constructor. The root fills
            // both rootView and scrollView; after the cast in the first argument, view is
            // smart-cast, so it can be passed again, and the layout needs no child with a
            // scrollView id.
            return FragmentCreateMasaTwoBinding(
                view as NestedScrollView,
                required(R.id.buttonImagesSort),
                required(R.id.checkBoxOther),
                required(R.id.briviDexGuideIndicatorLayoutDesc),
                required(R.id.briviDexGuideIndicatorLayoutImage),
                required(R.id.briviDexGuideIndicatorMasaGuests),
                required(R.id.briviDexGuideIndicatorMasaRules),
                required(R.id.guestView),
                required(R.id.linearLayoutCheckBoxGroup),
                view,
                required(R.id.recyclerViewImages),
                required(R.id.switchButtonRules),
                required(R.id.textInputEditTexOtherRule),
                required(R.id.textInputEditTextMasaDesc),
                required(R.id.textInputLayoutMasaDesc),
                required(R.id.textInputLayoutOtherRule),
                required(R.id.textViewGuestError),
                required(R.id.textViewMediaError),
                required(R.id.textViewRulesError),
            )
        }
    }
}

