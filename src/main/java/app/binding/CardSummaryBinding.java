/*
 * Holds the views of two different layouts in one binding type, with variant recording which
 * layout filled it. Each constructor fixes variant, and getRoot() casts root back to the layout
 * class that constructor took. Shared fields are typed View or ViewGroup because the two layouts
 * put different widgets in the same slot.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class CardSummaryBinding implements androidx.viewbinding.ViewBinding {
    // Which constructor built this binding; decides the root's layout type
    public final int variant;

    public final ViewGroup root;

    public final ImageView image;

    /**
     * An ImageButton in the LinearLayout form and a Button in the CardView form.
     */
    public final View actionButton;

    public final MaterialButton primaryButton;

    /**
     * Holds a CircularProgressIndicator for variant 1 but a TextView for variant 0, so check
     * variant before casting it.
     */
    public final View progress;

    public final TextView title;

    public final TextView subtitle;

    @Override
    public final View getRoot() {
        // Only the LinearLayout constructor sets 1; 0 and any other value are cast as the CardView
        // form.
        switch (this.variant) {
            case 1:
                return (LinearLayout) this.root;
            default:
                return (CardView) this.root;
        }
    }

    public CardSummaryBinding(LinearLayout linearLayout, ImageView imageView, ImageButton imageButton, MaterialButton materialButton, CircularProgressIndicator circularProgressIndicator, TextView textView, TextView textView2) {
        this.variant = 1;
        this.root = linearLayout;
        this.image = imageView;
        this.actionButton = imageButton;
        this.primaryButton = materialButton;
        this.progress = circularProgressIndicator;
        this.title = textView;
        this.subtitle = textView2;
    }

    /**
     * Unlike the other constructor, the last TextView argument goes into progress rather than a
     * text field.
     */
    public CardSummaryBinding(CardView cardView, Button button, MaterialButton materialButton, ImageView imageView, TextView textView, TextView textView2, TextView textView3) {
        this.variant = 0;
        this.root = cardView;
        this.actionButton = button;
        this.primaryButton = materialButton;
        this.image = imageView;
        this.title = textView;
        this.subtitle = textView2;
        this.progress = textView3;
    }
}
