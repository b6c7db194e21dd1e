/*
 * Gives typed access to the views of one masa list row, whose outer view is a MaterialCardView.
 * Inflating always ends in bind, which finds all nine children by id before the binding is built,
 * so a row gets either every reference or an exception. Passing a parent with attachToParent false
 * lets the card's own layout attributes be resolved against that parent without adding the card to
 * it.
 */
package com.dralerex.wellemex.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.AttendeeImagesCounterLayout
import com.google.android.material.card.MaterialCardView

/**
 * Binding for masa_list_item_layout: one row of the masa list (picture, title, date, place, price, attendees).
 */
class MasaListItemLayoutBinding(
    private val rootView: MaterialCardView,
    @JvmField val attendeeImagesCounterLayout: AttendeeImagesCounterLayout,
    @JvmField val imageViewPicture: ImageView,
    @JvmField val imageViewPlace: ImageView,
    @JvmField val textViewDay: TextView,
    @JvmField val textViewMonth: TextView,
    @JvmField val textViewPlace: TextView,
    @JvmField val textViewPrice: TextView,
    @JvmField val textViewTime: TextView,
    @JvmField val textViewTitle: TextView,
) : ViewBinding {

    /**
     * Typed as MaterialCardView, so callers get the card's methods without a cast.
     */
    override fun getRoot(): MaterialCardView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MasaListItemLayoutBinding {
            // The parent is used only to resolve the card's layout attributes; attaching is left
            // to the check below so that the card itself, not the parent, is returned.
            val view = inflater.inflate(R.layout.masa_list_item_layout, parent, false)
            if (attachToParent) {
                // A null parent means nothing is added even when attachToParent is true.
                parent?.addView(view)
            }
            return bind(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): MasaListItemLayoutBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): MasaListItemLayoutBinding {
            // Lookups run in a fixed order and stop at the first missing id, whose resource name
            // goes into the NullPointerException.
            val attendeeImagesCounterLayout = ViewBindings.findChildViewById<AttendeeImagesCounterLayout>(view, R.id.attendeeImagesCounterLayout) ?: throw missing(view, R.id.attendeeImagesCounterLayout)
            val imageViewPicture = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewPicture) ?: throw missing(view, R.id.imageViewPicture)
            val imageViewPlace = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewPlace) ?: throw missing(view, R.id.imageViewPlace)
            val textViewDay = ViewBindings.findChildViewById<TextView>(view, R.id.textViewDay) ?: throw missing(view, R.id.textViewDay)
            val textViewMonth = ViewBindings.findChildViewById<TextView>(view, R.id.textViewMonth) ?: throw missing(view, R.id.textViewMonth)
            val textViewPlace = ViewBindings.findChildViewById<TextView>(view, R.id.textViewPlace) ?: throw missing(view, R.id.textViewPlace)
            val textViewPrice = ViewBindings.findChildViewById<TextView>(view, R.id.textViewPrice) ?: throw missing(view, R.id.textViewPrice)
            val textViewTime = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTime) ?: throw missing(view, R.id.textViewTime)
            val textViewTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTitle) ?: throw missing(view, R.id.textViewTitle)
            // The root cast fails with ClassCastException if the row layout's outer view is not a
            // MaterialCardView.
            return MasaListItemLayoutBinding(view as MaterialCardView, attendeeImagesCounterLayout, imageViewPicture, imageViewPlace, textViewDay, textViewMonth, textViewPlace, textViewPrice, textViewTime, textViewTitle)
        }

        /**
         * Builds the exception without throwing it, so each lookup above can throw it after the
         * elvis operator.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
