/*
 * Shows a two-row bottom sheet whose binding is built by hand from an inflated layout. The second
 * row asks the host activity, read through sellaTra, to delete the message and then closes the
 * sheet. The first row only closes it. createBinding throws when a required row is absent from the
 * layout, so the sheet never reaches initView with a partial binding.
 */
package app.sellatra.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.TwoTextRowBinding
import app.ui2.BaseBottomSheetFragment
import com.dralerex.wellemex.R

/**
 * Bottom sheet that confirms deleting a message. The chat board that shows it is used only as a
 * DeleteMessageListener.
 */
class DeleteMessageDialogFragment: BaseBottomSheetFragment<TwoTextRowBinding>() {

    /**
     * This getter casts the activity again on every read. It throws if the activity is not a
     * DeleteMessageListener, and requireActivity throws if the fragment is detached.
     */
    val sellaTra: DeleteMessageListener get() = requireActivity() as DeleteMessageListener

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate, so it is already in place when the dialog is
        // later built.
        setStyle(STYLE_NORMAL, R.style.RoundedBottomSheetDialogTheme24)
        super.onCreate(savedInstanceState)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TwoTextRowBinding {
        val view = inflater.inflate(R.layout.fragment_chat_board_delete_message_dialog, container, false)
        // id of the first required view that is missing from the layout
        var missingId = R.id.cancelMessageDialogTextView
        val cancelView = ViewBindings.findChildViewById<TextView>(view, R.id.cancelMessageDialogTextView)
        if (cancelView != null) {
            missingId = R.id.deleteMessageDialogTextView
            val deleteView = ViewBindings.findChildViewById<TextView>(view, R.id.deleteMessageDialogTextView)
            if (deleteView != null) {
                return TwoTextRowBinding(view as LinearLayout, cancelView, deleteView)
            }
        }
        // Each lookup that succeeds moves missingId on to the next id, so the message names the
        // first absent view. For example, if the cancel view exists but the delete view does not,
        // the message names deleteMessageDialogTextView.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(_binding: TwoTextRowBinding, savedInstanceState: Bundle?) {

        _binding.secondTextView.setOnClickListener {
            sellaTra.deleteMessage()
            dismiss()
        }

        _binding.firstTextView.setOnClickListener {
            dismiss()
        }

    }

}
