/*
 * Binds a ConstraintLayout root with one plain Button and one MaterialButton as final fields set
 * once by the constructor; getRoot returns the ConstraintLayout so a host can attach the whole bar
 * as one view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ButtonBarBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final Button button;

    public final MaterialButton materialButton;

    public ButtonBarBinding(ConstraintLayout root, Button button, MaterialButton materialButton) {
        this.root = root;
        this.button = button;
        this.materialButton = materialButton;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
