/*
 * Holds a web screen's views under a LinearLayout root: a toolbar, a WebView, a MaterialButton and
 * two circular progress indicators. The fields are final and set once by the constructor, and
 * getRoot() returns root as given.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class WebToolbarBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;

    public final MaterialButton actionButton;

    public final CircularProgressIndicator firstProgress;

    public final CircularProgressIndicator secondProgress;

    public final Toolbar toolbar;

    public final WebView webView;

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * firstProgress and secondProgress share a type, so their argument order alone decides which
     * indicator each field holds.
     */
    public WebToolbarBinding(LinearLayout root, MaterialButton actionButton, CircularProgressIndicator firstProgress, CircularProgressIndicator secondProgress, Toolbar toolbar, WebView webView) {
        this.root = root;
        this.actionButton = actionButton;
        this.firstProgress = firstProgress;
        this.secondProgress = secondProgress;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
