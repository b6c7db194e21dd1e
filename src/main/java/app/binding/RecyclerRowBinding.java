/*
 * Binds a LinearLayout root, a RecyclerView and a TextView; the RecyclerView still needs a layout
 * manager and adapter from the caller before it shows items, and getRoot returns the LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerRowBinding implements ViewBinding {

  public final LinearLayout root;

  public final RecyclerView recyclerView;

  public final TextView textView;

  public RecyclerRowBinding(LinearLayout root, RecyclerView recyclerView, TextView textView) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
