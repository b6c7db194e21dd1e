/*
 * Adapter that renders every list entry with one pending-approval row layout and forwards row
 * clicks to the five callbacks it is given. Its item IDs are derived from each entry's user, so
 * rows keep their identity when the list changes.
 */
package app.ui.userlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RowPendingApprovalUserBinding
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import com.dralerex.wellemex.ui.userlist.model.MasaUserResponseModel

class UserListAdapter(
    val onApproveClick: (MasaUserResponseModel) -> Unit,
    val onRejectClick: (MasaUserResponseModel) -> Unit,
    val onUserClick: (MasaUserResponseModel) -> Unit,
    val onFollowClick: (MasaUserResponseModel) -> Unit,
    val onUnfollowClick: (MasaUserResponseModel) -> Unit
) : ItemAdapter<UserListItemUiState>() {

    init {
        // 1. Zuerst sagen wir dem Adapter: "Ich verlasse mich auf stabile Item-IDs"
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // 2. Dann geben wir eine zuverlässige ID aus unserem User-Modell zurück
        val user = items.getOrNull(position)?.user ?: return RecyclerView.NO_ID
        // When realId is null, the user's own hash is used instead. Either way the string is
        // hashed again, so realId "abc" gives ID 96354L.
        val uniqueId = user.realId ?: user.hashCode().toString()
        return uniqueId.hashCode().toLong()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<UserListItemUiState> {
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        val binding = RowPendingApprovalUserBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // The callbacks are passed by position and start with onUserClick, unlike this adapter's
        // constructor, so their order must match the holder's parameters.
        return PendingUserViewHolder(
            binding,
            onUserClick,
            onApproveClick,
            onRejectClick,
            onFollowClick,
            onUnfollowClick
        )
    }
}
