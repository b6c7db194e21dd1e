package app.brividex.sort

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.FrameContainerBinding
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import com.bumptech.glide.Glide
import com.dralerex.wellemex.R

/**
 * Adapter class for showing image list
 */
class SortImageAdapter : ItemAdapter<String>() {

    /**
     * Listener for delete button
     */
    var deleteListener: ((Int, String) -> Unit)? = null

    /**
     * Create view holder according to the [viewType]
     *
     * @param parent a [ViewGroup] parent of current adapter
     *
     * @param viewType [Int] view type
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<String> {

        // Create view holder
        val v = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.create_masa_image_sort_item_layout,
                parent,
                // Do not attach the view to the parent yet
                false
            )

        // Look up the required child views, remembering which one is missing
        var missingId = R.id.imageButtonDelete
        // All five children must be found before the binding is built. missingId always names the
        // first one that was absent.
        val button = ViewBindings.findChildViewById<ImageButton>(v, R.id.imageButtonDelete)
        if (button != null) {
            missingId = R.id.imageView2
            val imageView2 = ViewBindings.findChildViewById<ImageView>(v, R.id.imageView2)
            if (imageView2 != null) {
                missingId = R.id.imageViewMasa
                val titleView = ViewBindings.findChildViewById<ImageView>(v, R.id.imageViewMasa)
                if (titleView != null) {
                    missingId = R.id.imageViewStar
                    val detailView = ViewBindings.findChildViewById<ImageView>(v, R.id.imageViewStar)
                    if (detailView != null) {
                        missingId = R.id.textVieImage
                        val label = ViewBindings.findChildViewById<TextView>(v, R.id.textVieImage)
                        if (label != null) {
                            val b = FrameContainerBinding(
                                v as FrameLayout, button, imageView2, titleView, detailView, label
                            )

                            // deleteListener is captured when the holder is created. Assigning it
                            // later does not reach holders that already exist.
                            return SortImageViewHolder(
                                b,
                                deleteListener
                            )
                        }
                    }
                }
            }
        }
        val resourceName = v.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * [ItemViewHolder] for image sort recycler view
     *
     * @param binding [FrameContainerBinding] for sort UI
     *
     * @param deleteAction on delete button clicked
     */
    class SortImageViewHolder(
        val binding: FrameContainerBinding, val deleteAction: ((Int, String) -> Unit)?
    ) : ItemViewHolder<String>(binding) {

        /**
         * Binding [item] to recycler view item
         *
         * @param item [String] path of the image
         */
        override fun bind(item: String) {

            // Get image path
            val path = item

            // Get corner radius
            val density = itemView.context.resources
                .getDimensionPixelSize(R.dimen.dp12)

            // Get rounded corner image transform
            val transform = RoundedCorners(density)

            // Get Glide image request manager
            Glide
                .with(itemView)
                // Load from image path
                .load(path)
                .placeholder(R.drawable.ic_place_holder)
                // Apply rounded corner effect
                .transform(transform)
                // Load image into [ImageView]
                .into(binding.titleView as ImageView)

            val position = adapterPosition

            val b = binding
            val detailView = b.detailView
            val label = b.label

            // Bind label text and star visibility
            if (position > 0) {
                // Position 0 is labelled as the showcase image and shows the star. Every later
                // position is a gallery image, and its star stays hidden but still takes up space.
                label.text = itemView.context.getText(R.string.gallery_image)
                detailView.visibility = View.INVISIBLE
            } else {
                label.text = itemView.context.getText(R.string.showcase_image)
                detailView.visibility = View.VISIBLE
            }

            // adapterPosition is read at click time, not bind time, so the position given to the
            // listener follows any moves made after binding.
            b.button.setOnClickListener {
                deleteAction?.invoke(adapterPosition, item)
            }
        }
    }
}
