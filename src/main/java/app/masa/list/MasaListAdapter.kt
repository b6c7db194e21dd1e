/*
 * Binds list item models into rows of masa_list_item_layout. Each row shows a Glide-loaded
 * picture, the title, the start split into day, month and time, the venue with a type icon, the
 * fee, and attendee avatars. The adapter only creates view holders and the nested holder does all
 * the binding. The constructor value maxImages is handed to every holder, where it serves as the
 * picture's corner radius in pixels.
 */
package app.masa.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dralerex.wellemex.R
import com.dralerex.wellemex.databinding.MasaListItemLayoutBinding
import com.dralerex.wellemex.ui.masa.list.MasaListItemModel
import util.formatPrice
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class MasaListAdapter(val maxImages: Int) : ItemAdapter<MasaListItemModel>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<MasaListItemModel> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.masa_list_item_layout, parent, false)
        val binding = MasaListItemLayoutBinding.bind(view)
        return MasaListItemViewHolder(binding, maxImages)
    }

    class MasaListItemViewHolder(val binding: MasaListItemLayoutBinding, val maxImages: Int) :
        ItemViewHolder<MasaListItemModel>(binding) {
        override fun bind(data: MasaListItemModel) {
            Glide.with(itemView).load(data.mediaMedium)
                .transform(CenterCrop(), RoundedCorners(maxImages))
                .into(binding.imageViewPicture)

            binding.textViewTitle.text = data.title

            // The start string must match this pattern exactly, with a literal trailing Z. Any
            // other shape makes parse throw ParseException, and the non-null assertion gives no
            // fallback.
            val startDate =
                SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.forLanguageTag("tr")
                ).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }.parse(data.start)!!
            // The three output formatters leave timeZone unset, so the UTC instant is shown in the
            // device's default zone. For example, an 18:30 UTC start on a UTC+3 device shows
            // 21:30, and the day and month shift too when that crosses midnight.
            binding.textViewDay.text =
                SimpleDateFormat("d", Locale.forLanguageTag("tr")).format(startDate)
            binding.textViewMonth.text = SimpleDateFormat("MMM", Locale.forLanguageTag("tr"))
                .format(startDate)
            binding.textViewTime.text =  SimpleDateFormat("HH:mm", Locale.forLanguageTag("tr")).format(startDate)

            // Venue type 0 is an online event
            if (data.venue.type == 0) {
                binding.imageViewPlace.setImageResource(R.drawable.ic_zoom_online_24)
            } else {
                binding.imageViewPlace.setImageResource(R.drawable.ic_baseline_place_24)
            }
            binding.textViewPlace.text = data.venue.name
            // A null fee shows the free string. Otherwise the formatted price is inserted into
            // tl_args.
            if (data.fee == null) {
                binding.textViewPrice.text = itemView.resources.getString(R.string.free)
            } else {
                binding.textViewPrice.text = itemView.resources.getString(
                    R.string.tl_args,
                    data.fee!!.formatPrice()
                )
            }

            // Missing attendee data shows as a zero count with no images.
            binding.attendeeImagesCounterLayout.bindAttendees(
                data.attendees?.count ?: 0,
                data.attendees?.images?.toList() ?: emptyList(),
                false
            )
        }
    }
}
