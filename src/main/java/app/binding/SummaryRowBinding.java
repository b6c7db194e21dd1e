/*
 * Binds a root layout and three TextViews; root is kept as a ViewGroup and getRoot casts it back
 * by variant, to ConstraintLayout for variant 0 and to LinearLayout otherwise.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SummaryRowBinding implements ViewBinding {

  public final int variant;

  public final ViewGroup root;

  public final TextView firstTextView;

  public final TextView secondTextView;

  public final TextView thirdTextView;

  public SummaryRowBinding(ConstraintLayout root, TextView firstTextView,
      TextView secondTextView, TextView thirdTextView) {
    // The only constructor takes a ConstraintLayout and fixes variant at 0, so getRoot's cast to
    // ConstraintLayout matches the stored root.
    this.variant = 0;
    this.root = root;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
  }

  @Override
  public final View getRoot() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) root;
      default:
        return (LinearLayout) root;
    }
  }
}
