/*
 * Binds row_profile_participated, a LinearLayout row that holds a ratings Button, a FrameLayout, a
 * MaterialButton, a StarReviewDisplayView, a comment TextView and an included view wrapped in its
 * own MasaListItemBinding. inflate creates the row against the given parent without attaching it,
 * resolves each child by ID, binds the included view through MasaListItemBinding.bind and uses the
 * kind 1 constructor. A second constructor with a ConstraintLayout root and different child types
 * sets kind 0, and getRoot casts rootLayout according to kind. A missing child throws a
 * NullPointerException that names its ID.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.StarReviewDisplayView
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding

class ParticipatedRowBinding : ViewBinding {
    // Which of the layouts sharing this class the binding was created for
    val kind: Int
    /**
     * Typed ViewGroup because it holds a ConstraintLayout under kind 0 and a LinearLayout under
     * kind 1.
     */
    val rootLayout: ViewGroup
    val buttonRatings: View
    val frameLayoutRating: View
    /**
     * Both constructors store a MaterialButton here, so this field and textViewComment can be used
     * without a cast.
     */
    val materialButtonRateAndComment: MaterialButton
    val startReviewDisplay: View
    val textViewComment: TextView
    /**
     * Typed Any because it holds a TextView under kind 0 but a nested binding, not a view, under
     * kind 1. Callers must cast it according to kind.
     */
    val rowDetail: Any

    constructor(
        rootLayout: ConstraintLayout,
        materialButtonRateAndComment: MaterialButton,
        buttonRatings: ImageView,
        frameLayoutRating: CircularProgressIndicator,
        textViewComment: TextView,
        startReviewDisplay: TextView,
        rowDetail: TextView
    ) {
        // Kind 0 stores an ImageView in buttonRatings, a CircularProgressIndicator in
        // frameLayoutRating and a TextView in startReviewDisplay.
        kind = 0
        this.rootLayout = rootLayout
        this.materialButtonRateAndComment = materialButtonRateAndComment
        this.buttonRatings = buttonRatings
        this.frameLayoutRating = frameLayoutRating
        this.textViewComment = textViewComment
        this.startReviewDisplay = startReviewDisplay
        this.rowDetail = rowDetail
    }

    constructor(
        rootView: LinearLayout,
        buttonRatings: Button,
        frameLayoutRating: FrameLayout,
        materialButtonRateAndComment: MaterialButton,
        starReviewDisplay: StarReviewDisplayView,
        textViewComment: TextView,
        viewMasaRowDetail: MasaListItemBinding
    ) {
        // This is the constructor that inflate uses, so kind 1 is the usual state.
        kind = 1
        this.rootLayout = rootView
        this.buttonRatings = buttonRatings
        this.frameLayoutRating = frameLayoutRating
        this.materialButtonRateAndComment = materialButtonRateAndComment
        this.startReviewDisplay = starReviewDisplay
        this.textViewComment = textViewComment
        this.rowDetail = viewMasaRowDetail
    }

    companion object {
        @JvmStatic
        fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup?): ParticipatedRowBinding {
            // attachToRoot is false, so the parent supplies only layout parameters and the caller
            // adds the row.
            val rootView =
                layoutInflater.inflate(R.layout.row_profile_participated, parent, false) as LinearLayout
            val buttonRatingsId: Int = R.id.buttonRatings
            val buttonRatings =
                ViewBindings.findChildViewById<View>(rootView, buttonRatingsId) as Button? ?: run {
                    val missingId = rootView.resources.getResourceName(buttonRatingsId)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            val frameLayoutRatingId: Int = R.id.frameLayoutRating
            val frameLayoutRating =
                ViewBindings.findChildViewById<View>(rootView, frameLayoutRatingId) as FrameLayout? ?: run {
                    val missingId = rootView.resources.getResourceName(frameLayoutRatingId)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            val materialButtonRateAndCommentId: Int = R.id.materialButtonRateAndComment
            val materialButtonRateAndComment =
                ViewBindings.findChildViewById<View>(rootView, materialButtonRateAndCommentId) as MaterialButton? ?: run {
                    val missingId = rootView.resources.getResourceName(materialButtonRateAndCommentId)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            val startReviewDisplayId: Int = R.id.startReviewDisplay
            val startReviewDisplay =
                ViewBindings.findChildViewById<View>(rootView, startReviewDisplayId) as StarReviewDisplayView? ?: run {
                    val missingId = rootView.resources.getResourceName(startReviewDisplayId)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            val textViewCommentId: Int = R.id.textViewComment
            val textViewComment =
                ViewBindings.findChildViewById<View>(rootView, textViewCommentId) as TextView? ?: run {
                    val missingId = rootView.resources.getResourceName(textViewCommentId)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            val rowDetailId: Int = R.id.viewMasaRowDetail
            val rowDetailView =
                ViewBindings.findChildViewById<View>(rootView, rowDetailId) ?: run {
                    val missingId = rootView.resources.getResourceName(rowDetailId)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            // Runs only after the lookup has confirmed that the included view exists, so bind
            // receives a view that is not null.
            val rowDetail = MasaListItemBinding.bind(rowDetailView)
            // The argument types select the kind 1 constructor.
            return ParticipatedRowBinding(
                rootView,
                buttonRatings,
                frameLayoutRating,
                materialButtonRateAndComment,
                startReviewDisplay,
                textViewComment,
                rowDetail,
            )
        }
    }

    override fun getRoot(): View {
        // The else branch covers kind 1 and every other value, so those kinds need rootLayout to
        // be a LinearLayout.
        return when (kind) {
            0 -> rootLayout as ConstraintLayout
            else -> rootLayout as LinearLayout
        }
    }
}
