/*
 * Wraps a root view and two child views behind ViewBinding, with variant deciding how getRoot
 * casts the root. bind looks up image_view, then textView, under the given root, throws a
 * NullPointerException naming the first absent id, and otherwise returns variant 2 with the root
 * cast to LinearLayout.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView
import com.dralerex.wellemex.R
import androidx.viewbinding.ViewBindings

class ImageTextItemBinding(
  val rootView: View,
  val imageView: View,
  val textView: View,
  // Selects which layout this binding belongs to and so the type of its root view.
  val variant: Int,
) : ViewBinding {
  override fun getRoot(): View {
    val variant = this.variant
    val rootView = this.rootView
    return when (variant) {
      // Variant 0 demands a MaterialCardView root and throws ClassCastException otherwise; variant
      // 1 returns the root uncast.
      0 -> rootView as MaterialCardView
      1 -> rootView
      2 -> rootLinearLayout()
      else -> rootLinearLayout()
    }
  }

  // The progress button's layout (variant 1) keeps its button in imageView and its spinner in textView.
  val buttonSave: View get() = imageView
  val progressIndicator: View get() = textView

  fun rootLinearLayout(): LinearLayout {
    val variant = this.variant
    val rootView = this.rootView
    return when (variant) {
      2 -> rootView as LinearLayout
      else -> rootView as LinearLayout
    }
  }

  companion object {
    @JvmStatic
    fun bind(rootView: View): ImageTextItemBinding {
      // Set before each lookup, so on failure it holds the id of the first view that was not
      // found.
      var missingId: Int
      missingId = R.id.image_view
      val imageView = ViewBindings.findChildViewById<View>(rootView, R.id.image_view) as ImageView?
      if (imageView != null) {
        missingId = R.id.textView
        val textView = ViewBindings.findChildViewById<View>(rootView, R.id.textView) as TextView?
        if (textView != null) {
          // Throws ClassCastException, not the message below, if both children exist but the root
          // is not a LinearLayout.
          return ImageTextItemBinding(rootView as LinearLayout, imageView, textView, 2)
        }
      }
      val resourceName = rootView.getResources().getResourceName(missingId)
      throw NullPointerException("Missing required view with ID: " + resourceName)
    }
  }
}
