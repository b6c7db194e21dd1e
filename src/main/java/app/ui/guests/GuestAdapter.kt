/*
 * Lists guest models in a recycler, inflating each row from guest_item_layout and binding a
 * circle-cropped photo, a name and a bio. onCreateViewHolder checks the four required child views
 * in a fixed order and fails on the first one missing. Each holder receives the adapter's current
 * onClick, which bind attaches to the progress view along with the row position and model. Set
 * onClick before rows are created, since holders keep the value they were built with.
 */
package app.ui.guests

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProfileProgressBinding
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import com.bumptech.glide.Glide
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.createmasatwo.custom.GuestModel
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.resource.bitmap.CircleCrop

class GuestAdapter : ItemAdapter<GuestModel>() {
    var onClick : ((Int, GuestModel)-> Unit )? = null

    /**
     * The finds are nested so missingId always names the first view not found. For example, if the
     * delete button exists but imageViewGuest does not, missingId is imageViewGuest when the throw
     * is reached.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<GuestModel> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.guest_item_layout, parent, false)
        // id of the first required child view that could not be found
        var missingId = R.id.imageButtonDelete
        val deleteButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.imageButtonDelete)
        if (deleteButton != null) {
            missingId = R.id.imageViewGuest
            val guestImage = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewGuest)
            if (guestImage != null) {
                missingId = R.id.textViewBio
                val bioText = ViewBindings.findChildViewById<TextView>(view, R.id.textViewBio)
                if (bioText != null) {
                    missingId = R.id.textViewName
                    val nameText = ViewBindings.findChildViewById<TextView>(view, R.id.textViewName)
                    if (nameText != null) {
                        return GuestViewHolder(
                            ProfileProgressBinding(view as FrameLayout, deleteButton, guestImage, bioText, nameText),
                            onClick
                        )
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    class GuestViewHolder(val binding: ProfileProgressBinding, val onClick : ((Int, GuestModel)-> Unit )?) : ItemViewHolder<GuestModel>(binding) {
        companion object {
            const val ITEM_VIEW_TYPE = 0
        }
        /**
         * The progress view is visible only when onClick is non-null and data.isDeleteEnabled is
         * true; both other cases hide it.
         */
        override fun bind(data: GuestModel) {
            if (onClick == null){
                binding.progress.visibility = View.GONE
            }else if(data.isDeleteEnabled){
                binding.progress.visibility = View.VISIBLE
            }else{
                binding.progress.visibility = View.GONE
            }
            // adapterPosition is read at click time, not at bind time, so the callback gets the
            // row's current position.
            binding.progress.setOnClickListener {
                onClick?.invoke(adapterPosition,data)
            }
            Glide.with(itemView)
                .load(data.media?.url)
                .transform(CircleCrop())
                .into(binding.label as ImageView)

            (binding.track as TextView).text = data.name
            binding.percent.text = data.bio
        }
    }
}
