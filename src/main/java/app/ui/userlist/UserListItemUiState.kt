/*
 * Per-row state for the user list: the progress location, which action buttons show, follow status
 * and the user. Only inProgress and isEnable can be changed in place.
 */
package app.ui.userlist

import com.dralerex.wellemex.ui.userlist.ProgressLocations
import com.dralerex.wellemex.ui.userlist.model.MasaUserResponseModel

data class UserListItemUiState(
    var inProgress: ProgressLocations?,
    val showApproveButton: Boolean,
    val showRejectButton: Boolean,
    val showFollowButton: Boolean,
    val showUnfollowButton: Boolean,
    val isFollowed: Int?,
    val user: MasaUserResponseModel,
    var isEnable: Boolean
)
