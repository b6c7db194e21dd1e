/*
 * Holds a root, one more view and a variant number; getRoot casts root to FragmentContainerView
 * for variant 0 and to TextView for any other, so a root of the other type throws
 * ClassCastException.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentHostBinding implements ViewBinding {

  public final int variant;

  public final View root;

  public final View view;

  public FragmentHostBinding(View root, View view, int variant) {
    this.variant = variant;
    this.root = root;
    this.view = view;
  }

  @Override
  public final View getRoot() {
    switch (variant) {
      case 0: {
        return (FragmentContainerView) root;
      }
      default: { 
        return (TextView) root;
      }
    }
  }
}
