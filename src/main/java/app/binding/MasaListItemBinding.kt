/*
 * Binds a list row that has already been inflated. bind walks a fixed chain of id lookups, each
 * guarded by a null check, and builds the binding only at the innermost level. There is no inflate
 * method, so callers inflate the row themselves and choose the parent and attach behaviour before
 * passing its root here.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView
import com.dralerex.wellemex.R
import androidx.viewbinding.ViewBindings

/**
 * Binding for an event list row. All fields are non-null once built, because construction happens
 * only after every lookup has succeeded.
 */
class MasaListItemBinding(
  val rootView: ConstraintLayout,
  val favoriteButton: ImageButton,
  val locationIcon: ImageView,
  val thumbImage: ShapeableImageView,
  val favoriteProgress: ProgressBar,
  val canceledText: TextView,
  val dateAndTimeText: TextView,
  val locationText: TextView,
  val ratingText: TextView,
  val titleText: TextView,
) : ViewBinding {
  override fun getRoot(): ConstraintLayout = rootView

  companion object {
    @JvmStatic
    fun bind(view: View): MasaListItemBinding {
      // Declared without a value. Each step assigns it just before its lookup, so it always holds
      // the id of the lookup most recently attempted.
      var missingId: Int
      // The FrameLayout is only checked for presence and is not stored. The layout must still
      // contain it, or bind throws before reaching the button.
      missingId = R.id.frameLayoutButtons
      if ((ViewBindings.findChildViewById<View>(view, R.id.frameLayoutButtons) as FrameLayout?) != null) {
        // Setting the id before the lookup rather than after is what makes the final message
        // right. If imageButtonFavorite is absent, missingId still names it when control falls
        // through to the throw.
        missingId = R.id.imageButtonFavorite
        // The lookup is typed View and then cast with as ImageButton?. A null result passes
        // through the nullable cast, but a view with this id of another type throws
        // ClassCastException here.
        val favoriteButton = ViewBindings.findChildViewById<View>(view, R.id.imageButtonFavorite) as ImageButton?
        if (favoriteButton != null) {
          missingId = R.id.imageViewLocation
          val locationIcon = ViewBindings.findChildViewById<View>(view, R.id.imageViewLocation) as ImageView?
          if (locationIcon != null) {
            missingId = R.id.imageViewMasaThumb
            // The cast needs ShapeableImageView or a subclass under this id; a plain ImageView
            // would throw ClassCastException.
            val thumbImage = ViewBindings.findChildViewById<View>(view, R.id.imageViewMasaThumb) as ShapeableImageView?
            if (thumbImage != null) {
              missingId = R.id.progressBarFavorite
              val favoriteProgress = ViewBindings.findChildViewById<View>(view, R.id.progressBarFavorite) as ProgressBar?
              if (favoriteProgress != null) {
                missingId = R.id.textViewCanceled
                val canceledText = ViewBindings.findChildViewById<View>(view, R.id.textViewCanceled) as TextView?
                if (canceledText != null) {
                  missingId = R.id.textViewDateAndTime
                  val dateAndTimeText = ViewBindings.findChildViewById<View>(view, R.id.textViewDateAndTime) as TextView?
                  if (dateAndTimeText != null) {
                    missingId = R.id.textViewLocation
                    val locationText = ViewBindings.findChildViewById<View>(view, R.id.textViewLocation) as TextView?
                    if (locationText != null) {
                      missingId = R.id.textViewRating
                      val ratingText = ViewBindings.findChildViewById<View>(view, R.id.textViewRating) as TextView?
                      if (ratingText != null) {
                        missingId = R.id.textViewTitle
                        // This is the last lookup. Only when it succeeds does the constructor run,
                        // so a partly found row never yields a binding.
                        val titleText = ViewBindings.findChildViewById<View>(view, R.id.textViewTitle) as TextView?
                        if (titleText != null) {
                          // The ConstraintLayout cast runs only after all lookups succeed. A wrong
                          // root type throws ClassCastException rather than the missing-view
                          // exception.
                          return MasaListItemBinding(view as ConstraintLayout, favoriteButton, locationIcon, thumbImage, favoriteProgress, canceledText, dateAndTimeText, locationText, ratingText, titleText)
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Reached only when a lookup returned null, with missingId naming the first view not found
      // in the order above.
      val resourceName = view.resources.getResourceName(missingId)
      // Uses the same exception type and message prefix as the missing helpers of the other
      // bindings, so failures read the same across screens.
      throw NullPointerException("Missing required view with ID: " + resourceName)
    }
  }
}
