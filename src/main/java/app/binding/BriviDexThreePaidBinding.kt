/*
 * Binds the 34 views of layout brivi_dex_three_paid under a NestedScrollView root, among them fee
 * and expense inputs, ticket and time rows, radio buttons, an e-mail input with its chip group,
 * and four guide indicators. inflate hands the new root to bind, which casts it first and then
 * requires each id below it in constructor order. A missing id raises a NullPointerException
 * naming the first absent one. Every view is required, so adding or removing a view in the layout
 * means changing both the constructor and bind, at the same position.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.BriviDexGuideIndicatorLayout
import com.dralerex.wellemex.ui.custom.MasaSwitchButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Views of layout brivi_dex_three_paid.
 */
class BriviDexThreePaidBinding(
    val rootView: NestedScrollView,
    val briviDexGuideIndicatorLayoutMasaTicket: BriviDexGuideIndicatorLayout,
    val masaSwitchButtonMasaType: MasaSwitchButton,
    val textInputLayoutMasaFee: TextInputLayout,
    val textInputEditTextFee: TextInputEditText,
    val textInputLayoutMasaExpenses: TextInputLayout,
    val textInputEditTextMasaExpenses: TextInputEditText,
    val switchButtonTicket: SwitchMaterial,
    val textViewTicketError: TextView,
    val linearLayoutStartTime: LinearLayout,
    val textViewStartTime: TextView,
    val linearLayoutEndTime: LinearLayout,
    val textViewEndTime: TextView,
    val radioButton1: RadioButton,
    val radioButton2: RadioButton,
    val radioButton3: RadioButton,
    val textViewCancellationRuleError: TextView,
    val textInputLayoutEmail: TextInputLayout,
    val textInputEditTextEmail: TextInputEditText,
    val buttonAddEmail: Button,
    val textViewEmailError: TextView,
    val chipGroupEmail: ChipGroup,
    val briviDexGuideIndicatorLayoutMasaFee: BriviDexGuideIndicatorLayout,
    val briviDexGuideIndicatorLayoutMasaExpenses: BriviDexGuideIndicatorLayout,
    val briviDexGuideIndicatorLayoutCancellationRules: BriviDexGuideIndicatorLayout,
    val linearLayoutCancellationRules: LinearLayout,
    val textViewNetAmountTitle: TextView,
    val textViewNetAmount: TextView,
    val absentMasaPaidTypeFixed: RadioButton,
    val absentMasaPaidTypeOptional: RadioButton,
    val absentMasaPaidTypeFree: RadioButton,
    val absentMasaPaidPriceLayout: TextInputLayout,
    val absentMasaPaidPriceEditText: TextInputEditText,
    val artistsRadioGroup: RadioGroup,
    val participantsVisibilityYesBtn: RadioButton,
) : ViewBinding {
    // Returns the NestedScrollView with its own type, so callers can scroll it without a cast.
    override fun getRoot(): NestedScrollView = rootView

    companion object {
        /**
         * There is no overload without a parent; a caller with none passes null and false.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BriviDexThreePaidBinding {
            // attachToRoot false makes inflate return the scroll view itself; parent, when given,
            // only supplies LayoutParams from the root's XML attributes.
            val view = inflater.inflate(R.layout.brivi_dex_three_paid, parent, false)
            // A null parent with attachToParent true is skipped by the safe call and leaves the
            // view unattached.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Because findChildViewById searches only the children of view, the root's own id never
         * counts as one of the required views.
         */
        @JvmStatic
        fun bind(view: View): BriviDexThreePaidBinding {
            // Fails with the resource name of the first required view the layout lacks.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments are positional, and several neighbours share a class: radioButton1 to
            // radioButton3 and the three absentMasaPaidType buttons are all RadioButton. Swapping
            // two of them still compiles and binds the wrong button with no error, since the casts
            // from required catch only a mismatch of class.
            return BriviDexThreePaidBinding(
                view as NestedScrollView,
                required(R.id.briviDexGuideIndicatorLayoutMasaTicket),
                required(R.id.masaSwitchButtonMasaType),
                required(R.id.textInputLayoutMasaFee),
                required(R.id.textInputEditTextFee),
                required(R.id.textInputLayoutMasaExpenses),
                required(R.id.textInputEditTextMasaExpenses),
                required(R.id.switchButtonTicket),
                required(R.id.textViewTicketError),
                required(R.id.linearLayoutStartTime),
                required(R.id.textViewStartTime),
                required(R.id.linearLayoutEndTime),
                required(R.id.textViewEndTime),
                required(R.id.radioButton1),
                required(R.id.radioButton2),
                required(R.id.radioButton3),
                required(R.id.textViewCancellationRuleError),
                required(R.id.textInputLayoutEmail),
                required(R.id.textInputEditTextEmail),
                required(R.id.buttonAddEmail),
                required(R.id.textViewEmailError),
                required(R.id.chipGroupEmail),
                required(R.id.briviDexGuideIndicatorLayoutMasaFee),
                required(R.id.briviDexGuideIndicatorLayoutMasaExpenses),
                required(R.id.briviDexGuideIndicatorLayoutCancellationRules),
                required(R.id.linearLayoutCancellationRules),
                required(R.id.textViewNetAmountTitle),
                required(R.id.textViewNetAmount),
                required(R.id.absentMasaPaidTypeFixed),
                required(R.id.absentMasaPaidTypeOptional),
                required(R.id.absentMasaPaidTypeFree),
                required(R.id.absentMasaPaidPriceLayout),
                required(R.id.absentMasaPaidPriceEditText),
                required(R.id.artistsRadioGroup),
                required(R.id.participantsVisibilityYesBtn),
            )
        }
    }
}
