package app.gallery

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.GalleryCameraItemLayoutBinding
import app.binding.GalleryImageItemLayoutBinding
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder

/**
 * This class is responsible for showing all gallery images. Needs to indicate
 * it is a gallery option or a camera option.
 */
class GalleryAdapter : ItemAdapter<Uri?>() {

    /**
     * Added first, so the null entry sits at position 0 as the camera tile and image URIs follow
     * it.
     */
    init {
        // We want to add the camera option, for camera interaction
        addItem(null)
    }

    /**
     * Type 0 is only the camera tile at position 0; every other position is type 1, a gallery
     * image.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else {
            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Uri?> {
        return if (viewType == 0) {
            UriViewHolder(
                GalleryCameraItemLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            GlideImageViewHolder(
                GalleryImageItemLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
