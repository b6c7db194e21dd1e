/*
 * Holds an action row's LinearLayout root, its ImageButton and its TextView as final fields set
 * once by the constructor, and getRoot returns the LinearLayout as the row's top view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ActionRowBinding implements ViewBinding {

  public final LinearLayout root;

  public final ImageButton actionButton;

  public final TextView textView;

  public ActionRowBinding(LinearLayout root, ImageButton actionButton, TextView textView) {
    this.root = root;
    this.actionButton = actionButton;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
