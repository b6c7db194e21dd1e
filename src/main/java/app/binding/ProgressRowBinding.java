/*
 * Binds a LinearLayout root with a TextView and a CircularProgressIndicator so callers update text
 * and progress through fields; the constructor takes the text view before the indicator, and
 * getRoot returns the LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;

public final class ProgressRowBinding implements ViewBinding {

  public final LinearLayout root;

  public final android.widget.TextView textView;

  public final CircularProgressIndicator progressIndicator;

  public ProgressRowBinding(LinearLayout root, TextView textView,
      CircularProgressIndicator progressIndicator) {
    this.root = root;
    this.textView = textView;
    this.progressIndicator = progressIndicator;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
