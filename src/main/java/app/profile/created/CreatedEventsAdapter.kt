/*
 * Creates and binds created-event rows for a RecyclerView, passing its three click callbacks to
 * every CreatedEventViewHolder it builds. onCreateViewHolder inflates the row layout, then builds
 * RowProfileCreatedMasaBinding by hand by looking up each child view by id; the holder's bind
 * fills the row afterwards. Stable ids come from each event's id, so the RecyclerView can match
 * rows across list updates.
 */
package app.profile.created

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.ProfileProgressView
import com.dralerex.wellemex.ui.profile.common.ParticipatedOrCreatedEventResponseModel
import app.binding.RowProfileCreatedMasaBinding
import androidx.viewbinding.ViewBindings
import extensions.layoutInflater
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder

class CreatedEventsAdapter(
    val onClickPendingApprovals: (ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent) -> Unit,
    val onClickShowParticipants: (ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent) -> Unit,
    val onClickOpenMasaDetail: (String) -> Unit
) : ItemAdapter<CreatedEventItemUiState>() {

    init {
        // Set in init because stable ids cannot be changed once the adapter has registered
        // observers.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder<CreatedEventItemUiState>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
    }

    override fun getItemId(position: Int): Long {

        val event = getItem(position).event
        // The id is the event id string's hashCode widened to Long, so id "a" gives 97; every
        // event without an id gets -1.
        return event.id?.hashCode()?.toLong() ?: -1
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<CreatedEventItemUiState> {
        // attachToRoot is false because the RecyclerView adds the row itself.
        val view = parent.layoutInflater().inflate(R.layout.row_profile_created_masa, parent, false)

        // Each required child view is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.frameLayoutImage
        // The labelled run lets a failed lookup leave the block through return@bind while
        // missingId still names that view; if every lookup succeeds, the function returns from
        // inside the block.
        run bind@{
            // A missing view gives null and ends the block; a view of another class throws
            // ClassCastException from the cast instead.
            val frameLayoutImage = ViewBindings.findChildViewById<View>(view, R.id.frameLayoutImage) as FrameLayout? ?: return@bind
            missingId = R.id.linearLayoutCostContainer
            // The cost container is checked for presence but not kept, because the binding
            // constructor takes no argument for it.
            ViewBindings.findChildViewById<View>(view, R.id.linearLayoutCostContainer) as LinearLayout? ?: return@bind
            missingId = R.id.materialButtonPendingApproval
            val materialButtonPendingApproval =
                ViewBindings.findChildViewById<View>(view, R.id.materialButtonPendingApproval) as MaterialButton? ?: return@bind
            missingId = R.id.materialButtonRatings
            val materialButtonRatings =
                ViewBindings.findChildViewById<View>(view, R.id.materialButtonRatings) as MaterialButton? ?: return@bind
            missingId = R.id.materialButtonShowParticipants
            val materialButtonShowParticipants =
                ViewBindings.findChildViewById<View>(view, R.id.materialButtonShowParticipants) as MaterialButton? ?: return@bind
            missingId = R.id.profileProgressView
            val profileProgressView =
                ViewBindings.findChildViewById<View>(view, R.id.profileProgressView) as ProfileProgressView? ?: return@bind
            missingId = R.id.shapeableImageView
            val shapeableImageView =
                ViewBindings.findChildViewById<View>(view, R.id.shapeableImageView) as ShapeableImageView? ?: return@bind
            missingId = R.id.textViewCancelled
            val textViewCancelled = ViewBindings.findChildViewById<View>(view, R.id.textViewCancelled) as TextView? ?: return@bind
            missingId = R.id.textViewCost
            val textViewCost = ViewBindings.findChildViewById<View>(view, R.id.textViewCost) as TextView? ?: return@bind
            missingId = R.id.textViewCostCurrency
            val textViewCostCurrency = ViewBindings.findChildViewById<View>(view, R.id.textViewCostCurrency) as TextView? ?: return@bind
            missingId = R.id.textViewDateDay
            val textViewDateDay = ViewBindings.findChildViewById<View>(view, R.id.textViewDateDay) as TextView? ?: return@bind
            missingId = R.id.textViewDateMonth
            val textViewDateMonth = ViewBindings.findChildViewById<View>(view, R.id.textViewDateMonth) as TextView? ?: return@bind
            missingId = R.id.textViewLocation
            val textViewLocation = ViewBindings.findChildViewById<View>(view, R.id.textViewLocation) as TextView? ?: return@bind
            missingId = R.id.textViewRating
            val textViewRating = ViewBindings.findChildViewById<View>(view, R.id.textViewRating) as TextView? ?: return@bind
            missingId = R.id.textViewTime
            val textViewTime = ViewBindings.findChildViewById<View>(view, R.id.textViewTime) as TextView? ?: return@bind
            missingId = R.id.textViewTitle
            val textViewTitle = ViewBindings.findChildViewById<View>(view, R.id.textViewTitle) as TextView? ?: return@bind

            // The root must be a LinearLayout or the cast throws; the arguments follow the
            // constructor's parameter order.
            val binding = RowProfileCreatedMasaBinding(
                view as LinearLayout,
                frameLayoutImage,
                materialButtonPendingApproval,
                materialButtonRatings,
                materialButtonShowParticipants,
                profileProgressView,
                shapeableImageView,
                textViewCancelled,
                textViewCost,
                textViewCostCurrency,
                textViewDateDay,
                textViewDateMonth,
                textViewLocation,
                textViewRating,
                textViewTime,
                textViewTitle
            )

            return CreatedEventViewHolder(
                binding,
                onClickPendingApprovals,
                onClickShowParticipants,
                onClickOpenMasaDetail
            )
        }
        // Reached only after a failed lookup; getResourceName turns the recorded id into its full
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
