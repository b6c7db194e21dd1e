/*
 * Builds the event cards inside an event carousel. onCreateViewHolder inflates the card, confirms
 * that every required child exists and wraps them with the spacing value in a MasaCarouselBinding.
 * bind loads the event image with rounded corners and turns the UTC start timestamp into day,
 * month and time labels. It also picks a venue icon and fills the attendee counter. spacing is a
 * pixel size from the caller and is used only as the image corner radius.
 */
package home.widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.MasaCarouselBinding
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.card.MaterialCardView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.AttendeeImagesCounterLayout
import com.dralerex.wellemex.ui.home.MasaCarouselItemModel
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class MasaCarouselAdapter(
  val spacing: Int,
) : ItemAdapter<MasaCarouselItemModel>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<MasaCarouselItemModel> {
    val view = LayoutInflater.from(
      parent.context
    ).inflate(
      R.layout.masa_carousel_item_layout,
      parent,
      false
    )
    // Required children are looked up in turn; the first missing one is reported by its id.
    var missingId = R.id.attendeeImagesCounterLayout
    val attendeeImagesCounterLayout =
      ViewBindings.findChildViewById<AttendeeImagesCounterLayout>(view, R.id.attendeeImagesCounterLayout)
    if (attendeeImagesCounterLayout != null) {
      missingId = R.id.imageView
      val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.imageView)
      if (imageView != null) {
        missingId = R.id.imageViewPlace
        val imageViewPlace = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewPlace)
        if (imageViewPlace != null) {
          missingId = R.id.linearLayout4
          // linearLayout4 is only checked for presence and is not passed to the binding.
          if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayout4) != null) {
            missingId = R.id.textViewDay
            val textViewDay = ViewBindings.findChildViewById<TextView>(view, R.id.textViewDay)
            if (textViewDay != null) {
              missingId = R.id.textViewMonth
              val textViewMonth = ViewBindings.findChildViewById<TextView>(view, R.id.textViewMonth)
              if (textViewMonth != null) {
                missingId = R.id.textViewPlace
                val textViewPlace = ViewBindings.findChildViewById<TextView>(view, R.id.textViewPlace)
                if (textViewPlace != null) {
                  missingId = R.id.textViewTime
                  val textViewTime = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTime)
                  if (textViewTime != null) {
                    missingId = R.id.textViewTitle
                    val textViewTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTitle)
                    if (textViewTitle != null) {
                      // The layout's root must be a MaterialCardView for this cast to succeed.
                      return MasaCarouselViewHolder(
                        MasaCarouselBinding(
                          view as MaterialCardView,
                          attendeeImagesCounterLayout,
                          imageView,
                          imageViewPlace,
                          textViewDay,
                          textViewMonth,
                          textViewPlace,
                          textViewTime,
                          textViewTitle
                        ),
                        spacing
                      )
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // missingId holds the id of the first child whose lookup returned null, in the order the
    // lookups are made above.
    throw NullPointerException(
      "Missing required view with ID: " + view.resources.getResourceName(missingId)
    )
  }


  class MasaCarouselViewHolder(val binding: MasaCarouselBinding, val spacing: Int) :
    ItemViewHolder<MasaCarouselItemModel>(binding) {
    override fun bind(data: MasaCarouselItemModel) {
      // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image, with a
      // radius of spacing pixels.
      Glide.with(itemView).load(data.mediaMedium)
        .transform(CenterCrop(), RoundedCorners(spacing)).into(
          binding.imageView
        )
      binding.textViewTitle.text = data.title
      // T and Z are quoted as literals, so the Z is not read as a zone. The zone comes from the
      // UTC setting on the next line instead. A new formatter is built on every bind.
      val f = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.forLanguageTag("tr"))
      f.timeZone = TimeZone.getTimeZone("UTC")
      // A null start throws NullPointerException. A start whose beginning does not match the
      // pattern makes parse throw ParseException.
      val date = f.parse(data.start!!)!!
      // These formatters keep the device's default time zone, so the labels show local time. A
      // start of 18:30 UTC reads 21:30 on a device at UTC+3, and near midnight the day label can
      // move to the next day. Month names use the Turkish locale.
      binding.textViewDay.text = SimpleDateFormat("d", Locale.forLanguageTag("tr")).format(date)
      binding.textViewMonth.text = SimpleDateFormat("MMM", Locale.forLanguageTag("tr")).format(date)
      binding.textViewTime.text = SimpleDateFormat("HH:mm", Locale.forLanguageTag("tr")).format(date)
      // Venue type 0 is shown with the online icon.
      if (data.venue?.type == 0) {
        binding.imageViewPlace.setImageResource(R.drawable.ic_zoom_online_24)
      } else binding.imageViewPlace.setImageResource(R.drawable.ic_baseline_place_24)

      // A null venue sets null text, which leaves the place label empty.
      binding.textViewPlace.text = data.venue?.name
      // If attendees is missing, the counter gets a count of 0 and an empty image list. Otherwise
      // the images are converted to a List with toList.
      binding.attendeeImagesCounterLayout.bindAttendees(
        data.attendees?.count ?: 0,
        data.attendees?.images?.toList() ?: emptyList(),
        false
      )
    }
  }
}
