/*
 * Toggles the follow state of a moderator: any isFollowing value other than 1 sends a follow
 * request, and 1 sends an unfollow request. Each request runs on Dispatchers.IO while its results
 * are collected in the caller's context. On success, both collectors publish the same moderatorApp
 * object to the view model.
 */
package app.sellatra.dialog

import com.dralerex.wellemex.ui.sellatra.dialog.SellaTraPermissionViewModel
import com.dralerex.wellemex.ui.sellatra.settings.Moderator
import kotlinx.coroutines.Dispatchers
import app.sellatra.postFollowSuspend
import app.sellatra.postUnFollowSuspend
import kotlinx.coroutines.flow.flowOn

suspend fun  requestFollowAction(moderatorApp: Moderator, sellaTraPermissionViewModel: SellaTraPermissionViewModel){
    // For example, isFollowing values of 0 and 2 both take the follow branch.
    if(moderatorApp.isFollowing != 1){
        sellaTraPermissionViewModel.sellaTraRepository.postFollowSuspend(moderatorApp.userId).flowOn(Dispatchers.IO)
            .collect(
                RequestUnfollowCollector(
                    sellaTraPermissionViewModel,
                    moderatorApp
                )
            )
    }else{
        sellaTraPermissionViewModel.sellaTraRepository.postUnFollowSuspend(moderatorApp.userId).flowOn(Dispatchers.IO)
            .collect(RequestFollowCollector(sellaTraPermissionViewModel, moderatorApp))
    }
}
