/*
 * Response body for one pending-approval page: the masa plus that page's attendees.
 */
package com.dralerex.wellemex.ui.userlist.pendingapproval

import androidx.annotation.Keep
import com.dralerex.wellemex.ui.userlist.model.MasaUserResponseModel

@Keep
data class PendingApprovalResponseModel(
    val masa: PendingApprovalMasaModel,
    val attendees: List<MasaUserResponseModel>
)
