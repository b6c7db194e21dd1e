package app.brividex.sort

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.CardBinding
import app.binding.CardContainerBinding
import app.binding.CardImagesBinding
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import com.bumptech.glide.Glide
import com.dralerex.wellemex.R

/**
 * Adapter class for thumbnail image list recycler view
 */
class ImageListAdapter : ItemAdapter<String?>() {


    /**
     * Constructor, add null item by default for [AddImageViewHolder]
     */
    init {
        // The list always ends with one null entry that is shown as the add button. With no images
        // it is the only entry.
        addItem(null)
    }

    /**
     * Overriding base method to support [items] in thumbnail recycler view
     *
     * @param items a list of items for recycler view
     */
    override fun setItems(items: List<String?>) {
        // super.setItems replaces the whole list, so the trailing null has to be appended again or
        // the add button disappears.
        super.setItems(items)
        addItem(null)
    }

    /**
     * Override base's [getItemViewType]
     *
     * - The last element is [VIEW_TYPE_BIG] when it is the only one, otherwise [VIEW_TYPE_SMALL]
     *
     * - View type of the rest is [VIEW_TYPE_DEFAULT]
     *
     * @param position [Int] of the item position
     */
    override fun getItemViewType(position: Int): Int {
        // Only the last position is a button. With three images plus the null, itemCount is 4:
        // positions 0 to 2 are DEFAULT and 3 is SMALL. With no images, itemCount is 1 and position
        // 0 is BIG.
        return when (position) {
            itemCount - 1 -> if (itemCount == 1) VIEW_TYPE_BIG else VIEW_TYPE_SMALL
            else -> VIEW_TYPE_DEFAULT
        }
    }

    /**
     * Add image [path] in recycler of view
     *
     * @param path [String] image path
     */
    /**
     * Replaces the images with [paths]; the add button stays last.
     */
    fun addImages(paths: List<String>) {
        setItems(paths)
    }

    fun addImage(path: String) {

        // Remove the last element
        removeItem(itemCount - 1)

        // Add image to last before list
        addItem(path)

        // Add an empty item by default for showing small + button
        addItem(null)
    }

    /**
     * Create [ItemViewHolder] according to the view type
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<String?> {

        // Create different ViewHolder according to the view type
        return when (viewType) {

            // Create small + button view holder
            VIEW_TYPE_SMALL -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.create_masa_add_image_item_layout, parent, false)
                    ?: throw NullPointerException("rootView")

                val b = CardContainerBinding(v as CardView)

                AddImageViewHolder(
                   b
                )
            }

            // Create big + button view holder
            VIEW_TYPE_BIG -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.create_masa_add_image_big_item_layout, parent, false)
                    ?: throw NullPointerException("rootView")

                val b = CardBinding(v as CardView)

                AddImageViewHolder(
                    b
                )
            }

            // Create default view holder
            else -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.create_masa_image_item_layout, parent, false)

                // Look up the required child views, remembering which one is missing
                var missingId = R.id.imageView
                // missingId is advanced before each lookup, so the exception names the first
                // required child that was not found.
                val image1 = ViewBindings.findChildViewById<ImageView>(v, R.id.imageView)
                if (image1 != null) {
                    missingId = R.id.imageViewStar
                    val image2 = ViewBindings.findChildViewById<ImageView>(v, R.id.imageViewStar)
                    if (image2 != null) {
                        val b = CardImagesBinding(v as CardView, image1, image2)

                        return ImageViewHolder(
                            b
                        )
                    }
                }
                val resourceName = v.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

    /**
     * Image view holder
     *
     * @param binding [CardImagesBinding] of layout [R.layout.create_masa_image_item_layout]
     */
    class ImageViewHolder(val binding: CardImagesBinding) :
        ItemViewHolder<String?>(binding) {

        /**
         * Binding image path to recycler view item
         *
         * @param item [String] of image path
         */
        override fun bind(item: String?) {

            // Get display image path
            val path = item
            // adapterPosition is read at bind time. Position 0 is the first image and the only one
            // that shows the star.
            val position = adapterPosition

            val b = binding
            // Show the star only on the first image
            if(position > 0){
                // INVISIBLE rather than GONE keeps the star's space, so every thumbnail has the
                // same layout.
                b.secondImageView.visibility = View.INVISIBLE
            } else {
                b.secondImageView.visibility = View.VISIBLE
            }

            // Load image into [ImageView]
            Glide
                .with(itemView)
                .load(path)
                .placeholder(R.drawable.ic_place_holder)
                .into(b.firstImageView)
        }
    }

    /**
     * Add image button view holder
     *
     * @param binding [ViewBinding] of an add image button layout
     */
    class AddImageViewHolder(binding: ViewBinding) :
        ItemViewHolder<String?>(binding) {

        /**
         * Binding image path to recycler view item
         *
         * @param item [String] of image path
         */
        override fun bind(item: String?) {

            // Get display image path
            val path = item
        }
    }

    /**
     * View types only need to be distinct. They are matched in onCreateViewHolder.
     */
    companion object {
        private const val VIEW_TYPE_DEFAULT = 2
        private const val VIEW_TYPE_SMALL = 0
        private const val VIEW_TYPE_BIG = 1
    }
}
