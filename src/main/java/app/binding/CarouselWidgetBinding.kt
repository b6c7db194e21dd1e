/*
 * Holds the views of one of several layouts that share this class, with kind recording which
 * constructor filled the fields so that getRoot knows where the root is stored. inflate creates
 * masa_carousel_widget_layout without attaching it, finds three children by ID and uses the kind 0
 * constructor. bind instead wraps a view that already exists as a ConstraintLayout root and uses
 * kind 2. Each lookup throws a NullPointerException carrying the resource name of the missing ID,
 * so a layout without a required child fails at creation rather than at first use.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.dralerex.wellemex.R
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding

class CarouselWidgetBinding : ViewBinding {
    // Which of the layouts sharing this class the binding was created for
    val kind: Int
    /**
     * This is the root under kinds 0 and 1, but under kind 2 it holds a child LinearLayout.
     */
    val rootLayout: LinearLayout
    val textViewAll: TextView
    val textViewTitle: View
    /**
     * Typed View because it holds a RecyclerView under kind 0, a MaterialButton under kind 1 and
     * the root ConstraintLayout under kind 2.
     */
    val recyclerView: View

    constructor(
        rootLayout: LinearLayout,
        firstText: TextView,
        secondText: TextView,
        button: MaterialButton
    ) {
        // Kind 1 stores its two TextViews in the text fields and its button in recyclerView.
        kind = 1
        this.rootLayout = rootLayout
        this.textViewAll = firstText
        this.textViewTitle = secondText
        this.recyclerView = button
    }

    constructor(
        rootLayout: LinearLayout,
        recyclerView: RecyclerView,
        textViewAll: TextView,
        textViewTitle: TextView
    ) {
        kind = 0
        this.rootLayout = rootLayout
        this.recyclerView = recyclerView
        this.textViewAll = textViewAll
        this.textViewTitle = textViewTitle
    }

    constructor(
        constraintLayout: ConstraintLayout,
        imageView: ImageView,
        linearLayout: LinearLayout,
        textView: TextView
    ) {
        // Under kind 2 the root goes into recyclerView, and getRoot reads it back from there.
        kind = 2
        this.recyclerView = constraintLayout
        this.textViewTitle = imageView
        this.rootLayout = linearLayout
        this.textViewAll = textView
    }

    companion object {
        /**
         * findChildViewById searches only the children of view and their descendants, never view
         * itself. The final cast needs view to be a ConstraintLayout and throws a
         * ClassCastException otherwise.
         */
        @JvmStatic
        fun bind(view: View): CarouselWidgetBinding {
            val imageViewId: Int = R.id.imageView
            val imageView =
                ViewBindings.findChildViewById<View>(view, imageViewId) as ImageView? ?: run {
                    // getResourceName turns the numeric ID into its readable package:type/entry
                    // name for the exception message.
                    val missingId = view.resources.getResourceName(imageViewId)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            val linearLayoutId: Int = R.id.linearLayout
            val linearLayout =
                ViewBindings.findChildViewById<View>(view, linearLayoutId) as LinearLayout? ?: run {
                    val missingId = view.resources.getResourceName(linearLayoutId)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            val textViewId: Int = R.id.textView
            val textView =
                ViewBindings.findChildViewById<View>(view, textViewId) as TextView? ?: run {
                    val missingId = view.resources.getResourceName(textViewId)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            return CarouselWidgetBinding(view as ConstraintLayout, imageView, linearLayout, textView)
        }

        /**
         * The parent supplies layout parameters only, because attachToRoot is false, so the caller
         * must add the returned root to a container itself.
         */
        @JvmStatic
        fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup?): CarouselWidgetBinding {
            val rootView = layoutInflater.inflate(
                R.layout.masa_carousel_widget_layout,
                parent,
                false
            ) as LinearLayout
            val recyclerViewId: Int = R.id.recyclerView
            val recyclerView =
                ViewBindings.findChildViewById<View>(rootView, recyclerViewId) as RecyclerView? ?: run {
                    val missingId = rootView.resources.getResourceName(recyclerViewId)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            val textViewAllId: Int = R.id.textViewAll
            val textViewAll =
                ViewBindings.findChildViewById<View>(rootView, textViewAllId) as TextView? ?: run {
                    val missingId = rootView.resources.getResourceName(textViewAllId)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            val textViewTitleId: Int = R.id.textViewTitle
            val textViewTitle =
                ViewBindings.findChildViewById<View>(rootView, textViewTitleId) as TextView? ?: run {
                    val missingId = rootView.resources.getResourceName(textViewTitleId)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            // The argument types (LinearLayout, RecyclerView, TextView, TextView) select the kind
            // 0 constructor.
            return CarouselWidgetBinding(rootView, recyclerView, textViewAll, textViewTitle)
        }
    }

    override fun getRoot(): View {
        return when (kind) {
            // Kinds 0 and 1 keep the root in rootLayout. Any other value, which is only 2 here,
            // casts recyclerView back to ConstraintLayout.
            0, 1 -> rootLayout
            else -> recyclerView as ConstraintLayout
        }
    }
}
