/*
 * Shows a list of user rows, each with an avatar, name, follower count and status-dependent
 * buttons, and asks for the next page while the user scrolls. Data lives in one internal list that
 * callers fill through getItems. onCreateViewHolder inflates one row layout into a binding, and
 * each bind fills that row from the matching list entry. While binding, the adapter checks the
 * prefetch position, attaches the click listeners and sets the buttons from the item's status.
 */
package app.messageshare

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import androidx.recyclerview.widget.RecyclerView
import app.auth.register.ViewClickListener
import app.binding.CardSummaryBinding
import app.clicks2.ActionClickListener
import app.clicks2.DispatchClickListener
import extensions.gone
import extensions.loadImage
import extensions.visible
import app.ui2.ItemViewHolder
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.sellatra.settings.messageshare.UserData

class MessageShareAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every row; positions passed to onBindViewHolder index straight into it.
     */
    private val data = mutableListOf<UserData>()
    var onFollowToggle: ((UserData, Boolean) -> Unit)? = null

    /** next-page callback */
    var onLoadMore: (() -> Unit)? = null
    /** load more when the item this many positions before the last one is bound */
    var prefetchThreshold: Int = 0

    /**
     * Returns the live list itself, not a copy, so changes made by a caller show up in the rows
     * only once the adapter is notified.
     */
    fun getItems(): MutableList<UserData>{
        return data
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.message_share_list_item_layout, parent, false)
        // Reports the first required view that the row layout lacks.
        fun <V : View> find(id: Int): V = ViewBindings.findChildViewById<V>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Throws if any of the six child views is missing or the layout root is not a
        // LinearLayout, so a broken row layout fails when the first row is created.
        return MessageShareViewHolder(
            CardSummaryBinding(
                view as LinearLayout,
                find<ImageView>(R.id.messageShareAvatarImageView),
                find<ImageButton>(R.id.messageShareDeclineImageButton),
                find<MaterialButton>(R.id.messageSharePrimaryButton),
                find<CircularProgressIndicator>(R.id.messageShareCircularProgress),
                find<TextView>(R.id.messageShareFollowerTextView),
                find<TextView>(R.id.messageShareNameTextView)
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates MessageShareViewHolder.
        with(holder as MessageShareViewHolder) { bind(data[position]) }
    }

    inner class MessageShareViewHolder(val binding: CardSummaryBinding) :
        ItemViewHolder<UserData>(binding) {

        override fun bind(item: UserData) {
            // avatar
            binding.image.loadImage(
                item.mediaSm,
                R.drawable.ic_profile_gray,
                R.drawable.ic_profile_gray
            )

            // texts
            binding.subtitle.text = item.fullName
            // Puts the count before the localized word, so 12 followers shows as "12 " followed by
            // the follower string.
            binding.title.text = "${item.followers} ${binding.root.context.getString(R.string.follower)}"

            // hide progress
            binding.progress.gone()

            // prefetch / load more
            if (adapterPosition == data.size - 1 - prefetchThreshold) onLoadMore?.invoke()

            // row tap
            binding.root.setOnClickListener(DispatchClickListener(3, this, item))

            // primary button tap
            binding.primaryButton.setOnClickListener(ViewClickListener(this@MessageShareAdapter, binding, item, 4))

            // cancel button tap
            binding.actionButton.setOnClickListener(ActionClickListener(this@MessageShareAdapter, binding, item, 1))

            with (binding) {
                // Every branch sets the visibility of both buttons, so a recycled row keeps no
                // buttons from the status it showed before.
                when(item.status) {
                    "approved" -> {
                        actionButton.gone()
                        primaryButton.visibility = View.VISIBLE
                        primaryButton.text = primaryButton.context.getString(R.string.decline)
                        primaryButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#0D232323"))
                        primaryButton.setTextColor(primaryButton.context.getColor(R.color.masa_black))
                    }

                    "rejected" -> {
                        actionButton.gone()
                        primaryButton.visibility = View.VISIBLE

                        primaryButton.text = primaryButton.context.getString(R.string.back_confirm)
                        primaryButton.backgroundTintList = primaryButton.context.getColorStateList(R.color.masa_black)
                        primaryButton.setTextColor(primaryButton.context.getColor(R.color.white))

                    }

                    "pending" -> {
                        // Only a pending row shows the second button next to the primary one.
                        actionButton.visible()

                        primaryButton.visibility = View.VISIBLE

                        primaryButton.text = primaryButton.context.getString(R.string.confirm)
                        primaryButton.backgroundTintList = primaryButton.context.getColorStateList(R.color.masa_black)
                        primaryButton.setTextColor(primaryButton.context.getColor(R.color.white))

                    }
                    else -> {
                        // unknown status: hide both buttons
                        actionButton.gone()
                        primaryButton.gone()

                    }
                }

            }

        }
    }

}
