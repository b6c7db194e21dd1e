/*
 * Holds the views of an error dialog. inflate builds error_dialog_layout with no parent, resolves
 * two MaterialButtons, an ImageView and two TextViews by ID, and uses the kind 0 constructor. The
 * other three constructors fill the same six fields from different view types: guidelines, a card
 * with a shapeable image, or images only. kind records which constructor ran, and getRoot uses it
 * to cast rootLayout to the matching container. Every field is typed View, so callers must cast to
 * use button or text behaviour, and such a cast matches the field name only under kind 0.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.dralerex.wellemex.R
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding

class ErrorDialogBinding : ViewBinding {
    // Which of the layouts sharing this class the binding was created for
    val kind: Int
    /**
     * Declared as View so that all four root types fit, and getRoot narrows it by kind.
     */
    val rootLayout: View
    val imageView10: View
    val buttonGiveUp: View
    val buttonRetry: View
    val textViewContent: View
    val textViewTitle: View

    constructor(
        rootLayout: View,
        firstImage: ImageView,
        secondImage: ImageView,
        thirdImage: ImageView,
        fourthImage: ImageView,
        fifthImage: ImageView
    ) {
        // Under kind 3 every child is an ImageView and the root type is left open, so getRoot
        // returns it uncast.
        kind = 3
        this.rootLayout = rootLayout
        this.imageView10 = firstImage
        this.buttonGiveUp = secondImage
        this.buttonRetry = thirdImage
        this.textViewContent = fourthImage
        this.textViewTitle = fifthImage
    }

    constructor(
        rootLayout: ConstraintLayout,
        firstGuideline: Guideline,
        secondGuideline: Guideline,
        firstImage: ImageView,
        secondImage: ImageView,
        textView: TextView
    ) {
        // Kind 1 puts the two Guideline objects into the button fields and the TextView into
        // textViewContent.
        kind = 1
        this.rootLayout = rootLayout
        this.buttonGiveUp = firstGuideline
        this.buttonRetry = secondGuideline
        this.imageView10 = firstImage
        this.textViewTitle = secondImage
        this.textViewContent = textView
    }

    constructor(
        rootLayout: MaterialCardView,
        imageView: ShapeableImageView,
        firstText: TextView,
        secondText: TextView,
        thirdText: TextView,
        fourthText: TextView
    ) {
        // Under kind 2, imageView10 holds a TextView and buttonGiveUp holds the
        // ShapeableImageView.
        kind = 2
        this.rootLayout = rootLayout
        this.buttonGiveUp = imageView
        this.textViewContent = firstText
        this.textViewTitle = secondText
        this.buttonRetry = thirdText
        this.imageView10 = fourthText
    }

    constructor(
        rootLayout: LinearLayout,
        buttonGiveUp: MaterialButton,
        buttonRetry: MaterialButton,
        imageView10: ImageView,
        textViewContent: TextView,
        textViewTitle: TextView
    ) {
        // Kind 0 is the only constructor whose parameter names match the fields they fill.
        kind = 0
        this.rootLayout = rootLayout
        this.buttonGiveUp = buttonGiveUp
        this.buttonRetry = buttonRetry
        this.imageView10 = imageView10
        this.textViewContent = textViewContent
        this.textViewTitle = textViewTitle
    }

    companion object {
        @JvmStatic
        fun inflate(layoutInflater: LayoutInflater): ErrorDialogBinding {
            // The null parent leaves the caller to attach the root, typically to a dialog.
            val rootView = layoutInflater.inflate(R.layout.error_dialog_layout, null, false) as LinearLayout
            val buttonGiveUpId: Int = R.id.buttonGiveUp
            val buttonGiveUp =
                ViewBindings.findChildViewById<View>(rootView, buttonGiveUpId) as MaterialButton? ?: run {
                    val missingId = rootView.resources.getResourceName(buttonGiveUpId)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            val buttonRetryId: Int = R.id.buttonRetry
            val buttonRetry =
                ViewBindings.findChildViewById<View>(rootView, buttonRetryId) as MaterialButton? ?: run {
                    val missingId = rootView.resources.getResourceName(buttonRetryId)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            val imageView10Id: Int = R.id.imageView10
            val imageView10 =
                ViewBindings.findChildViewById<View>(rootView, imageView10Id) as ImageView? ?: run {
                    val missingId = rootView.resources.getResourceName(imageView10Id)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            val textViewContentId: Int = R.id.textViewContent
            val textViewContent =
                ViewBindings.findChildViewById<View>(rootView, textViewContentId) as TextView? ?: run {
                    val missingId = rootView.resources.getResourceName(textViewContentId)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            val textViewTitleId: Int = R.id.textViewTitle
            val textViewTitle =
                ViewBindings.findChildViewById<View>(rootView, textViewTitleId) as TextView? ?: run {
                    val missingId = rootView.resources.getResourceName(textViewTitleId)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            // The argument types (LinearLayout, two MaterialButtons, ImageView, two TextViews)
            // select the kind 0 constructor.
            return ErrorDialogBinding(rootView, buttonGiveUp, buttonRetry, imageView10, textViewContent, textViewTitle)
        }
    }

    override fun getRoot(): View {
        // For example, a kind 1 binding returns rootLayout cast to ConstraintLayout. Kind 3, or
        // any value outside 0 to 2, returns rootLayout without a cast.
        return when (kind) {
            0 -> rootLayout as LinearLayout
            1 -> rootLayout as ConstraintLayout
            2 -> rootLayout as MaterialCardView
            else -> rootLayout
        }
    }
}
