/*
 * Gathers the views of one scrollable form screen so callers reach each one through a field
 * instead of looking it up. The single constructor only stores its arguments, and getRoot() hands
 * back the ScrollView it received. There is no variant, so each field's type is fixed.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dralerex.wellemex.ui.custom.MasaSwitchButton;

/**
 * Every field is final and set once in the constructor, so a binding keeps the same views for its
 * whole life.
 */
public final class FormScreenBinding implements androidx.viewbinding.ViewBinding {
    public final ScrollView scrollView;

    /**
     * submitButton is a MaterialButton while cancelButton is a plain Button, so Material-only
     * button calls apply to the first one only.
     */
    public final MaterialButton submitButton;

    public final Button cancelButton;

    public final CheckBox firstCheckBox;

    public final CheckBox secondCheckBox;

    /**
     * The only LinearLayout here; the root is the ScrollView, not this layout.
     */
    public final LinearLayout optionsLayout;

    /**
     * Three indicators of the same type; which field gets which view is set only by the caller's
     * argument order.
     */
    public final CircularProgressIndicator firstProgress;

    public final CircularProgressIndicator secondProgress;

    public final CircularProgressIndicator thirdProgress;

    /**
     * Both dropdowns share a type, so the argument order alone tells them apart.
     */
    public final MaterialAutoCompleteTextView firstDropdown;

    public final MaterialAutoCompleteTextView secondDropdown;

    public final MasaSwitchButton switchButton;

    /**
     * There are eight inputs but nine TextInputLayouts, so at least one layout has no input among
     * these fields, and position alone does not pair them.
     */
    public final TextInputEditText firstInput;

    public final TextInputEditText secondInput;

    public final TextInputEditText thirdInput;

    public final TextInputEditText fourthInput;

    public final TextInputEditText fifthInput;

    public final TextInputEditText sixthInput;

    public final TextInputEditText seventhInput;

    public final TextInputEditText eighthInput;

    public final TextInputLayout firstLayout;

    public final TextInputLayout secondLayout;

    public final TextInputLayout thirdLayout;

    public final TextInputLayout fourthLayout;

    public final TextInputLayout fifthLayout;

    public final TextInputLayout sixthLayout;

    public final TextInputLayout seventhLayout;

    public final TextInputLayout eighthLayout;

    public final TextInputLayout ninthLayout;

    /**
     * Five plain TextViews, again told apart only by argument order.
     */
    public final TextView firstLabel;

    public final TextView secondLabel;

    public final TextView thirdLabel;

    public final TextView fourthLabel;

    public final TextView fifthLabel;

    /**
     * Returns the ScrollView passed first to the constructor; no cast is needed because the field
     * already has that type.
     */
    @Override
    public final View getRoot() {
        return this.scrollView;
    }

    /**
     * Takes 34 views, many of the same type: three indicators, two dropdowns, eight inputs, nine
     * layouts, five labels and two checkboxes. Swapping two same-typed arguments still compiles
     * but stores each view in the other's field, so callers must match this exact order.
     */
    public FormScreenBinding(ScrollView scrollView, MaterialButton submitButton, Button cancelButton, CheckBox firstCheckBox, CheckBox secondCheckBox, LinearLayout optionsLayout, CircularProgressIndicator firstProgress, CircularProgressIndicator secondProgress, CircularProgressIndicator thirdProgress, MaterialAutoCompleteTextView firstDropdown, MaterialAutoCompleteTextView secondDropdown, MasaSwitchButton switchButton, TextInputEditText firstInput, TextInputEditText secondInput, TextInputEditText thirdInput, TextInputEditText fourthInput, TextInputEditText fifthInput, TextInputEditText sixthInput, TextInputEditText seventhInput, TextInputEditText eighthInput, TextInputLayout firstLayout, TextInputLayout secondLayout, TextInputLayout thirdLayout, TextInputLayout fourthLayout, TextInputLayout fifthLayout, TextInputLayout sixthLayout, TextInputLayout seventhLayout, TextInputLayout eighthLayout, TextInputLayout ninthLayout, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel, TextView fifthLabel) {
        this.scrollView = scrollView;
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.optionsLayout = optionsLayout;
        this.firstProgress = firstProgress;
        this.secondProgress = secondProgress;
        this.thirdProgress = thirdProgress;
        this.firstDropdown = firstDropdown;
        this.secondDropdown = secondDropdown;
        this.switchButton = switchButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.fifthInput = fifthInput;
        this.sixthInput = sixthInput;
        this.seventhInput = seventhInput;
        this.eighthInput = eighthInput;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.sixthLayout = sixthLayout;
        this.seventhLayout = seventhLayout;
        this.eighthLayout = eighthLayout;
        this.ninthLayout = ninthLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
    }
}
