/*
 * Binds a root of any View type and two TextViews; root is typed View, so getRoot returns it
 * uncast and callers needing a layout cast it themselves.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TitledRowBinding implements ViewBinding {

  public final View root;

  public final TextView firstTextView;

  public final TextView secondTextView;

  public TitledRowBinding(View root, TextView firstTextView, TextView secondTextView) {
    this.root = root;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
