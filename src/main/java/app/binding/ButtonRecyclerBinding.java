package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for a LinearLayout root with a MaterialButton and a RecyclerView. getRoot() always returns
 * that root.
 */
public final class ButtonRecyclerBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;

    public final MaterialButton actionButton;

    public final RecyclerView list;

    @Override
    public final View getRoot() {
        return this.root;
    }

    public ButtonRecyclerBinding(LinearLayout root, MaterialButton actionButton, RecyclerView list) {
        this.root = root;
        this.actionButton = actionButton;
        this.list = list;
    }
}
