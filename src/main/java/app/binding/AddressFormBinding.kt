/*
 * Collects the form views of layout dialog_fragment_define_iban behind one LinearLayout root: text
 * and dropdown fields, a continue button and two progress indicators. The only inflate overload
 * takes a parent and an attach flag and hands the root to bind. bind casts the root and then
 * requires every listed id below it, failing on the first absent one with a NullPointerException
 * that names it. The class name does not match the layout name, so the two must be linked through
 * this inflate call.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Views of layout dialog_fragment_define_iban.
 */
class AddressFormBinding(
    val rootView: LinearLayout,
    val progressIndicatorMain: CircularProgressIndicator,
    val scrollView: NestedScrollView,
    val textViewName: TextView,
    val textView27: TextView,
    val textInputLayoutTc: TextInputLayout,
    val textInputEditTextTc: TextInputEditText,
    val textInputLayoutIban: TextInputLayout,
    val textInputEditTextIban: TextInputEditText,
    val autoCompleteTextViewCountry: MaterialAutoCompleteTextView,
    val textInputLayoutCity: TextInputLayout,
    val autoCompleteTextViewCity: MaterialAutoCompleteTextView,
    val textInputLayoutDistrict: TextInputLayout,
    val autoCompleteTextViewDistrict: MaterialAutoCompleteTextView,
    val textInputLayoutState: TextInputLayout,
    val textInputEditTextState: TextInputEditText,
    val textInputEditTextAddress: TextInputEditText,
    val buttonContinue: MaterialButton,
    val textInputLayoutCountry: TextInputLayout,
    val progressIndicator: CircularProgressIndicator,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AddressFormBinding {
            // Inflating with attachToRoot false returns the form's own root even when parent is
            // set; the parent only shapes its LayoutParams.
            val view = inflater.inflate(R.layout.dialog_fragment_define_iban, parent, false)
            // With attachToParent true and a null parent, the safe call does nothing, so the form
            // is returned unattached.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): AddressFormBinding {
            // Fails with the resource name of the first required view the layout lacks.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The LinearLayout cast runs first, before any lookup. Each required call takes its
            // view type from the parameter it fills, so this positional order must match the
            // constructor. textInputLayoutCountry follows buttonContinue here just as it does
            // there; moving only one of them would hand a view of the wrong class to a parameter
            // and fail with ClassCastException.
            return AddressFormBinding(
                view as LinearLayout,
                required(R.id.progressIndicatorMain),
                required(R.id.scrollView),
                required(R.id.textViewName),
                required(R.id.textView27),
                required(R.id.textInputLayoutTc),
                required(R.id.textInputEditTextTc),
                required(R.id.textInputLayoutIban),
                required(R.id.textInputEditTextIban),
                required(R.id.autoCompleteTextViewCountry),
                required(R.id.textInputLayoutCity),
                required(R.id.autoCompleteTextViewCity),
                required(R.id.textInputLayoutDistrict),
                required(R.id.autoCompleteTextViewDistrict),
                required(R.id.textInputLayoutState),
                required(R.id.textInputEditTextState),
                required(R.id.textInputEditTextAddress),
                required(R.id.buttonContinue),
                required(R.id.textInputLayoutCountry),
                required(R.id.progressIndicator),
            )
        }
    }
}
