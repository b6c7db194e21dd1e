/*
 * Builds the small tiles inside a category carousel: onCreateViewHolder inflates one tile, checks
 * its image and text children and wraps them in a ChoiceRowBinding, and bind shows each item's
 * name and loads its media with Glide. Taps are not wired here; the category widget in
 * HomeWidgetAdapter sets this adapter's itemClickListener.
 */
package home.widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.ChoiceRowBinding
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import com.bumptech.glide.Glide
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.home.CategoryCarouselItemModel

class CategoryCarouselAdapter : ItemAdapter<CategoryCarouselItemModel>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<CategoryCarouselItemModel> {
    val view = LayoutInflater.from(
      parent.context
    ).inflate(
      R.layout.category_carousel_item_layout,
      parent,
      false
    )
    // Required children are looked up in turn; the first missing one is reported by its id.
    var missingId = R.id.imageView
    val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.imageView)
    if (imageView != null) {
      missingId = R.id.textView
      val textView = ViewBindings.findChildViewById<TextView>(view, R.id.textView)
      if (textView != null) {
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        return CategoryCarouselViewHolder(
          ChoiceRowBinding(view as LinearLayout, imageView, textView, 0),
        )
      }
    }
    throw NullPointerException(
      "Missing required view with ID: " + view.resources.getResourceName(missingId)
    )
  }


  class CategoryCarouselViewHolder(val binding: ChoiceRowBinding) :
    ItemViewHolder<CategoryCarouselItemModel>(binding) {
    override fun bind(data: CategoryCarouselItemModel) {
      (binding.content as TextView).text = data.name
      // Glide ties the load to itemView, so a recycled tile drops any load still pending for its
      // previous item and shows the new item's image.
      Glide.with(itemView).load(data.media).into(binding.view as ImageView)
    }


  }
}
