/*
 * Holds the views of a screen on a FrameLayout root: a toolbar, a content area, an overlay, a
 * retry button and two loading views. The constructor stores each argument in the field of the
 * same name, and getRoot() returns the root frame.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dralerex.wellemex.ui.custom.BriviDexIndicatorLayout;

public final class IndicatorScreenBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout root;

    public final Button retryButton;

    public final BriviDexIndicatorLayout indicatorLayout;

    /**
     * A second FrameLayout separate from root; getRoot() never returns it.
     */
    public final FrameLayout overlay;

    public final LinearLayout content;

    public final LottieAnimationView loadingAnimation;

    public final CircularProgressIndicator progressIndicator;

    public final Toolbar toolbar;

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * root and overlay share a type, so swapping them compiles but makes getRoot() return the
     * overlay.
     */
    public IndicatorScreenBinding(FrameLayout root, Button retryButton, BriviDexIndicatorLayout indicatorLayout, FrameLayout overlay, LinearLayout content, LottieAnimationView loadingAnimation, CircularProgressIndicator progressIndicator, Toolbar toolbar) {
        this.root = root;
        this.retryButton = retryButton;
        this.indicatorLayout = indicatorLayout;
        this.overlay = overlay;
        this.content = content;
        this.loadingAnimation = loadingAnimation;
        this.progressIndicator = progressIndicator;
        this.toolbar = toolbar;
    }
}
