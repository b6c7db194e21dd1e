package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for a LinearLayout root containing an action button and a RecyclerView. getRoot() returns the
 * root itself.
 */
public final class ButtonListBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;

    public final Button actionButton;

    public final RecyclerView list;

    @Override
    public final View getRoot() {
        return this.root;
    }

    public ButtonListBinding(LinearLayout linearLayout, Button button, RecyclerView recyclerView) {
        this.root = linearLayout;
        this.actionButton = button;
        this.list = recyclerView;
    }
}
