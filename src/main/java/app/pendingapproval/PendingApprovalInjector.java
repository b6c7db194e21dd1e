/*
 * When the owner's context first becomes available, this casts the owner's component to
 * PendingApprovalNavigator and calls navigateNext. The owner's injected flag limits this to one
 * run per activity instance.
 */
package app.pendingapproval;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.dralerex.wellemex.ui.userlist.pendingapproval.PendingApprovalActivity;

public final class PendingApprovalInjector implements OnContextAvailableListener {
    public final PendingApprovalBaseActivity owner;

    public PendingApprovalInjector(PendingApprovalBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!owner.injected) {
            // The flag is set before the casts, so a ClassCastException still leaves it set and
            // later callbacks skip.
            owner.injected = true;
            PendingApprovalNavigator navigator = (PendingApprovalNavigator) owner.generatedComponent();
            PendingApprovalActivity activity = (PendingApprovalActivity) owner;
            navigator.navigateNext();
        }
    }
}
