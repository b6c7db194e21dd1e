/*
 * Binds a LinearLayout root, a RadioButton and a TextView as final fields set once in the
 * constructor; getRoot returns the LinearLayout, and checked state is read through the radioButton
 * field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class RadioRowBinding implements ViewBinding {

  public final LinearLayout root;

  public final RadioButton radioButton;

  public final TextView textView;

  public RadioRowBinding(LinearLayout root, RadioButton radioButton, TextView textView) {
    this.root = root;
    this.radioButton = radioButton;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
