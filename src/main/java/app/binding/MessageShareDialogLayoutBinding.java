/*
 * Java holder that stores a dialog's root and three child views in public final fields. The
 * constructor neither looks anything up nor checks for null.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding of message_share_dialog_layout: the two "who may write" choices of a chat and the
 * confirm button.
 */
public final class MessageShareDialogLayoutBinding implements ViewBinding {

    /**
     * Typed as LinearLayout while getRoot is declared to return View, so code needing LinearLayout
     * methods reads this field instead.
     */
    public final LinearLayout root;

    public final TextView allParticipants;

    public final TextView approvedParticipants;

    public final MaterialButton button;

    public MessageShareDialogLayoutBinding(LinearLayout root, TextView allParticipants,
            TextView approvedParticipants, MaterialButton button) {
        this.root = root;
        this.allParticipants = allParticipants;
        this.approvedParticipants = approvedParticipants;
        this.button = button;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
