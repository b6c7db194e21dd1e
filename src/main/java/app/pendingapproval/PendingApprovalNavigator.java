/*
 * Holds a single callback, navigateNext, which PendingApprovalInjector calls once per activity.
 */
package app.pendingapproval;

public interface PendingApprovalNavigator {
    public void navigateNext();
}
