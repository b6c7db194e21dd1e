/*
 * A horizontal five-star rating input. Tapping a star sets rating to that star's position. The
 * rating setter then tints the five views held in binding in turn, each getting the yellow active
 * tint when rating reaches its threshold of 1 to 5 and the white inactive tint otherwise, and
 * finally notifies onRatingChange. ratingValue performs the same update without the notification.
 */
package com.dralerex.wellemex.ui.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.binding.ErrorDialogBinding
import com.dralerex.wellemex.R

class StarReviewEditableView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private val binding: ErrorDialogBinding
    private val activeTint: ColorStateList
    private val inactiveTint: ColorStateList

    /**
     * Called after every assignment to rating, including star taps, with the new value.
     * Assignments through ratingValue do not call it.
     */
    var onRatingChange: ((Int) -> Unit)? = null

    /**
     * The initializer writes the backing field directly, so the setter does not run for the
     * default 0 and no tint is applied until the first assignment. Each threshold is checked on
     * its own: rating 3 gives the active tint at thresholds 1 to 3 and the inactive tint at 4 and
     * 5. A value of 0 or less leaves every view inactive, and any value above 5 leaves every view
     * active, because no clamping is done.
     */
    var rating: Int = DEFAULT_RATING
        set(value) {
            field = value
            if (value >= 1) {
                (binding.imageView10 as ImageView).imageTintList = activeTint
            } else {
                (binding.imageView10 as ImageView).imageTintList = inactiveTint
            }
            if (value >= 2) {
                (binding.buttonGiveUp as ImageView).imageTintList = activeTint
            } else {
                (binding.buttonGiveUp as ImageView).imageTintList = inactiveTint
            }
            if (value >= 3) {
                (binding.buttonRetry as ImageView).imageTintList = activeTint
            } else {
                (binding.buttonRetry as ImageView).imageTintList = inactiveTint
            }
            if (value >= 4) {
                (binding.textViewContent as ImageView).imageTintList = activeTint
            } else {
                (binding.textViewContent as ImageView).imageTintList = inactiveTint
            }
            if (value >= 5) {
                (binding.textViewTitle as ImageView).imageTintList = activeTint
            } else {
                (binding.textViewTitle as ImageView).imageTintList = inactiveTint
            }
            // Fires even when the value did not change, for example when the same star is tapped
            // twice.
            onRatingChange?.invoke(value)
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_star_review_editable, this)

        val s1 = findViewById<ImageView>(R.id.imageViewStar1) ?: throw missingView(R.id.imageViewStar1)
        val s2 = findViewById<ImageView>(R.id.imageViewStar2) ?: throw missingView(R.id.imageViewStar2)
        val s3 = findViewById<ImageView>(R.id.imageViewStar3) ?: throw missingView(R.id.imageViewStar3)
        val s4 = findViewById<ImageView>(R.id.imageViewStar4) ?: throw missingView(R.id.imageViewStar4)
        val s5 = findViewById<ImageView>(R.id.imageViewStar5) ?: throw missingView(R.id.imageViewStar5)

        binding = ErrorDialogBinding(this, s1, s2, s3, s4, s5)

        activeTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.masa_yellow))
        inactiveTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))

        orientation = HORIZONTAL

        // Runs only in the layout preview. It must come after binding and both tints are assigned
        // because the setter reads them, and onRatingChange is still null at this point.
        if (isInEditMode) {
            // Estado por defecto para que se vea en el diseñador
            rating = 3
        }

        // Each star writes its own fixed position, so tapping the fourth star sets rating to 4 and
        // notifies the listener.
        s1.setOnClickListener { rating = 1 }
        s2.setOnClickListener { rating = 2 }
        s3.setOnClickListener { rating = 3 }
        s4.setOnClickListener { rating = 4 }
        s5.setOnClickListener { rating = 5 }
    }

    /**
     * Sets the rating silently. The listener is detached, the setter updates the tints, and the
     * same listener is restored, so updates made from code do not come back as rating-change
     * callbacks.
     */
    var ratingValue: Int
        get() = rating
        set(value) {
            val listener = onRatingChange
            onRatingChange = null
            rating = value
            onRatingChange = listener
        }

    /**
     * Builds the exception thrown when the inflated layout lacks one of the five star ids, naming
     * the resource in its message.
     */
    private fun missingView(id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    companion object {
        const val DEFAULT_RATING = 0
    }
}
