/*
 * Builds the rows of an attendee list. Each new row inflates the participant layout and checks its
 * child views. It then wraps them in a ParticipatedRowBinding and hands that to an
 * AttendeeViewHolder, along with the follow callback, a shared button style and the viewer's user
 * id. This class only creates holders; putting data into a row is left to the holder and to
 * ItemAdapter.
 */
package app.attendees

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ParticipatedRowBinding
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.detail.attendees.AttendeeModel

class AttendeeAdapter(
    context: Context, private val userId: String
) : ItemAdapter<AttendeeModel>()
{
    /**
     * This is built once per adapter from the context's colours and fonts. The same instance goes
     * to every holder, so rows do not look up these resources while scrolling.
     */
    private val attendeeStyle = AttendeeStyleModel(
        followColorStateList = ColorStateList.valueOf(
            context.getColor(R.color.masa_black)
        ),
        followTextFont = ResourcesCompat.getFont(context, R.font.nunito_bold),
        followTextColor = context.getColor(R.color.white),
        followedColorStateList = ColorStateList.valueOf(
            context.getColor(R.color.masa_black_variant)
        ),
        followedTexFont = ResourcesCompat.getFont(context, R.font.nunito_medium),
        followedTexColor = context.getColor(R.color.masa_black),
    )

    /**
     * It is called with the row position, whether the attendee is currently followed, and the
     * attendee. Each holder keeps the value it was given when it was created. Reassigning this
     * later does not reach holders that already exist, so assign it before the list first lays
     * out.
     */
    var onFollowClick: ((position: Int, follow: Boolean, attendee: AttendeeModel) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ItemViewHolder<AttendeeModel>
    {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.participants_item_layout, parent, false
        )
        // Looks up each required child in turn; the first missing one is reported by its id
        var missingId = R.id.buttonFollow
        val buttonFollow = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonFollow)
        if (buttonFollow != null)
        {
            missingId = R.id.imageViewUser
            val imageViewUser = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewUser)
            if (imageViewUser != null)
            {
                missingId = R.id.progressIndicator
                val progressIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(
                    view, R.id.progressIndicator
                )
                if (progressIndicator != null)
                {
                    missingId = R.id.textViewFollowers
                    val textViewFollowers = ViewBindings.findChildViewById<TextView>(view, R.id.textViewFollowers)
                    if (textViewFollowers != null)
                    {
                        missingId = R.id.textViewIsFollower
                        val textViewIsFollower = ViewBindings.findChildViewById<TextView>(view, R.id.textViewIsFollower)
                        if (textViewIsFollower != null)
                        {
                            missingId = R.id.textViewName
                            val textViewName = ViewBindings.findChildViewById<TextView>(view, R.id.textViewName)
                            if (textViewName != null)
                            {
                                // The cast needs the layout's root to be a ConstraintLayout; any
                                // other root fails here with ClassCastException.
                                val binding = ParticipatedRowBinding(
                                    view as ConstraintLayout, buttonFollow, imageViewUser, progressIndicator,
                                    textViewFollowers, textViewIsFollower, textViewName
                                )
                                return AttendeeViewHolder(
                                    binding, onFollowClick, attendeeStyle, userId
                                )
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. missingId then holds the id of the
        // first missing view, and getResourceName turns it into a readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
