package home.widgets

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBindings
import app.auth.register.MultiActionClickListener
import app.binding.InputRowBinding
import app.wellemex.common.AnalyticsTracker
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.home.CarouselModel

/**
 * Adapter for announcement cards. A card gets a click listener only when its item has a link; the
 * click logs two events and then follows the link.
 */
class AnnounceCarouselAdapter(
  val analytics: AnalyticsTracker,
) : ItemAdapter<CarouselModel>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<CarouselModel> {
    val view = LayoutInflater.from(
      parent.context
    ).inflate(
      R.layout.announce_carousel_item_layout,
      parent,
      false
    )
    // Required children are looked up in turn; the first missing one is reported by its id.
    var missingId = R.id.imageView
    val imageView = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.imageView)
    if (imageView != null) {
      missingId = R.id.textViewContent
      val textViewContent = ViewBindings.findChildViewById<TextView>(view, R.id.textViewContent)
      if (textViewContent != null) {
        missingId = R.id.textViewTitle
        val textViewTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTitle)
        if (textViewTitle != null) {
          return AnnounceCarouselViewHolder(
            InputRowBinding(view as ConstraintLayout, imageView, textViewContent, textViewTitle, 0),
            analytics
          )
        }
      }
    }
    // Reached only when a child lookup returned null. missingId still holds the id of the lookup
    // that failed, so the message names that view.
    throw NullPointerException(
      "Missing required view with ID: " + view.resources.getResourceName(missingId)
    )
  }

  class AnnounceCarouselViewHolder(val binding: InputRowBinding, val masaAnalytics: AnalyticsTracker) :
    ItemViewHolder<CarouselModel>(binding) {
    override fun bind(data: CarouselModel) {
      (binding.divider as TextView).text = data.title
      binding.label.text = data.content

      Glide.with(itemView).load(data.media).into(binding.contentView as ShapeableImageView)
      // When link is null, bind leaves the card with no listener.
      itemView.setOnClickListener(null)
      data.link?.let { link ->
        itemView.setOnClickListener {
          // The event is logged before navigating, so it is recorded even if the link matches no
          // destination.
          masaAnalytics.logEvent(null, "ill_announcement_click")
          // The hub branch logs select_promotion and follows the link through handleDeepLink.
          MultiActionClickListener(this, data, link, 5).onClick(it)
        }
      }
    }

    companion object {
      val viewType = 0
    }

  }
}
