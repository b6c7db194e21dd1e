/*
 * Lists draft MasaModel items as cards. onCreateViewHolder inflates masa_draft_item_layout, checks
 * each required child view and builds a CardSummaryBinding. DraftViewHolder.bind then fills in the
 * start time, thumbnail, title and venue text and wires the two card buttons. Both callback fields
 * are copied into each holder when it is created, so they must be assigned before rows are first
 * laid out.
 */
package app.drafts

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardSummaryBinding
import app.clicks2.ClickDispatcher
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import com.google.android.material.button.MaterialButton
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.MasaModel
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class DraftsAdapter : ItemAdapter<MasaModel>() {

    /**
     * Passed to each new holder as its onItemClick; reassigning it later does not reach holders
     * that already exist.
     */
    var onContinueClick: ((MasaModel) -> Unit)? = null
    /**
     * Passed to each new holder as its second callback, which that holder runs from actionButton.
     */
    var onDeleteClick: ((MasaModel) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<MasaModel> {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
            R.layout.masa_draft_item_layout,
            parent,
            false
        )
        // Each lookup records its id so a missing view can be reported by name
        var missingId = R.id.buttonContinue
        val button = ViewBindings.findChildViewById<Button>(view, R.id.buttonContinue)
        if (button != null) {
            missingId = R.id.button_delete
            val buttonDelete = ViewBindings.findChildViewById<MaterialButton>(view, R.id.button_delete)
            if (buttonDelete != null) {
                missingId = R.id.cardView2
                if (ViewBindings.findChildViewById<CardView>(view, R.id.cardView2) != null) {
                    missingId = R.id.imageViewMedia
                    val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewMedia)
                    if (imageView != null) {
                        missingId = R.id.textViewDate
                        val dateView = ViewBindings.findChildViewById<TextView>(view, R.id.textViewDate)
                        if (dateView != null) {
                            missingId = R.id.textViewLocation
                            val locationView = ViewBindings.findChildViewById<TextView>(view, R.id.textViewLocation)
                            if (locationView != null) {
                                missingId = R.id.textViewTitle
                                val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTitle)
                                if (titleView != null) {
                                    // The root is cast to CardView, so the layout's top element
                                    // must be a CardView or this throws ClassCastException.
                                    val binding = CardSummaryBinding(
                                        view as CardView,
                                        button,
                                        buttonDelete,
                                        imageView,
                                        dateView,
                                        locationView,
                                        titleView
                                    )
                                    return DraftViewHolder(binding, onContinueClick, onDeleteClick)
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and missingId then holds that lookup's
        // id. For example, it is textViewDate when the first four views were found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    class DraftViewHolder constructor(
        private val binding: CardSummaryBinding,
        val onItemClick: ((MasaModel) -> Unit)?,
        val imageView: ((MasaModel) -> Unit)?

    ) : ItemViewHolder<MasaModel>(binding) {

        override fun bind(item: MasaModel) {
            val context = itemView.context
            val dimen = context.resources.getDimensionPixelSize(R.dimen.dp6)
            // Parses start as UTC; the trailing Z is matched as a literal character, not read as a
            // zone.
            val formatter = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                Locale.forLanguageTag("tr")
            )
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            // The output formatters keep the device's default time zone, so the UTC start is shown
            // as local date and time, with Turkish month names.
            val formatter2 = SimpleDateFormat("dd MMMM, yyyy", Locale.forLanguageTag("tr"))
            val formatter3 = SimpleDateFormat("HH:mm", Locale.forLanguageTag("tr"))

            // A null start skips the date text, and a parse failure is only printed, leaving
            // binding.title unchanged.
            try {
                item.start?.let { startDate ->
                    val date = formatter.parse(startDate)
                    binding.title.text =
                        context.getString(
                            R.string.draft_date_args,
                            formatter2.format(date),
                            formatter3.format(date)
                        )
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The thumbnail is requested only when media has entries. The image loaded is the
            // first element of mediaSmall, with corners rounded by the dp6 dimension in pixels.
            val isMediaEmpty = item.media.isNullOrEmpty()

            if (!isMediaEmpty) {
                Glide.with(itemView).load(item.mediaSmall?.first())
                    .transform(
                        RoundedCorners(dimen)
                    ).into(binding.image)
            }

            (binding.progress as TextView).text = item.title

            // A physical venue takes precedence over an online one. Its name and city go through
            // name_city_args, otherwise the online venue's appName is shown, and with neither the
            // subtitle is left unset.
            if (item.venueModel != null) {
                binding.subtitle.text =
                    context.getString(R.string.name_city_args, item.venueModel?.name, item.venueModel?.city)
            } else if (item.onlineVenueModel != null) {
                binding.subtitle.text = item.onlineVenueModel!!.appName
            }


            // actionButton runs the callback that came from the adapter's onDeleteClick; while
            // that callback is null the click does nothing.
            binding.actionButton.setOnClickListener { imageView?.invoke(item) }
            // Delete asks first (ClickDispatcher 6 runs onItemClick, the delete, on confirm).
            binding.primaryButton.setOnClickListener(ClickDispatcher(6, this, item))


        }


    }
}
