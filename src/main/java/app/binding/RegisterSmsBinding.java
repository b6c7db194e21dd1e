/*
 * Stores the SMS-step views: the pin input, a seconds label, an info text, the continue button and
 * a progress indicator. The constructor assigns each argument once to a public final field, and
 * getRoot returns the LinearLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dralerex.wellemex.ui.custom.PinEditTextLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binding of fragment_register_sms: the SMS code input, its countdown and the continue button.
 */
public final class RegisterSmsBinding implements ViewBinding {

    public final LinearLayout root;

    public final Button buttonContinue;

    public final PinEditTextLayout pinEditTextLayout;

    public final CircularProgressIndicator progressIndicator;

    public final TextView textViewSeconds;

    public final TextView textViewSmsInfo;

    /**
     * textViewSeconds and textViewSmsInfo are adjacent TextViews, so passing them in swapped order
     * compiles but shows each text in the other's place.
     */
    public RegisterSmsBinding(LinearLayout root, Button buttonContinue,
            PinEditTextLayout pinEditTextLayout, CircularProgressIndicator progressIndicator,
            TextView textViewSeconds, TextView textViewSmsInfo) {
        this.root = root;
        this.buttonContinue = buttonContinue;
        this.pinEditTextLayout = pinEditTextLayout;
        this.progressIndicator = progressIndicator;
        this.textViewSeconds = textViewSeconds;
        this.textViewSmsInfo = textViewSmsInfo;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
