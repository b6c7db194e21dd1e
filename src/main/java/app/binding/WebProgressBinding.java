/*
 * Binds a LinearLayout root, a CircularProgressIndicator and a WebView so callers load pages in
 * the WebView and drive the indicator through fields; getRoot returns the LinearLayout as the top
 * view.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class WebProgressBinding implements ViewBinding {

  public final LinearLayout root;

  public final CircularProgressIndicator progressBar;

  public final WebView webView;

  public WebProgressBinding(LinearLayout root, CircularProgressIndicator progressBar,
      WebView webView) {
    this.root = root;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
