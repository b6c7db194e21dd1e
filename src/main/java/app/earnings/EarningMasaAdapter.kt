/*
 * Shows one earnings row per masa. Each row is inflated, and its views are looked up by id into a
 * binding. bind then fills in the start time, title, view and ticket counts, and a progress view
 * whose content depends on the fee and quota. Taps on the top area toggle a hidden details
 * section. A separate button passes this holder and the model to a click listener.
 */
package app.earnings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.EarningMasaItemBinding
import extensions.toggle
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import util.formatAmount
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.ProfileProgressView
import com.dralerex.wellemex.ui.profile.earnings.EarningMasaModel
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import app.clicks.ActionClickListener as DetailClickListener
import app.ui.main.ActionClickListener

class EarningMasaAdapter: ItemAdapter<EarningMasaModel>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<EarningMasaModel> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.masa_earning_item_layout, parent, false)
        // Holds the id of the view that is looked up, so that a missing one can be reported
        var missingId = R.id.buttonMasaDetail
        // return@run leaves only this block, so any failed lookup falls through to the throw below
        // with missingId still set to that view.
        run {
            val buttonMasaDetail = ViewBindings.findChildViewById<View>(view, missingId) as Button? ?: return@run
            missingId = R.id.constraintLayoutTop
            val constraintLayoutTop = ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.imageViewArrow
            val imageViewArrow = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run
            missingId = R.id.imageViewMasaThumb
            val imageViewMasaThumb = ViewBindings.findChildViewById<View>(view, missingId) as ShapeableImageView? ?: return@run
            missingId = R.id.linearLayoutDetails
            val linearLayoutDetails = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@run
            missingId = R.id.profileProgressView
            val profileProgressView = ViewBindings.findChildViewById<View>(view, missingId) as ProfileProgressView? ?: return@run
            missingId = R.id.textViewCanceled
            val textViewCanceled = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.textViewDate
            val textViewDate = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.textViewTicketSalesVolume
            val textViewTicketSalesVolume = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.textViewTicketSalesVolumeText
            // This view is required by the check but not kept, because the binding has no field
            // for it; view9 below is treated the same way.
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.textViewTitle
            val textViewTitle = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.textViewViewingCount
            val textViewViewingCount = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.view9
            ViewBindings.findChildViewById<View>(view, missingId) as View? ?: return@run
            // The root is cast to MaterialCardView, so a layout with a different root type fails
            // here with a ClassCastException rather than the missing-view error.
            return EarningMasaViewHolder(EarningMasaItemBinding(
                view as MaterialCardView,
                buttonMasaDetail,
                constraintLayoutTop,
                imageViewArrow,
                imageViewMasaThumb,
                linearLayoutDetails,
                profileProgressView,
                textViewCanceled,
                textViewDate,
                textViewTicketSalesVolume,
                textViewTitle,
                textViewViewingCount,
            ))
        }
        // Reached only when a lookup returned null. getResourceName turns the id into its
        // package:type/name form for the message.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    class EarningMasaViewHolder(val binding: EarningMasaItemBinding): ItemViewHolder<EarningMasaModel>(binding) {

        override fun bind(data: EarningMasaModel) = binding.run {
            // The row starts collapsed with the down arrow, so a row expanded earlier by the
            // toggle does not stay open for a new item.
            linearLayoutDetails.visibility = View.GONE
            imageViewArrow.setImageResource(R.drawable.ic_down_dark)
            Glide.with(itemView).load(data.media).into(imageViewMasaThumb)
            // The output is the day, the full month name in Turkish, a bullet, then 24-hour time,
            // shown in the default time zone.
            val simpleDateFormat = SimpleDateFormat("dd MMMM \u2022 HH:mm", Locale.forLanguageTag("tr"))
            // Input timestamps are read as UTC. parse throws ParseException when data.start does
            // not match this pattern.
            val simpleDateFormat1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.forLanguageTag("tr")).apply {
                this.timeZone = TimeZone.getTimeZone("UTC")
            }
            val date = simpleDateFormat1.parse(data.start)
            textViewDate.text = simpleDateFormat.format(date)
            textViewTitle.text = data.title
            // A missing fee counts as zero, so both null and 0.0 show only the free label.
            if ((data.fee ?: 0.0) == 0.0) {
                profileProgressView.setProgressInfo(label = null, maxValue = null, currentValue = null, trackText = null, percentText = itemView.resources.getString(R.string.free))
            } else if ((data.fee ?: 0.0) > 0.0 && (data.quota ?: 0) > 0) {
                val potential = data.potential?.toFloat()
                val secondary = data.actual?.toFloat()
                val primaryString = itemView.resources.getString(R.string.tl_args, data.potential?.toDouble()?.formatAmount())
                val secondaryString = itemView.resources.getString(R.string.tl_args, data.actual?.toDouble()?.formatAmount())
                profileProgressView.setProgressInfo(label = null, maxValue = potential, currentValue = secondary, trackText = primaryString, percentText = secondaryString)
            } else {
                // Paid with no positive quota, or a negative fee: there is no maximum, only the
                // actual amount as the current value and text.
                val secondary = data.actual?.toFloat()
                val secondaryString = itemView.resources.getString(R.string.tl_args, data.actual?.toDouble()?.formatAmount())
                profileProgressView.setProgressInfo(label = null, maxValue = null, currentValue = secondary, trackText = null, percentText = secondaryString)
            }

            // Null counts leave the text empty, because TextView shows null text as empty.
            textViewViewingCount.text = data.views?.toString()
            textViewTicketSalesVolume.text = data.attendees?.approved?.toString()
            textViewCanceled.text = data.tickets.cancelled?.toString()

            // Opens the masa detail.
            buttonMasaDetail.setOnClickListener(DetailClickListener(14, this@EarningMasaViewHolder, data))

            // Shows or hides the details and turns the arrow.
            constraintLayoutTop.setOnClickListener(ActionClickListener(binding, 20))
        }
    }
}
