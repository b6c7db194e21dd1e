/*
 * Binds a choice row whose variant is picked by index; content is typed Object, so callers cast it
 * to whatever their variant's constructor stored, such as the TextView given to the three-argument
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ChoiceRowBinding implements ViewBinding {

  public final int index;

  public final View root;

  public final Object content;

  public final View view;

  public ChoiceRowBinding(LinearLayout root, View view, Object content, int index) {
    this.index = index;
    this.root = root;
    this.view = view;
    this.content = content;
  }

  /**
   * Casts root to LinearLayout on every branch, whatever the index.
   */
  public final LinearLayout getRootLayout() {
    switch (index) {
      case 0: return (LinearLayout) root;
      case 2: return (LinearLayout) root;
      default: return (LinearLayout) root;
    }
  }

  // Variant 1 is built with a root that need not be a LinearLayout
  @Override
  public final View getRoot() {
    switch (index) {
      case 0: return getRootLayout();
      case 1: return root;
      case 2: return getRootLayout();
      default: return getRootLayout();
    }
  }

  /**
   * Fixes index at 1, so getRoot returns root as stored, with no cast.
   */
  public ChoiceRowBinding(View root, TextView content, View view) {
    this.index = 1;
    this.root = root;
    this.content = content;
    this.view = view;
  }
}
