/*
 * Holds typed references to the address form's views, so a screen reaches them without lookups of
 * its own. The only way to build it is inflate, which creates the layout with no parent and
 * resolves every view once.
 */
package com.dralerex.wellemex.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.edittext.ValueTextInputEditText
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout

/**
 * Binding of activity_profile_update_address: country, city and district dropdowns (each with a
 * loading bar), state and address fields, and the save button with its progress indicator.
 */
class ActivityProfileUpdateAddressBinding(
    private val rootView: LinearLayout,
    val toolbar: Toolbar,
    val textInputLayoutCountry: TextInputLayout,
    val autoCompleteTextViewCountry: MaterialAutoCompleteTextView,
    val progressBarCountry: ProgressBar,
    val textInputLayoutCity: TextInputLayout,
    val autoCompleteTextViewCity: MaterialAutoCompleteTextView,
    val progressBarCity: ProgressBar,
    val textInputLayoutDistrict: TextInputLayout,
    val autoCompleteTextViewDistrict: MaterialAutoCompleteTextView,
    val progressBarDistrict: ProgressBar,
    val textInputLayoutState: TextInputLayout,
    val textInputEditTextState: ValueTextInputEditText,
    val textInputLayoutAddress: TextInputLayout,
    val textInputEditTextAddress: ValueTextInputEditText,
    val buttonSave: MaterialButton,
    val progressIndicator: CircularProgressIndicator,
) : ViewBinding {
    /**
     * ViewBinding's getRoot, narrowed to the form's LinearLayout.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Only an inflate(inflater) factory exists, with no parent overload, and the properties
         * are plain vals, so Java callers read them through getters.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityProfileUpdateAddressBinding {
            // With a null parent the root's layout_ attributes are ignored; the cast throws
            // ClassCastException if the root is not a LinearLayout.
            val root = inflater.inflate(R.layout.activity_profile_update_address, null, false) as LinearLayout
            // Each findViewById takes its type from the matching constructor parameter, so a view
            // of another class throws ClassCastException, and a missing ID gives null, which the
            // non-null parameters reject with NullPointerException. Two views of the same type
            // swapped in this list would compile and run with the wrong views.
            return ActivityProfileUpdateAddressBinding(
                root,
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.textInputLayoutCountry),
                root.findViewById(R.id.autoCompleteTextViewCountry),
                root.findViewById(R.id.progressBarCountry),
                root.findViewById(R.id.textInputLayoutCity),
                root.findViewById(R.id.autoCompleteTextViewCity),
                root.findViewById(R.id.progressBarCity),
                root.findViewById(R.id.textInputLayoutDistrict),
                root.findViewById(R.id.autoCompleteTextViewDistrict),
                root.findViewById(R.id.progressBarDistrict),
                root.findViewById(R.id.textInputLayoutState),
                root.findViewById(R.id.textInputEditTextState),
                root.findViewById(R.id.textInputLayoutAddress),
                root.findViewById(R.id.textInputEditTextAddress),
                root.findViewById(R.id.buttonSave),
                root.findViewById(R.id.progressIndicator),
            )
        }
    }
}
