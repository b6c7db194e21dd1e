package pendingapproval

/**
 * The repository the view-model factory creates for the join-requests screen: the same class as
 * [app.pendingapproval.PendingApprovalRepositoryHolder].
 */
typealias PendingApprovalRepository = app.pendingapproval.PendingApprovalRepositoryHolder
