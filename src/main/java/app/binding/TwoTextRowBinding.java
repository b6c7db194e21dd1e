/*
 * Binds a LinearLayout root and two TextViews in constructor order, first then second; getRoot
 * returns the LinearLayout, and the text views are reached only through their fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TwoTextRowBinding implements ViewBinding {

  public final LinearLayout root;

  public final TextView firstTextView;

  public final TextView secondTextView;

  public TwoTextRowBinding(LinearLayout root, TextView firstTextView, TextView secondTextView) {
    this.root = root;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
