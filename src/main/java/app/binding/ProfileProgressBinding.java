/*
 * Holds one of three progress-display layouts in one binding type. Each constructor sets variant
 * to 1, 2 or 3 and places its arguments into the shared View fields differently, so a field holds
 * different widget types in each variant. getRoot() uses variant to choose how container is cast
 * before returning it.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralerex.wellemex.ui.custom.ProfileProgressBackgroundView;

public final class ProfileProgressBinding implements androidx.viewbinding.ViewBinding {
    // Which constructor built this binding; decides the root's layout type
    public final int variant;

    public final View container;

    public final View progress;

    public final TextView percent;

    public final View track;

    public final View label;

    /**
     * Casts container to LinearLayout for every variant, so call it only where container was built
     * as one.
     */
    public final LinearLayout getContainer() {
        int t = this.variant;
        switch (t) {
            case 0:
                return (LinearLayout) this.container;
            default:
                return (LinearLayout) this.container;
        }
    }

    @Override
    public final View getRoot() {
        // Variants 0 and 1 return a LinearLayout and 2 a FrameLayout. Any other value, such as 3,
        // returns container uncast, so the plain View root from the third constructor needs no
        // cast.
        switch (this.variant) {
            case 0:
                return getContainer();
            case 1:
                return getContainer();
            case 2:
                return (FrameLayout) this.container;
            default:
                return this.container;
        }
    }

    public ProfileProgressBinding(LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, TextView textView, View view) {
        this.variant = 1;
        this.container = linearLayout;
        this.progress = linearLayout2;
        this.track = linearLayout3;
        this.percent = textView;
        this.label = view;
    }

    /**
     * Here progress holds an ImageButton, label an ImageView and track a TextView, unlike the
     * LinearLayout form.
     */
    public ProfileProgressBinding(FrameLayout frameLayout, ImageButton imageButton, ImageView imageView, TextView textView, TextView textView2) {
        this.variant = 2;
        this.container = frameLayout;
        this.progress = imageButton;
        this.label = imageView;
        this.percent = textView;
        this.track = textView2;
    }

    /**
     * progress holds the custom background view, while track and label are both TextViews.
     */
    public ProfileProgressBinding(View view, ProfileProgressBackgroundView profileProgressBackgroundView, TextView textView, TextView textView2, TextView textView3) {
        this.variant = 3;
        this.container = view;
        this.progress = profileProgressBackgroundView;
        this.percent = textView;
        this.track = textView2;
        this.label = textView3;
    }
}
