/*
 * Feeds participated-event rows to ItemAdapter, creating one ParticipatedEventViewHolder per row
 * with the two click callbacks passed in.
 */
package participated.data

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ParticipatedRowBinding
import extensions.layoutInflater
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import com.dralerex.wellemex.ui.profile.common.ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent

class ParticipatedEventsAdapter(
    private val onEditOrAddClick: (ParticipatedOrCreatedEvent) -> Unit,
    private val onOpenMasaDetailClick: (String) -> Unit,
) : ItemAdapter<ParticipatedEventItemUiState>() {

    init {
        // Stable ids let RecyclerView keep views tied to events across updates, and getItemId
        // supplies them.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder<ParticipatedEventItemUiState>,
        position: Int
    ) {
        // This only delegates; binding is left to ItemAdapter.
        super.onBindViewHolder(holder, position)
    }

    /**
     * The id is derived from the hash of the event id string, and an event without an id gets
     * NO_ID.
     */
    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        return item.event.id?.hashCode()?.toLong() ?: RecyclerView.NO_ID
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<ParticipatedEventItemUiState> {
        val binding = ParticipatedRowBinding.inflate(parent.layoutInflater(), parent)
        return ParticipatedEventViewHolder(binding, onEditOrAddClick, onOpenMasaDetailClick)
    }
}
