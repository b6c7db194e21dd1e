/*
 * Shows a list of strings as images: each row is one ImageView inflated from
 * simple_image_view_layout, loaded by Glide, and sharing the single click listener given to the
 * adapter.
 */
package app.ui.hilt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.binding.FilterChipBinding
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import com.bumptech.glide.Glide
import com.dralerex.wellemex.R

class ImageAdapter(val clickListener: View.OnClickListener) : ItemAdapter<String>() {

   class ImageViewHolder(
      val binding: FilterChipBinding,
      val clickListener: View.OnClickListener
   ) : ItemViewHolder<String>(binding) {
      override fun bind(data: String) {
         (binding.view as ImageView).apply {
            // Glide ties the request to the item view, and loading into a recycled ImageView
            // replaces its earlier request, so fast scrolling does not show stale images.
            Glide.with(itemView).load(data).into(this)
            setOnClickListener(clickListener)
         }
      }
   }

   override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
   ): ImageViewHolder {
      // The layout's root must itself be an ImageView; any other root makes this cast throw.
      val imageView = (LayoutInflater.from(parent.context).inflate(
         R.layout.simple_image_view_layout,
         parent,
         false
      ) ?: throw NullPointerException("rootView")) as ImageView
      // The one ImageView serves as both the binding root and its view.
      return ImageViewHolder(FilterChipBinding(imageView, imageView, 1), clickListener)
   }
}
