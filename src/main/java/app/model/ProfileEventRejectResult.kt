/*
 * Plain value bundle of user and masa ids, the approved, pending and capacity counts, and a
 * pending-approval masa model, all nullable.
 */
package app.model

import com.dralerex.wellemex.ui.userlist.pendingapproval.PendingApprovalMasaModel

data class ProfileEventRejectResult(val userId: String?, val masaId : String?,
                                    val masaApproved: Int?, val masaPending: Int?,
                                    val masaCapacity: Int?,
                                    val masa: PendingApprovalMasaModel?)
