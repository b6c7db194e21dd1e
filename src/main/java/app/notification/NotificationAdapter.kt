/*
 * Builds the rows of a notification list, choosing one of four swipeable layouts (types 1, 2 and
 * 3, plus a default for any other type) from each item's type and binding a NotificationModel into
 * it. onCreateViewHolder inflates the layout and collects its child views into a binding object,
 * throwing when a required view is absent. Each holder's bind wires many listeners that each
 * receive the adapter, the holder, the model and a numeric code, then builds a bold title span and
 * a relative date. All holders share one ViewBinderHelper, keyed by model id, so only one row's
 * actions can be open at a time. Each bind resets the hidden action panel's height to zero and
 * posts a step that copies the content's measured height into it once layout has run.
 */
package app.notification

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.NavController
import androidx.viewbinding.ViewBindings
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import app.binding.ButtonsNotificationItemBinding
import app.binding.CommentNotificationItemBinding
import app.binding.DefaultNotificationItemBinding
import app.binding.MasaNotificationItemBinding
import app.auth.register.MultiActionClickListener
import app.auth.register.ViewClickListener
import app.chat.ViewClickListener as ItemClickListener
import app.sellatra.PinClickListener
import app.clicks2.ActionClickListener
import app.text.CustomTypefaceSpan
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.StarReviewDisplayView
import com.dralerex.wellemex.ui.notification.NotificationModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

/**
 * Items are held as Any, but getItemViewType and every bind cast them to NotificationModel, so
 * adding any other kind of object throws ClassCastException when the row is shown.
 */
class NotificationAdapter :
    ItemAdapter<Any>() {

    companion object {
        @JvmStatic
        fun formatRelativeTime(adapter: NotificationAdapter, isoDateString: String, context: Context): String {
            // 'Z' is quoted, so it matches a literal Z rather than an offset; setting the UTC zone
            // is what makes the parsed digits count as UTC instead of device time.
            val isoFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.forLanguageTag("tr"))
            isoFormatter.timeZone = TimeZone.getTimeZone("UTC")

            // SimpleDateFormat.parse(String) throws ParseException for text that does not match
            // the pattern, so malformed input surfaces as an exception to the caller.
            val date: Date? = isoFormatter.parse(isoDateString)
            if (date == null) return ""

            val now = Calendar.getInstance()
            // A timestamp in the future gives a negative difference, which is below 60,000 and so
            // falls into the first branch.
            val diffMillis = now.timeInMillis - date.time

            return when {
                // The first matching branch wins, so each later branch only sees differences at or
                // above the previous bound.
                diffMillis < 60 * 1000 -> context.resources.getString(R.string.now)
                diffMillis < 60 * 60 * 1000 -> {
                    // Integer division truncates and one is then added: 150,000 ms gives 2 whole
                    // minutes and the string receives 3; 60,000 ms gives 1 and receives 2.
                    val minutes = diffMillis / (60 * 1000)
                    context.resources.getString(R.string.minutes_before, minutes + 1)
                }

                diffMillis < 24 * 60 * 60 * 1000 -> {
                    // Hours are truncated with nothing added: 5,400,000 ms (an hour and a half)
                    // gives 1, and 86,399,999 ms still gives 23.
                    val hours = diffMillis / (60 * 60 * 1000)
                    context.resources.getString(R.string.hours_before, hours)
                }

                // 7 × 24 × 60 × 60 × 1000 is 604,800,000 ms, which still fits in an Int. Dates
                // this recent show a Turkish-locale weekday abbreviation plus time, formatted in
                // the device's default zone, not UTC.
                diffMillis < 7 * 24 * 60 * 60 * 1000 -> {
                    val dayOfWeekFormatter = SimpleDateFormat("EEE, HH:mm", Locale.forLanguageTag("tr"))
                    dayOfWeekFormatter.format(date)
                }

                else -> {
                    // Anything a week old or older shows only day, month and year, again in the
                    // device's default zone.
                    val dateFormatter = SimpleDateFormat("dd.MM.yyyy", Locale.forLanguageTag("tr"))
                    dateFormatter.format(date)
                }
            }
        }

        @JvmStatic
        fun navigateToProfile(adapter: NotificationAdapter, navController: NavController, userId: String) {
            val args = HashMap<String, String>().apply {
                put("userId", userId)
            }
            val bundle = Bundle()
            if (args.containsKey("userId")) {
                bundle.putString("userId", args["userId"])
            }
            // NavController throws IllegalArgumentException if this action cannot be taken from
            // the current destination, so the call only works while the notifications screen is
            // the current destination.
            navController.navigate(
                R.id.action_notificationsFragment_to_profileDisplayFragment, bundle, null,
            )
        }
    }

    /**
     * A single helper serves every holder. It remembers each row's open or closed state by the id
     * string passed to bind, so a recycled view does not carry over the swipe state of the item it
     * showed before.
     */
    val swipeHelper = ViewBinderHelper()

    var onItemClick: ((Int, NotificationModel) -> Unit)? = null
    var onItemAction: ((Int, NotificationModel) -> Unit)? = null

    init {
        // Opening one row's actions closes whichever row was open before.
        swipeHelper.setOpenOnlyOne(true)
    }

    override fun getItemViewType(position: Int): Int {
        // The model's type is used directly as the view type that onCreateViewHolder switches on.
        return (getItem(position) as NotificationModel).type
    }

    // Raised when an inflated layout lacks one of its required child views
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * Every branch inflates with attachToRoot false, because RecyclerView attaches the view
     * itself. Each required child is looked up by id, and a missing one throws a
     * NullPointerException naming the resource. The root must itself be a SwipeRevealLayout, or
     * the cast throws ClassCastException.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ItemViewHolder<Any> {
        return when (viewType) {
            // Type 1 gets the layout that has an extra card with its own image, title, date and
            // venue line.
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.masa_notification_item_layout, parent, false)
                val cardViewMasa = ViewBindings.findChildViewById<View>(view, R.id.cardViewMasa) as MaterialCardView?
                    ?: throw missingView(view, R.id.cardViewMasa)
                val constraintLayout = ViewBindings.findChildViewById<View>(view, R.id.constraintLayout) as ConstraintLayout?
                    ?: throw missingView(view, R.id.constraintLayout)
                val imageViewMasa = ViewBindings.findChildViewById<View>(view, R.id.imageViewMasa) as ImageView?
                    ?: throw missingView(view, R.id.imageViewMasa)
                val imageViewTitle = ViewBindings.findChildViewById<View>(view, R.id.imageViewTitle) as ImageView?
                    ?: throw missingView(view, R.id.imageViewTitle)
                val linearLayout = ViewBindings.findChildViewById<View>(view, R.id.linearLayout) as LinearLayout?
                    ?: throw missingView(view, R.id.linearLayout)
                // The inflated root is both the binding's root and its swipe layout, which is why
                // it appears twice in the binding constructor below.
                val swipeRevealLayout = view as SwipeRevealLayout
                val textViewDate = ViewBindings.findChildViewById<View>(view, R.id.textViewDate) as TextView?
                    ?: throw missingView(view, R.id.textViewDate)
                val textViewDelete = ViewBindings.findChildViewById<View>(view, R.id.textViewDelete) as TextView?
                    ?: throw missingView(view, R.id.textViewDelete)
                val textViewMasaDate = ViewBindings.findChildViewById<View>(view, R.id.textViewMasaDate) as TextView?
                    ?: throw missingView(view, R.id.textViewMasaDate)
                val textViewMasaTitle = ViewBindings.findChildViewById<View>(view, R.id.textViewMasaTitle) as TextView?
                    ?: throw missingView(view, R.id.textViewMasaTitle)
                val textViewSetRead = ViewBindings.findChildViewById<View>(view, R.id.textViewSetRead) as TextView?
                    ?: throw missingView(view, R.id.textViewSetRead)
                val textViewTitle = ViewBindings.findChildViewById<View>(view, R.id.textViewTitle) as TextView?
                    ?: throw missingView(view, R.id.textViewTitle)
                val textViewVenue = ViewBindings.findChildViewById<View>(view, R.id.textViewVenue) as TextView?
                    ?: throw missingView(view, R.id.textViewVenue)
                val viewRead = ViewBindings.findChildViewById<View>(view, R.id.viewRead)
                    ?: throw missingView(view, R.id.viewRead)
                val binding = MasaNotificationItemBinding(
                    swipeRevealLayout, cardViewMasa, constraintLayout, imageViewMasa, imageViewTitle,
                    linearLayout, swipeRevealLayout, textViewDate, textViewDelete, textViewMasaDate,
                    textViewMasaTitle, textViewSetRead, textViewTitle, textViewVenue, viewRead,
                )
                MasaViewHolder(binding)
            }

            // Type 2 gets the layout with buttons; presence of buttonCancel is checked here as
            // well as buttonJoin.
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.buttons_notification_item_layout, parent, false)
                ViewBindings.findChildViewById<View>(view, R.id.buttonCancel) as MaterialButton?
                    ?: throw missingView(view, R.id.buttonCancel)
                val buttonJoin = ViewBindings.findChildViewById<View>(view, R.id.buttonJoin) as MaterialButton?
                    ?: throw missingView(view, R.id.buttonJoin)
                val constraintLayout = ViewBindings.findChildViewById<View>(view, R.id.constraintLayout) as ConstraintLayout?
                    ?: throw missingView(view, R.id.constraintLayout)
                val imageViewTitle = ViewBindings.findChildViewById<View>(view, R.id.imageViewTitle) as ImageView?
                    ?: throw missingView(view, R.id.imageViewTitle)
                val linearLayout = ViewBindings.findChildViewById<View>(view, R.id.linearLayout) as LinearLayout?
                    ?: throw missingView(view, R.id.linearLayout)
                val swipeRevealLayout = view as SwipeRevealLayout
                val textViewDate = ViewBindings.findChildViewById<View>(view, R.id.textViewDate) as TextView?
                    ?: throw missingView(view, R.id.textViewDate)
                val textViewDelete = ViewBindings.findChildViewById<View>(view, R.id.textViewDelete) as TextView?
                    ?: throw missingView(view, R.id.textViewDelete)
                val textViewSetRead = ViewBindings.findChildViewById<View>(view, R.id.textViewSetRead) as TextView?
                    ?: throw missingView(view, R.id.textViewSetRead)
                val textViewTitle = ViewBindings.findChildViewById<View>(view, R.id.textViewTitle) as TextView?
                    ?: throw missingView(view, R.id.textViewTitle)
                val viewRead = ViewBindings.findChildViewById<View>(view, R.id.viewRead)
                    ?: throw missingView(view, R.id.viewRead)
                // The argument order has to match the binding constructor's parameter order
                // exactly, since several parameters share a view type and a swap would still
                // compile.
                val binding = ButtonsNotificationItemBinding(
                    swipeRevealLayout, buttonJoin, constraintLayout, imageViewTitle, linearLayout,
                    swipeRevealLayout, textViewDate, textViewDelete, textViewSetRead, textViewTitle, viewRead,
                )
                ButtonsViewHolder(binding)
            }

            // Type 3 gets the comment layout with a card, a comment text and a star rating view.
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.comment_notification_item_layout, parent, false)
                val cardViewComment = ViewBindings.findChildViewById<View>(view, R.id.cardViewComment) as MaterialCardView?
                    ?: throw missingView(view, R.id.cardViewComment)
                val constraintLayout = ViewBindings.findChildViewById<View>(view, R.id.constraintLayout) as ConstraintLayout?
                    ?: throw missingView(view, R.id.constraintLayout)
                val imageViewTitle = ViewBindings.findChildViewById<View>(view, R.id.imageViewTitle) as ImageView?
                    ?: throw missingView(view, R.id.imageViewTitle)
                val linearLayout = ViewBindings.findChildViewById<View>(view, R.id.linearLayout) as LinearLayout?
                    ?: throw missingView(view, R.id.linearLayout)
                val starReviewDisplayView = ViewBindings.findChildViewById<View>(view, R.id.starReviewDisplayView) as StarReviewDisplayView?
                    ?: throw missingView(view, R.id.starReviewDisplayView)
                val swipeRevealLayout = view as SwipeRevealLayout
                val textViewComment = ViewBindings.findChildViewById<View>(view, R.id.textViewComment) as TextView?
                    ?: throw missingView(view, R.id.textViewComment)
                val textViewDate = ViewBindings.findChildViewById<View>(view, R.id.textViewDate) as TextView?
                    ?: throw missingView(view, R.id.textViewDate)
                val textViewDelete = ViewBindings.findChildViewById<View>(view, R.id.textViewDelete) as TextView?
                    ?: throw missingView(view, R.id.textViewDelete)
                val textViewSetRead = ViewBindings.findChildViewById<View>(view, R.id.textViewSetRead) as TextView?
                    ?: throw missingView(view, R.id.textViewSetRead)
                val textViewTitle = ViewBindings.findChildViewById<View>(view, R.id.textViewTitle) as TextView?
                    ?: throw missingView(view, R.id.textViewTitle)
                val viewRead = ViewBindings.findChildViewById<View>(view, R.id.viewRead)
                    ?: throw missingView(view, R.id.viewRead)
                val binding = CommentNotificationItemBinding(
                    swipeRevealLayout, cardViewComment, constraintLayout, imageViewTitle, linearLayout,
                    starReviewDisplayView, swipeRevealLayout, textViewComment, textViewDate, textViewDelete,
                    textViewSetRead, textViewTitle, viewRead,
                )
                CommentViewHolder(binding)
            }

            else -> {
                // Any type other than 1, 2 or 3, including 0 or an unknown value, falls back to
                // the default layout, which uses imageView rather than imageViewTitle.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.default_notification_item_layout, parent, false)
                val constraintLayout = ViewBindings.findChildViewById<View>(view, R.id.constraintLayout) as ConstraintLayout?
                    ?: throw missingView(view, R.id.constraintLayout)
                val imageView = ViewBindings.findChildViewById<View>(view, R.id.imageView) as ImageView?
                    ?: throw missingView(view, R.id.imageView)
                val linearLayout = ViewBindings.findChildViewById<View>(view, R.id.linearLayout) as LinearLayout?
                    ?: throw missingView(view, R.id.linearLayout)
                val swipeRevealLayout = view as SwipeRevealLayout
                val textViewDate = ViewBindings.findChildViewById<View>(view, R.id.textViewDate) as TextView?
                    ?: throw missingView(view, R.id.textViewDate)
                val textViewDelete = ViewBindings.findChildViewById<View>(view, R.id.textViewDelete) as TextView?
                    ?: throw missingView(view, R.id.textViewDelete)
                val textViewSetRead = ViewBindings.findChildViewById<View>(view, R.id.textViewSetRead) as TextView?
                    ?: throw missingView(view, R.id.textViewSetRead)
                val textViewTitle = ViewBindings.findChildViewById<View>(view, R.id.textViewTitle) as TextView?
                    ?: throw missingView(view, R.id.textViewTitle)
                val viewRead = ViewBindings.findChildViewById<View>(view, R.id.viewRead)
                    ?: throw missingView(view, R.id.viewRead)
                val binding = DefaultNotificationItemBinding(
                    swipeRevealLayout, constraintLayout, imageView, linearLayout, swipeRevealLayout,
                    textViewDate, textViewDelete, textViewSetRead, textViewTitle, viewRead,
                )
                DefaultViewHolder(binding)
            }
        }
    }

    /**
     * Inner class so bind can reach swipeHelper and pass the enclosing adapter to listeners and
     * formatRelativeTime.
     */
    inner class DefaultViewHolder(
        val binding: DefaultNotificationItemBinding,
    ) : ItemViewHolder<Any>(binding) {
        /**
         * bind resets the action panel, swipe state and read marker before filling content, since
         * a recycled holder still shows the previous item's state.
         */
        override fun bind(data: Any) {
            val model = data as NotificationModel

            (binding.constraintLayout as ConstraintLayout).setOnClickListener(app.notification.ActionClickListener(0))

            val parent = binding.linearLayout
            val params = parent.layoutParams
            // Zero height keeps the previous item's panel height from affecting how this row is
            // measured; the block posted at the end sets the real height.
            params.height = 0
            parent.layoutParams = params

            val swipeRevealLayout = binding.swipeRevealLayout as SwipeRevealLayout
            // Binding by model.id lets the shared helper track this row's open state and enforce
            // one open row at a time.
            swipeHelper.bind(swipeRevealLayout, model.id)
            // Forces the row shut on every bind, whatever state the helper recorded for this id.
            swipeRevealLayout.close(true)

            (binding.textViewSetRead as TextView).setOnClickListener(NotificationClickListener(this@NotificationAdapter, this, model, 0))
            // The numeric last argument selects the action inside the listener; the same listener
            // classes appear across holders with different codes.
            binding.textViewDelete.setOnClickListener(MultiActionClickListener(this@NotificationAdapter, this, model, 12))

            val viewRead = binding.viewRead
            // read is compared with true, so a null read counts as unread and shows the marker.
            val isRead = model.read == true
            if (isRead) {
                // INVISIBLE rather than GONE keeps the marker's space, so titles line up whether
                // or not the item is read.
                viewRead.visibility = View.INVISIBLE
            } else {
                viewRead.visibility = View.VISIBLE
            }

            val imageViewTitle = binding.imageView as ImageView
            // A view holds only one click listener, so this one is replaced at the user branch
            // below whenever model.user is not null.
            imageViewTitle.setOnClickListener(ItemClickListener(model, this@NotificationAdapter, this, 5))
            val textViewTitle = binding.textViewTitle as TextView
            textViewTitle.setOnClickListener(ViewClickListener(this@NotificationAdapter, this, model, 11))

            // Without a user, a local drawable is shown, padded by dp6 on all sides. With a user,
            // padding goes back to zero, since a recycled view may still carry padding from an
            // earlier user-less item.
            if (model.user == null) {
                imageViewTitle.setImageResource(R.drawable.ic_masa_140)
                val dp6 = itemView.context.resources.getDimensionPixelSize(R.dimen.dp6)
                imageViewTitle.setPadding(dp6, dp6, dp6, dp6)
            } else {
                imageViewTitle.setPadding(0, 0, 0, 0)
                // Glide.with(itemView) ties the request to the view, so a later load into the same
                // ImageView replaces this one. The placeholder shows until the circular-cropped
                // image arrives.
                Glide
                    .with(itemView)
                    .load(model.user.media)
                    .transform(CircleCrop())
                    .placeholder(R.drawable.ic_profile_gray)
                    .into(imageViewTitle)
                imageViewTitle.setOnClickListener(ActionClickListener(this@NotificationAdapter, this, model, 5))
                textViewTitle.setOnClickListener(NotificationClickListener(this@NotificationAdapter, this, model, 1))
            }

            // With a name of 5 characters and title text of 10, the result is the 16-character
            // string name, space, title. With a null or blank name, only the title text is used.
            val title = if (model.user?.name.isNullOrBlank()) {
                model.title?.text
            } else {
                "${model.user?.name ?: ""} ${model.title?.text}"
            }
            val spannableString = SpannableString(title)

            val font = ResourcesCompat.getFont(itemView.context, R.font.nunito_bold)

            // Bolds characters 0 up to the name's length; a null name gives an empty 0 to 0 span.
            spannableString.setSpan(CustomTypefaceSpan(font), 0, model.user?.name?.length ?: 0, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            textViewTitle.text = spannableString

            val relativeTime = formatRelativeTime(this@NotificationAdapter, model.date, itemView.context)
            binding.textViewDate.text = relativeTime

            // post defers until after the next layout pass, when constraintLayout has a measured
            // height to copy.
            textViewTitle.post {
                // The actions behind the row take the height the row's content now has.
                val actions = binding.linearLayout
                actions.layoutParams = actions.layoutParams.apply { height = binding.constraintLayout.height }
            }
        }
    }

    /**
     * Same flow as the default holder on the buttons layout, with its own listener classes and
     * codes.
     */
    inner class ButtonsViewHolder(
        val binding: ButtonsNotificationItemBinding,
    ) : ItemViewHolder<Any>(binding) {
        override fun bind(data: Any) {
            val model = data as NotificationModel
            val imageViewTitle = binding.imageViewTitle
            val textViewTitle = binding.textViewTitle
            val textViewDate = binding.textViewDate
            val textViewDelete = binding.textViewDelete
            val textViewSetRead = binding.textViewSetRead
            val viewRead = binding.viewRead

            // The row content gets a dialog listener with code 0; the masa holder uses code 1.
            binding.constraintLayout.setOnClickListener(DialogClickListener(0))

            val parent = binding.linearLayout
            val params = parent.layoutParams
            params.height = 0
            parent.layoutParams = params

            swipeHelper.bind(binding.swipeRevealLayout, model.id)
            binding.swipeRevealLayout.close(true)

            // Mark-as-read and delete each take a listener with the adapter, holder, model and a
            // code.
            textViewSetRead.setOnClickListener(NotificationHolderAUserClickListener(this@NotificationAdapter, this, model, 0))
            textViewDelete.setOnClickListener(ActionClickListener(this@NotificationAdapter, this, model, 3))

            val isRead = model.read == true
            if (isRead) {
                viewRead.visibility = View.INVISIBLE
            } else {
                viewRead.visibility = View.VISIBLE
            }

            // This and the title listener are replaced in the user branch when model.user is
            // present.
            imageViewTitle.setOnClickListener(PinClickListener(model, this@NotificationAdapter, this, 4))
            textViewTitle.setOnClickListener(MultiActionClickListener(model, this@NotificationAdapter, this, 11))

            if (model.user == null) {
                imageViewTitle.setImageResource(R.drawable.ic_masa_140)
                val dp6 = itemView.context.resources.getDimensionPixelSize(R.dimen.dp6)
                imageViewTitle.setPadding(dp6, dp6, dp6, dp6)
            } else {
                imageViewTitle.setPadding(0, 0, 0, 0)
                Glide
                    .with(itemView)
                    .load(model.user.media)
                    .transform(CircleCrop())
                    .placeholder(R.drawable.ic_profile_gray)
                    .into(imageViewTitle)
                imageViewTitle.setOnClickListener(ItemClickListener(this@NotificationAdapter, this, model, 4))
                textViewTitle.setOnClickListener(NotificationHolderAUserClickListener(this@NotificationAdapter, this, model, 1))
            }

            val title = if (model.user?.name.isNullOrBlank()) {
                model.title?.text
            } else {
                "${model.user?.name ?: ""} ${model.title?.text}"
            }

            val spannableString = SpannableString(title)

            val font = ResourcesCompat.getFont(itemView.context, R.font.nunito_bold)

            // Same bold range as the default holder: the name's length, or zero when there is no
            // name.
            spannableString.setSpan(CustomTypefaceSpan(font), 0, model.user?.name?.length ?: 0, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            textViewTitle.text = spannableString

            val relativeTime = formatRelativeTime(this@NotificationAdapter, model.date, itemView.context)
            textViewDate.text = relativeTime

            textViewTitle.post {
                // The actions behind the row take the height the row's content now has.
                val actions = binding.linearLayout
                actions.layoutParams = actions.layoutParams.apply { height = binding.constraintLayout.height }
            }
        }
    }

    /**
     * Same flow on the comment layout, adding the comment text, a star rating and a clickable
     * comment card.
     */
    inner class CommentViewHolder(
        val binding: CommentNotificationItemBinding,
    ) : ItemViewHolder<Any>(binding) {
        override fun bind(data: Any) {
            val model = data as NotificationModel
            val swipeRevealLayout = binding.swipeRevealLayout
            val imageViewTitle = binding.imageViewTitle
            val textViewTitle = binding.textViewTitle
            val textViewComment = binding.textViewComment
            val textViewDate = binding.textViewDate
            val textViewDelete = binding.textViewDelete
            val textViewSetRead = binding.textViewSetRead
            val viewRead = binding.viewRead

            // The row content gets a listener constructed with no arguments, unlike the other
            // holders.
            binding.constraintLayout.setOnClickListener(NoOpClickListener())

            val parent = binding.linearLayout
            val params = parent.layoutParams
            params.height = 0
            parent.layoutParams = params

            swipeHelper.bind(swipeRevealLayout, model.id)
            swipeRevealLayout.close(true)

            // Mark-as-read and the user title click share one listener class, told apart by codes
            // 0 and 1; delete and the comment card likewise share one, with codes 0 and 1.
            textViewSetRead.setOnClickListener(NotificationHolderBUserClickListener(this@NotificationAdapter, this, model, 0))
            textViewDelete.setOnClickListener(NotificationMasaClickListener(this@NotificationAdapter, this, model, 0))

            val isRead = model.read == true
            if (isRead) {
                viewRead.visibility = View.INVISIBLE
            } else {
                viewRead.visibility = View.VISIBLE
            }

            imageViewTitle.setOnClickListener(ViewClickListener(model, this@NotificationAdapter, this, 10))
            textViewTitle.setOnClickListener(ActionClickListener(model, this@NotificationAdapter, this, 4))

            if (model.user == null) {
                imageViewTitle.setImageResource(R.drawable.ic_masa_140)
                val dp6 = itemView.context.resources.getDimensionPixelSize(R.dimen.dp6)
                imageViewTitle.setPadding(dp6, dp6, dp6, dp6)
            } else {
                imageViewTitle.setPadding(0, 0, 0, 0)
                Glide
                    .with(itemView)
                    .load(model.user.media)
                    .transform(CircleCrop())
                    .placeholder(R.drawable.ic_profile_gray)
                    .into(imageViewTitle)
                imageViewTitle.setOnClickListener(PinClickListener(this@NotificationAdapter, this, model, 5))
                textViewTitle.setOnClickListener(NotificationHolderBUserClickListener(this@NotificationAdapter, this, model, 1))
            }

            val title = if (model.user?.name.isNullOrBlank()) {
                model.title?.text
            } else {
                "${model.user?.name ?: ""} ${model.title?.text}"
            }

            val spannableString = SpannableString(title)

            val font = ResourcesCompat.getFont(itemView.context, R.font.nunito_bold)

            spannableString.setSpan(CustomTypefaceSpan(font), 0, model.user?.name?.length ?: 0, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            textViewTitle.text = spannableString

            val relativeTime = formatRelativeTime(this@NotificationAdapter, model.date, itemView.context)
            textViewDate.text = relativeTime

            // The comment is shown only when non-blank; otherwise it is hidden but keeps its
            // space, so row height does not depend on whether a comment exists.
            if (model.content?.comment != null && !model.content?.comment.isNullOrBlank()) {
                textViewComment.text = model.content.comment
                textViewComment.visibility = View.VISIBLE
            } else {
                textViewComment.visibility = View.INVISIBLE
            }

            // The !! means content and its rating must both be non-null for this type, or bind
            // throws NullPointerException.
            binding.starReviewDisplayView.setRating(model.content?.rating!!)

            binding.cardViewComment.setOnClickListener(NotificationMasaClickListener(this@NotificationAdapter, this, model, 1))
            // Posted on the card, as the other holders post on the title, so it runs after the row
            // including the card is laid out.
            binding.cardViewComment.post {
                // The actions behind the row take the height the row's content now has.
                val actions = binding.linearLayout
                actions.layoutParams = actions.layoutParams.apply { height = binding.constraintLayout.height }
            }
        }
    }

    /**
     * Same flow on the type 1 layout, adding clickable spans in the title and a card filled from
     * model.content.masa.
     */
    inner class MasaViewHolder(
        val binding: MasaNotificationItemBinding,
    ) : ItemViewHolder<Any>(binding) {
        override fun bind(data: Any) {
            val model = data as NotificationModel

            val imageViewMasa = binding.imageViewMasa
            val textViewMasaTitle = binding.textViewMasaTitle
            val textViewMasaDate = binding.textViewMasaDate
            val textViewVenue = binding.textViewVenue
            val textViewTitle = binding.textViewTitle
            val textViewDate = binding.textViewDate
            val textViewDelete = binding.textViewDelete
            val textViewSetRead = binding.textViewSetRead
            val viewRead = binding.viewRead
            val cardViewMasa = binding.cardViewMasa
            val swipeRevealLayout = binding.swipeRevealLayout

            val imageViewTitle = binding.imageViewTitle
            // Looked up once and used both for the fallback image padding and for the corner
            // radius of the card image.
            val dp6 = itemView.context.resources.getDimensionPixelSize(R.dimen.dp6)
            // The row content gets a dialog listener with code 1; the buttons holder uses code 0.
            binding.constraintLayout.setOnClickListener(DialogClickListener(1))

            val parent = binding.linearLayout
            val params = parent.layoutParams
            params.height = 0
            parent.layoutParams = params

            swipeHelper.bind(swipeRevealLayout, model.id)
            swipeRevealLayout.close(true)

            textViewSetRead.setOnClickListener(ViewClickListener(this@NotificationAdapter, this, model, 12))
            textViewDelete.setOnClickListener(ActionClickListener(this@NotificationAdapter, this, model, 6))

            val isRead = model.read == true
            if (isRead) {
                viewRead.visibility = View.INVISIBLE
            } else {
                viewRead.visibility = View.VISIBLE
            }

            // Replaced in the user branch when model.user is present; there is no separate title
            // click listener here, since the title uses clickable spans instead.
            imageViewTitle.setOnClickListener(PinClickListener(model, this@NotificationAdapter, this, 6))

            if (model.user == null) {
                imageViewTitle.setImageResource(R.drawable.ic_masa_140)
                imageViewTitle.setPadding(dp6, dp6, dp6, dp6)
            } else {
                imageViewTitle.setPadding(0, 0, 0, 0)
                Glide
                    .with(itemView)
                    .load(model.user.media)
                    .transform(CircleCrop())
                    .placeholder(R.drawable.ic_profile_gray)
                    .into(imageViewTitle)
                imageViewTitle.setOnClickListener(MultiActionClickListener(this@NotificationAdapter, this, model, 13))
            }

            val title = if (model.user?.name.isNullOrBlank()) {
                model.title?.text
            } else {
                "${model.user?.name ?: ""} ${model.title?.text}"
            }
            val spannableString = SpannableString(title)

            // Both spans receive the holder, model and adapter; the one placed on the name and the
            // one placed on the rest of the title are set just below.
            val clickableSpan2 = TitleLinkSpan(this, model, this@NotificationAdapter)
            val clickableSpan1 = UserNameSpan(this, model, this@NotificationAdapter)

            // These offsets drive the span ranges. For a 3-character name and 6-character title
            // text the full title is 10 long: the name span covers 0 to 3 and the other span 4 to
            // 10, skipping the space at index 3.
            val firstEndPos = title?.length ?: 1
            val nameLength = model.user?.name?.length ?: 0

            // The name part opens the user, the rest of the title the notification
            spannableString.setSpan(clickableSpan2, nameLength + 1, firstEndPos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the span's start join it, while text
            // at its end does not.
            spannableString.setSpan(clickableSpan1, 0, nameLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            val font = ResourcesCompat.getFont(itemView.context, R.font.nunito_bold)

            // Bold is added over the same 0 to name-length range the name span uses.
            spannableString.setSpan(CustomTypefaceSpan(font), 0, model.user?.name?.length ?: 0, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            // Bold the participant count within the title
            val participantMatch = Regex("\\d kat\u0131l\u0131mc\u0131 ").find(title ?: "")

            // range.last is the index of the pattern's trailing space and setSpan's end is
            // exclusive, so the bold covers the digit and the word but not the space. The pattern
            // matches a single digit only, so in a two-digit count only the last digit is bolded.
            if (participantMatch != null) {
                spannableString.setSpan(
                    CustomTypefaceSpan(ResourcesCompat.getFont(itemView.context, R.font.nunito_bold)),
                    participantMatch.range.first,
                    participantMatch.range.last,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE,
                )
            }

            textViewTitle.text = spannableString
            // LinkMovementMethod is what routes taps on the title to the clickable spans; without
            // it the spans would not respond.
            textViewTitle.movementMethod = LinkMovementMethod.getInstance()

            val relativeTime = formatRelativeTime(this@NotificationAdapter, model.date, itemView.context)
            textViewDate.text = relativeTime

            // The card image gets corners rounded by dp6 pixels. A null media value is passed
            // straight to Glide.
            Glide
                .with(itemView)
                .load(model.content?.masa?.media)
                .transform(RoundedCorners(dp6))
                .into(imageViewMasa)

            // Shows the start as day, full Turkish month name, a separator and 24-hour time. This
            // formatter uses the device's default zone, so the UTC start is displayed in local
            // time.
            val dateFormat = SimpleDateFormat("dd MMMM \u2022 HH:mm", Locale.forLanguageTag("tr"))
            val isoFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.forLanguageTag("tr"))
            isoFormatter.timeZone = TimeZone.getTimeZone("UTC") // UTC saat dilimi
            // masa.start must be present and match the ISO pattern; !! throws on null and parse
            // throws ParseException on a mismatch.
            val date: Date? = isoFormatter.parse(model.content?.masa?.start!!)
            textViewMasaDate.text = dateFormat.format(date!!)

            // After the !! above, the compiler treats content and masa as non-null, so no further
            // null checks are written here.
            textViewMasaTitle.text = model.content.masa.title

            val venueType = model.content.masa.venue.type

            // Venue type 0 gets one start drawable and any other value gets the place drawable;
            // the drawable is set on every bind, so recycled rows never keep a stale icon.
            if (venueType == 0) {
                textViewVenue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_zoom_online_12, 0, 0, 0)
            } else {
                textViewVenue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_place_12, 0, 0, 0)
            }

            textViewVenue.text = model.content.masa.venue.name

            // The card's listener shares its class with the default holder's image listener,
            // distinguished here by code 6.
            cardViewMasa.setOnClickListener(ItemClickListener(this@NotificationAdapter, this, model, 6))

            // Posted on the card so the copy of the content height happens after the card has been
            // measured with the new masa data.
            cardViewMasa.post {
                // The actions behind the row take the height the row's content now has.
                val actions = binding.linearLayout
                actions.layoutParams = actions.layoutParams.apply { height = binding.constraintLayout.height }
            }
        }
    }
}
