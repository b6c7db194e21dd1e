package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for a LinearLayout root containing a MaterialButton and a RecyclerView. getRoot() returns the
 * root.
 */
public final class RecyclerButtonBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;

    public final MaterialButton actionButton;

    public final RecyclerView list;

    @Override
    public final View getRoot() {
        return this.root;
    }

    public RecyclerButtonBinding(LinearLayout root, MaterialButton actionButton, RecyclerView list) {
        this.root = root;
        this.actionButton = actionButton;
        this.list = list;
    }
}
