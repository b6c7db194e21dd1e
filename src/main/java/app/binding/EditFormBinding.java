package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding whose root view is chosen by variant. The only constructor sets variant to 0, so getRoot()
 * returns firstView.
 */
public final class EditFormBinding implements androidx.viewbinding.ViewBinding {
    // Which layout this binding was built for; decides which view is the root
    public final int variant;

    public final View firstView;

    public final EditText titleText;

    public final EditText secondView;

    public final EditText thirdView;

    public final EditText fourthView;

    public final EditText firstCaption;

    public final EditText secondCaption;

    public final LinearLayout container;

    @Override
    public final View getRoot() {
        // Any variant other than 0 returns container instead of firstView.
        switch (this.variant) {
            case 0:
                return this.firstView;
            default:
                return this.container;
        }
    }

    /**
     * Every field except firstView and container receives an EditText, even though the fields are
     * declared as View or TextView.
     */
    public EditFormBinding(View firstView, EditText titleText, EditText secondView, EditText thirdView, EditText fourthView, EditText firstCaption, EditText secondCaption, LinearLayout container) {
        this.variant = 0;
        this.firstView = firstView;
        this.titleText = titleText;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.firstCaption = firstCaption;
        this.secondCaption = secondCaption;
        this.container = container;
    }
}
