/*
 * Holds the views of the tag selection screen, all handed in through the constructor: the root
 * LinearLayout, the continue button, the card around the list, the list itself, its loading
 * animation and the progress indicator. The public final fields are set once and read directly.
 * There is no inflate or bind here.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binding of fragment_tag_selection: the interest groups list in a card, its loading animation,
 * and the continue button with its progress indicator.
 */
public final class FragmentTagSelectionBinding implements ViewBinding {

    public final LinearLayout root;

    public final Button buttonContinue;

    public final CardView cardView;

    public final LottieAnimationView lottieLoadAnimationView;

    public final CircularProgressIndicator progressIndicator;

    public final RecyclerView recyclerView;

    public FragmentTagSelectionBinding(LinearLayout root, Button buttonContinue, CardView cardView,
            LottieAnimationView lottieLoadAnimationView, CircularProgressIndicator progressIndicator,
            RecyclerView recyclerView) {
        this.root = root;
        this.buttonContinue = buttonContinue;
        this.cardView = cardView;
        this.lottieLoadAnimationView = lottieLoadAnimationView;
        this.progressIndicator = progressIndicator;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
