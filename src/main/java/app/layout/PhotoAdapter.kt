/*
 * Shows each string item as an image in a PhotoView, with one view holder per inflated layout.
 */
package app.layout

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.PhotoItemBinding
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.dralerex.wellemex.R

class PhotoAdapter : ItemAdapter<String>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<String> {
        // The layout's root must itself be a PhotoView, or this cast throws.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.photo_view_layout, parent, false) as PhotoView

        return PhotoViewHolder(
            PhotoItemBinding(view, view, 1)
        )
    }

    class PhotoViewHolder(
        private val binding: PhotoItemBinding
    ) : ItemViewHolder<String>(binding){

        override fun bind(item: String) {
            with(binding){
                // Glide uses the string as the image source and ties the request to itemView's
                // lifecycle. secondaryView must hold a PhotoView.
                Glide.with(itemView).load(item).into(secondaryView as PhotoView)
            }
        }
    }
}
