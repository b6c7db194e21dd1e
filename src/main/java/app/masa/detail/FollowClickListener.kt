/*
 * Handles two click roles on the detail screen, fixed by an action code. Action 0 follows or
 * unfollows the moderator according to the current state. It observes the live data returned by
 * the view model with the matching result observer, tied to the activity's lifecycle. Any other
 * action toggles the bookmark: a logged-out user gets the login dialog, otherwise the favorite is
 * added or removed inside the view model's coroutine scope.
 */
package app.masa.detail

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.dralerex.wellemex.ui.authentication.login.LoginDialogFragment
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.dralerex.wellemex.ui.masa.detail.MasaDetailResponseModel
import app.binding.MasaDetailBinding
import kotlinx.coroutines.launch

class FollowClickListener(
    private val activity: MasaDetailActivity,
    private val binding: MasaDetailBinding,
    private val masaDetail: MasaDetailResponseModel,
    private val action: Int
) : View.OnClickListener {

    /**
     * The two secondary constructors differ only in argument order: model first gives action 0,
     * and activity first gives action 1.
     */
    constructor(
        masaDetail: MasaDetailResponseModel,
        activity: MasaDetailActivity,
        binding: MasaDetailBinding
    ) : this (activity, binding, masaDetail, 0)

    constructor(
        activity: MasaDetailActivity,
        binding: MasaDetailBinding,
        masaDetail: MasaDetailResponseModel
    ) : this (activity, binding, masaDetail, 1)

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Only isFollowing equal to 1 counts as following; null or any other value sends a
                // follow request.
                if (masaDetail.moderator.isFollowing == 1) {
                    activity.viewModel.unfollowUser(masaDetail.moderator.userId).observe(activity, Observer(UnfollowResultObserver(activity, binding, masaDetail)))
                } else {
                    activity.viewModel.followUser(masaDetail.moderator.userId).observe(activity, Observer(FollowResultObserver(activity, binding, masaDetail)))
                }
            }
            else -> {
                if (activity.authentication.isLoggedIn().not()) {
                    LoginDialogFragment().show(activity.supportFragmentManager, null)
                } else {
                    // Only a Boolean true tag counts as bookmarked; a missing or different tag
                    // adds the item to favorites.
                    if (binding.imageViewBookMark.tag == true) {
                        val viewModel = activity.viewModel
                        val masaId = masaDetail.masa.id ?: ""
                        viewModel.viewModelScope.launch {
                            viewModel.removeFromFavorites(masaId)
                        }
                    } else {
                        val viewModel = activity.viewModel
                        val masaId = masaDetail.masa.id ?: ""
                        viewModel.viewModelScope.launch {
                            viewModel.addToFavorites(masaId)
                        }
                    }
                }
            }
        }
    }
}
