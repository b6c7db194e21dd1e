/*
 * Holds two CheckBox references plus an index; the root check box is itself the layout's top view,
 * and getRoot returns it for every index value.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.viewbinding.ViewBinding;

public final class CheckBoxPairBinding implements ViewBinding {

  public final int index;

  public final CheckBox root;

  public final CheckBox checkBox;

  public CheckBoxPairBinding(CheckBox root, CheckBox checkBox, int index) {
    this.index = index;
    this.root = root;
    this.checkBox = checkBox;
  }

  @Override
  public final View getRoot() {
    switch (index) {
      default: { 
        return root;
      }
    }
  }
}
