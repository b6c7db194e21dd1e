/*
 * Binds a LinearLayout root, a CheckBox and a TextView into final fields set once by the
 * constructor; getRoot returns the LinearLayout, and checked state is read through the checkBox
 * field.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class CheckRowBinding implements ViewBinding {

  public final LinearLayout root;

  public final CheckBox checkBox;

  public final android.widget.TextView textView;

  public CheckRowBinding(LinearLayout root, CheckBox checkBox, TextView textView) {
    this.root = root;
    this.checkBox = checkBox;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
