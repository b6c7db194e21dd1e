/*
 * Stores the external sign-up form's views: name and phone inputs with their layouts, a country
 * dropdown with a country-code label, newsletter and policy checkboxes, a policy text, the
 * register button and a progress indicator. Every field is public final and set once by the
 * constructor, and getRoot returns the scroll view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of fragment_register_external: the external (Google) sign-up form under a ScrollView.
 */
public final class RegisterBinding implements ViewBinding {

    public final ScrollView root;

    public final Button buttonRegister;

    public final CheckBox checkBoxNewsletter;

    public final CheckBox checkBoxPolicy;

    public final CircularProgressIndicator progressIndicator;

    public final MaterialAutoCompleteTextView spinnerCountry;

    public final TextInputEditText textInputEditTextName;

    public final TextInputEditText textInputEditTextPhone;

    public final TextInputLayout textInputLayoutName;

    public final TextInputLayout textInputLayoutPhone;

    public final TextView textViewCountryCode;

    public final TextView textViewPolicy;

    /**
     * All twelve views are positional, and several pairs share a type: the two checkboxes, the two
     * edit texts, the two input layouts and the two text views. Swapping one pair compiles and
     * runs but wires each field to the other view, for example reading the newsletter box as the
     * policy box.
     */
    public RegisterBinding(ScrollView root, Button buttonRegister, CheckBox checkBoxNewsletter,
            CheckBox checkBoxPolicy, CircularProgressIndicator progressIndicator,
            MaterialAutoCompleteTextView spinnerCountry, TextInputEditText textInputEditTextName,
            TextInputEditText textInputEditTextPhone, TextInputLayout textInputLayoutName,
            TextInputLayout textInputLayoutPhone, TextView textViewCountryCode, TextView textViewPolicy) {
        this.root = root;
        this.buttonRegister = buttonRegister;
        this.checkBoxNewsletter = checkBoxNewsletter;
        this.checkBoxPolicy = checkBoxPolicy;
        this.progressIndicator = progressIndicator;
        this.spinnerCountry = spinnerCountry;
        this.textInputEditTextName = textInputEditTextName;
        this.textInputEditTextPhone = textInputEditTextPhone;
        this.textInputLayoutName = textInputLayoutName;
        this.textInputLayoutPhone = textInputLayoutPhone;
        this.textViewCountryCode = textViewCountryCode;
        this.textViewPolicy = textViewPolicy;
    }

    /**
     * Typed as View, so Java callers that need the ScrollView read root instead.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}
