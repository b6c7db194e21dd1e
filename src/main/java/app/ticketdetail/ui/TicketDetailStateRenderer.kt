/*
 * Draws a TicketDetailUiState onto the views of its TicketDetailActivity each time it is invoked
 * as a function, taking the view model and view binding from that activity. bindViewState handles
 * the full-size progress layout. The renderer then sets texts, visibility, alpha and click
 * handlers from the ticket's status and venue type. One colour resource from
 * getTicketBackgroundColor fills the ticket container and also tints the QR bitmap. The
 * cancel-progress flag controls how the close, navigate and cancel controls behave.
 */
package app.ticketdetail.ui

import android.content.res.Resources
import android.graphics.PorterDuff
import android.util.Log
import android.util.TypedValue
import android.view.View
import com.google.zxing.EncodeHintType
import extensions.hide
import extensions.setBackgroundColorRes
import extensions.show
import androidx.core.content.ContextCompat
import app.deeplink.bindViewState
import app.qr.QrCodeUtils
import androidx.core.widget.ImageViewCompat
import com.bumptech.glide.Glide
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailActivity
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailResponseModel
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailUiState
import com.dralerex.wellemex.ui.profile.tickets.ProfileTicketResponseModel.TicketStatus
import com.dralerex.wellemex.ui.profile.tickets.formatDate
import com.dralerex.wellemex.ui.profile.tickets.parseDate

class TicketDetailStateRenderer(private val activity: TicketDetailActivity) :
  (TicketDetailUiState) -> Unit {

  /**
   * Every read of state.ticketDetail uses safe calls, so a null detail gives null texts. A null
   * status differs from both CANCELLED and EXPIRED, so it takes the "not cancelled" branches for
   * the location block and the cancel button.
   */
  override fun invoke(state: TicketDetailUiState) {
    val viewModel = activity.viewModel
    val binding = activity.viewBinding

    activity.bindViewState(
        viewModel = viewModel,
        uiState = state,
        layout = binding.fullSizeProgressBar
    )

    // While a cancel request runs, close and navigate stop responding. The cancel button becomes
    // INVISIBLE rather than hidden, so the spinner appears in its place.
    if (state.inCancelProgress) {
      binding.buttonClose.isClickable = false
      binding.buttonNavigate.isClickable = false
      binding.buttonCancel.visibility = View.INVISIBLE
      binding.progressBarCancel.show()
    } else {
      binding.buttonClose.isClickable = true
      binding.buttonNavigate.isClickable = true
      binding.buttonCancel.show()
      binding.progressBarCancel.hide()
    }

    // The colour is worked out once and used twice: for the container background and, below, as
    // the multiply filter on the QR bitmap.
    val backgroundColor = getTicketBackgroundColor(state.ticketDetail)

    // Listeners are rebound on each render, so each click passes the state from the latest render.
    binding.imageViewClose.setOnClickListener { activity.onCloseClick(state) }
    binding.linearLayoutTicketContainer.setBackgroundColorRes(backgroundColor)
    binding.textMasaHost.text = state.ticketDetail?.user?.fullName
    binding.textMasaName.text = state.ticketDetail?.masa?.title

    // The same start or end string is parsed once for each format, giving a date line and a
    // 24-hour time line.
    binding.textStartDate.text =
        state.ticketDetail?.masa?.start?.parseDate()?.formatDate("dd MMM yyyy")
    binding.textStartTime.text =
        state.ticketDetail?.masa?.start?.parseDate()?.formatDate("HH:mm")

    binding.textEndDate.text =
        state.ticketDetail?.masa?.end?.parseDate()?.formatDate("dd MMM yyyy")
    binding.textEndTime.text =
        state.ticketDetail?.masa?.end?.parseDate()?.formatDate("HH:mm")

    if (state.ticketDetail?.ticket?.name != null) {
      binding.ticketNameLinearLayout.show()
      binding.textTicketName.text = state.ticketDetail?.ticket?.name
    }

    // Location rows show for any status except CANCELLED. The title uses the venue name and falls
    // back to the online venue's app name.
    if (state.ticketDetail?.ticketStatus != TicketStatus.CANCELLED) {
      binding.textViewAddressTitle.show()
      binding.textViewLocationTitle.show()
      binding.textViewLocationAdress.show()
      binding.textViewLocationTitle.text = state.ticketDetail?.masa?.venueModel?.name
          ?: state.ticketDetail?.masa?.onlineVenueModel?.appName
      binding.textViewLocationAdress.text = state.locationText
    } else {
      binding.textViewAddressTitle.hide()
      binding.textViewLocationTitle.hide()
      binding.textViewLocationAdress.hide()
    }

    Glide.with(binding.root)
        .load(state.ticketDetail?.masa?.mediaSmall?.firstOrNull())
        .into(binding.imageMasaInfo)

    // This is a three-way choice: "Organic" and not cancelled shows the QR, "Online" and not
    // cancelled shows the link container, and cancelled shows the cancelled label. Any other
    // venueType on a non-cancelled ticket leaves all three views as they were.
    if (state.ticketDetail?.ticket?.venueType == "Organic" &&
        state.ticketDetail?.ticketStatus != TicketStatus.CANCELLED
    ) {
      binding.imageViewQrCode.show()
      binding.linearLayoutOnlineLinkContainer.hide()
      binding.textViewCancelled.hide()
      // The QR content stays null when the ticket has no ticketId.
      val encodableQRContent = state.ticketDetail?.ticket?.ticketId?.let {
        "https://tickets.example//bilet-sonuc/$it"
      }
      // Any Throwable from sizing or encoding is logged and turned into null, which selects the
      // placeholder branch.
      val bitmapQR = try {
        // 80dp square QR code without quiet-zone margin
        val qrSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 80f, Resources.getSystem().displayMetrics
        ).toInt()
        QrCodeUtils.createBitmap(encodableQRContent ?: "", qrSize, qrSize, mapOf(EncodeHintType.MARGIN to 0))
      } catch (e: Throwable) {
        Log.e("tryCatch", "", e)
        null
      }
      if (bitmapQR != null) {
        binding.imageViewQrCode.setImageBitmap(bitmapQR)
        // MULTIPLY keeps dark modules dark and turns light pixels into the ticket colour.
        binding.imageViewQrCode.setColorFilter(ContextCompat.getColor(activity, backgroundColor), PorterDuff.Mode.MULTIPLY)
      } else {
        binding.imageViewQrCode.setImageResource(R.drawable.ic_qr_code_placeholder)
        // The image tint list and tint mode are cleared so the placeholder drawable is drawn
        // without a tint.
        ImageViewCompat.setImageTintList(binding.imageViewQrCode, null)
        ImageViewCompat.setImageTintMode(binding.imageViewQrCode, null)
      }
    } else if (state.ticketDetail?.ticket?.venueType == "Online" &&
        state.ticketDetail?.ticketStatus != TicketStatus.CANCELLED
    ) {
      binding.imageViewQrCode.hide()
      binding.linearLayoutOnlineLinkContainer.show()
      binding.textViewCancelled.hide()
      binding.linearLayoutOnlineLinkContainer.setOnClickListener {
        activity.onOnlineMasaLinkClick(state)
      }
    } else if (state.ticketDetail?.ticketStatus == TicketStatus.CANCELLED) {
      binding.imageViewQrCode.hide()
      binding.linearLayoutOnlineLinkContainer.hide()
      binding.textViewCancelled.show()
    }

    // The navigate button is shown only for tickets that are neither cancelled nor expired. Its
    // label and click action depend on the venue type, and it is hidden in every other case.
    if (state.ticketDetail?.ticket?.venueType == "Organic" &&
        state.ticketDetail?.ticketStatus != TicketStatus.CANCELLED &&
        state.ticketDetail?.ticketStatus != TicketStatus.EXPIRED
    ) {
      binding.buttonNavigate.text = activity.getString(R.string.get_direction)
      binding.buttonNavigate.show()
      binding.buttonNavigate.setOnClickListener { activity.onDirectionsButtonClick(state) }
    } else if (state.ticketDetail?.ticket?.venueType == "Online" &&
        state.ticketDetail?.ticketStatus != TicketStatus.CANCELLED &&
        state.ticketDetail?.ticketStatus != TicketStatus.EXPIRED
    ) {
      binding.buttonNavigate.text = activity.getString(R.string.copy_link_caps)
      binding.buttonNavigate.show()
      binding.buttonNavigate.setOnClickListener { activity.onCopyLinkButtonClick(state) }
    } else binding.buttonNavigate.hide()

    // The cancel button is hidden for cancelled or expired tickets. Otherwise it is shown only
    // when no cancel is running, which keeps the earlier INVISIBLE state during progress.
    if (state.ticketDetail?.ticketStatus != TicketStatus.CANCELLED &&
        state.ticketDetail?.ticketStatus != TicketStatus.EXPIRED
    ) {
      if (!state.inCancelProgress) binding.buttonCancel.show()
    } else {
      binding.buttonCancel.hide()
    }

    // Expired tickets show their texts, QR and link container at half opacity.
    if (state.ticketDetail?.ticketStatus == TicketStatus.EXPIRED) {
      binding.textMasaHost.alpha = 0.5f
      binding.textMasaName.alpha = 0.5f
      binding.textStartDate.alpha = 0.5f
      binding.textStartTime.alpha = 0.5f
      binding.textEndDate.alpha = 0.5f
      binding.textEndTime.alpha = 0.5f
      binding.textViewLocationTitle.alpha = 0.5f
      binding.textViewLocationAdress.alpha = 0.5f
      binding.imageViewQrCode.alpha = 0.5f
      binding.linearLayoutOnlineLinkContainer.alpha = 0.5f
    }
  }

  /**
   * Checks run in priority order: CANCELLED wins over any venue type, then Online (2), then every
   * other venue (1), with EXPIRED picking the alternate shade. For example, Online and EXPIRED
   * gives masa_brown_ticket_alt, and a null detail gives masa_yellow.
   */
  private fun getTicketBackgroundColor(ticketDetail: TicketDetailResponseModel?): Int {
    // A missing status counts as ISSUED and so gets the normal, non-alternate colour.
    val ticketStatus = ticketDetail?.ticketStatus ?: TicketStatus.ISSUED
    val venueType = if (ticketDetail?.ticket?.venueType == "Online") 2 else 1

    return when {
      ticketStatus == TicketStatus.CANCELLED -> R.color.default_border_color

      venueType == 2 -> {
        if (ticketStatus == TicketStatus.EXPIRED) R.color.masa_brown_ticket_alt
        else R.color.masa_brown
      }

      ticketStatus == TicketStatus.EXPIRED -> R.color.masa_yellow_alt_ticket

      else -> R.color.masa_yellow
    }

  }
}
