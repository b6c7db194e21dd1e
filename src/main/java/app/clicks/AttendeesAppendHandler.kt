/*
 * Appends a further page of attendees to the end of the adapter's moderators list and notifies
 * only the inserted range; a null model changes nothing.
 */
package app.clicks

import com.dralerex.wellemex.ui.sellatra.settings.SellaTraSettingsResponseModel

/**
 * Appends the attendees of a further loaded page to the member list.
 */
class AttendeesAppendHandler(
    private val fragment: SellaTraSettingsFragment,
) : (SellaTraSettingsResponseModel?) -> Unit {

    override fun invoke(model: SellaTraSettingsResponseModel?) {
        model?.let {
            val adapter = fragment.sellaTraSettingsUserListAdapter
            val attendees = it.attendees
            val items = adapter.moderators
            // The size is read before addAll so it becomes the first inserted position: 20
            // existing rows plus 10 attendees notifies positions 20 to 29.
            val size = items.size
            items.addAll(attendees)
            adapter.notifyItemRangeInserted(size, attendees.size)
        }
    }
}
