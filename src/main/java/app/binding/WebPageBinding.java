/*
 * Holds a web page screen's views: a toolbar with a title, a StateLayout and a WebView, inside two
 * LinearLayouts. The constructor stores each argument once, and getRoot() returns the outer
 * LinearLayout.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dralerex.wellemex.ui.custom.StateLayout;

public final class WebPageBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;

    public final LinearLayout content;

    public final StateLayout stateLayout;

    public final TextView titleText;

    public final Toolbar toolbar;

    public final WebView webView;

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * Both leading arguments are LinearLayouts: the first becomes root and is what getRoot()
     * returns, and the second becomes content.
     */
    public WebPageBinding(LinearLayout linearLayout, LinearLayout linearLayout2, StateLayout stateLayout, TextView textView, Toolbar toolbar, WebView webView2) {
        this.root = linearLayout;
        this.content = linearLayout2;
        this.stateLayout = stateLayout;
        this.titleText = textView;
        this.toolbar = toolbar;
        this.webView = webView2;
    }
}
