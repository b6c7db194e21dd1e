package app.profile.async

import app.binding.ProfileFragmentBinding
import app.ui.userlist.PageState
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.ProfileProgressBackgroundView
import com.dralerex.wellemex.ui.profile.main.ProfileFragment
import kotlin.jvm.internal.Ref

/**
 * userId is a shared reference read on every call; it holds the id of the last masa shown in the
 * header, so the check always uses the masa the fragment currently shows, not the one at
 * construction.
 */
class ProfileProgressUpdater(userId: Ref.ObjectRef<String?>, fragment: ProfileFragment) :
    Function1<PageState?, Unit> {
    val userId: Ref.ObjectRef<String?>
    val fragment: ProfileFragment

    init {
        this.userId = userId
        this.fragment = fragment
    }

    override fun invoke(pageState: PageState?) {
        // Null states and states for another masa are ignored, so a late result for a previous
        // masa cannot move this ring. The ring shows the approved attendee count.
        if (pageState != null && this.userId.element == pageState.masaId) {
            val progressView = (this.fragment.binding as ProfileFragmentBinding).viewTop.profileProgressView
            val progress = pageState.approvedAttendeeCount?.toFloat()
            val progressBackground =
                progressView.findViewById<ProfileProgressBackgroundView>(R.id.profileProgressBackgroundView)
            // A missing progress resets the ring to zero
            if (progress != null) {
                progressBackground.currentValue = progress
            } else {
                progressBackground.currentValue = 0.0f
            }
        }
    }
}
