/*
 * Binds one ProfileTicketItemUiState into a ticket row. First it picks a status colour and tints
 * the row background with it. Then it fills the image slot by type and sets the button label and
 * opacity by status. Type 1 draws a QR code built from the ticket's correlationId, and type 2
 * shows the online icon. Any other type leaves the image as it was. Holders are reused, so the
 * button text and alpha are set in both branches of their status checks.
 */
package com.dralerex.wellemex.ui.profile.tickets

import android.content.res.Resources
import android.graphics.PorterDuff
import android.util.Log
import android.util.TypedValue
import androidx.core.widget.ImageViewCompat
import app.binding.RowProfileTicketBinding
import app.qr.QrCodeUtils
import app.ui2.ItemViewHolder
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.zxing.EncodeHintType
import com.dralerex.wellemex.R

class ProfileTicketViewHolder(
    private val binding: RowProfileTicketBinding,
    val onClickDisplay: (ProfileTicketItemUiState) -> Unit
) :
    ItemViewHolder<Any>(binding) {


    companion object {
        const val ITEM_TYPE = 0
    }

    override fun bind(data: Any) {
        val item = data as ProfileTicketItemUiState

        binding.apply {
            textViewTitle.text = item.title
            // When date is null, both formatDate calls yield null and orEmpty turns them into
            // empty strings, so the text becomes just " - ".
            textViewDateAndTime.text = "${item.date?.formatDate("dd MMMM yyyy").orEmpty()} - ${item.date?.formatDate("HH:mm").orEmpty()}"
            itemView.apply {
                // A cancelled status overrides type and expiry, so every cancelled ticket gets the
                // border colour. Otherwise type 2 takes the brown pair and any other type takes
                // the yellow pair, with the alt shade when expired. For example, an expired type 1
                // ticket gets masa_yellow_alt_ticket and an active one gets masa_yellow.
                val underlineColorSet = if(item.ticket.ticketStatus == ProfileTicketResponseModel.TicketStatus.CANCELLED){
                    R.color.default_border_color
                }else{
                    when (item.type) {
                        2 -> {//online
                            if (item.ticket.ticketStatus == ProfileTicketResponseModel.TicketStatus.EXPIRED) {
                                R.color.masa_brown_ticket_alt
                            } else {
                                R.color.masa_brown
                            }
                        }
                        else -> //offline
                            if (item.ticket.ticketStatus == ProfileTicketResponseModel.TicketStatus.EXPIRED) {
                                R.color.masa_yellow_alt_ticket
                            } else {
                                R.color.masa_yellow
                            }
                    }
                }

                // The same colour id is reused below and multiplied over the QR bitmap, so the
                // code takes the row's status colour.
                ViewCompat.setBackgroundTintList(root, ColorStateList.valueOf(ContextCompat.getColor(context, underlineColorSet)))
                    when (item.type) {
                        1 -> {//offline: QR code
                            val bitmap = try {
                                // The QR is 80dp square, converted to pixels with the system
                                // display metrics rather than the view's own context.
                                val dimTotal = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    80f,
                                    Resources.getSystem().displayMetrics
                                ).toInt()
                                // A margin of 0 asks the encoder for no extra border, so the code
                                // fills the whole square.
                                val encodeOptions = mapOf(
                                    EncodeHintType.MARGIN to 0
                                )
                                // The encoded text is a fixed web path followed by the ticket's
                                // correlationId.
                                val text = "https://web.example/" + "/bilet-sonuc/" + item.ticket.correlationId
                                QrCodeUtils.createBitmap(
                                    text,
                                    dimTotal,
                                    dimTotal,
                                    encodeOptions
                                )
                            } catch (e: Throwable) {
                                // Any Throwable raised while sizing or encoding is logged and
                                // becomes null, so bind falls through to the placeholder instead
                                // of failing.
                                Log.e("tryCatch", "", e)
                                null
                            }
                            if (bitmap != null) {
                                imageViewQr.setImageBitmap(bitmap)
                                imageViewQr.setColorFilter(ContextCompat.getColor(context, underlineColorSet), PorterDuff.Mode.MULTIPLY)
                            }else{
                                // The placeholder has its image tint list and tint mode removed so
                                // it is drawn without a tint.
                                imageViewQr.setImageResource(R.drawable.ic_qr_code_placeholder)
                                ImageViewCompat.setImageTintList(imageViewQr, null)
                                ImageViewCompat.setImageTintMode(imageViewQr, null)
                            }
                        }
                        2 -> {//online
                            ViewCompat.setBackgroundTintList(root, ColorStateList.valueOf(ContextCompat.getColor(context, underlineColorSet)))
                            // The online icon likewise has its image tint cleared.
                            imageViewQr.setImageResource(R.drawable.icon_online_all)
                            ImageViewCompat.setImageTintList(imageViewQr, null)
                            ImageViewCompat.setImageTintMode(imageViewQr, null)
                        }
                    }

                // The listener is replaced on every bind, so a click reports the item shown now,
                // not one from the holder's earlier position.
                buttonDisplayDetail.setOnClickListener{
                    onClickDisplay(item)
                }
                if(item.ticket.ticketStatus == ProfileTicketResponseModel.TicketStatus.CANCELLED){
                    buttonDisplayDetail.text = itemView.resources.getString(R.string.cancelled)
                }else{
                    buttonDisplayDetail.text = itemView.resources.getString(R.string.display)
                }

                // Expired rows fade the image and both texts to half opacity. The else branch
                // restores full opacity because a reused row may have been faded before.
                if(item.ticket.ticketStatus == ProfileTicketResponseModel.TicketStatus.EXPIRED){
                    imageViewQr.alpha = 0.5F
                    textViewTitle.alpha = 0.5F
                    textViewDateAndTime.alpha = 0.5F
                }else{
                    imageViewQr.alpha = 1F
                    textViewTitle.alpha = 1F
                    textViewDateAndTime.alpha = 1F
                }
            }
        }
    }

}
