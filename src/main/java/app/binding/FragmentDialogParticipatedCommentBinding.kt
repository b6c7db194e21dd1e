/*
 * Inflates or wraps the rate-and-comment layout; inflate delegates to bind, which finds four
 * widgets and the included masa row, turns that row into its own MasaListItemBinding, and only
 * then casts the root to LinearLayout.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.StarReviewEditableView
import com.dralerex.wellemex.ui.custom.edittext.ValueTextInputEditText
import com.google.android.material.button.MaterialButton

/**
 * Binding of fragment_dialog_participated_comment, the rate-and-comment sheet: the masa row on
 * top, the stars, the comment field and the save button with its progress.
 */
class FragmentDialogParticipatedCommentBinding(
    val rootView: LinearLayout,
    val buttonSave: MaterialButton,
    val progressBar: ProgressBar,
    val starRevieEditableView: StarReviewEditableView,
    val textInputEditTextComment: ValueTextInputEditText,
    val viewMasaRowDetail: MasaListItemBinding,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDialogParticipatedCommentBinding {
            val root = inflater.inflate(R.layout.fragment_dialog_participated_comment, parent, false)
            // Attaching is manual because inflate was told not to attach; a null parent skips it.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): FragmentDialogParticipatedCommentBinding {
            // Shared lookup for every id: the type argument at each call fixes the expected class,
            // and an absent id throws with its resource name.
            fun <T : View> find(id: Int): T =
                ViewBindings.findChildViewById<T>(view, id)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            val buttonSave = find<MaterialButton>(R.id.buttonSave)
            val progressBar = find<ProgressBar>(R.id.progressBar)
            val starRevieEditableView = find<StarReviewEditableView>(R.id.starRevieEditableView)
            val textInputEditTextComment = find<ValueTextInputEditText>(R.id.textInputEditTextComment)
            // The included row is fetched as a plain View and wrapped by MasaListItemBinding.bind,
            // so the nested binding is built from the same view tree as this one.
            val viewMasaRowDetail = MasaListItemBinding.bind(find<View>(R.id.viewMasaRowDetail))
            // All lookups ran above, so the root cast here fails only after every view was found.
            return FragmentDialogParticipatedCommentBinding(
                view as LinearLayout,
                buttonSave,
                progressBar,
                starRevieEditableView,
                textInputEditTextComment,
                viewMasaRowDetail,
            )
        }
    }
}
