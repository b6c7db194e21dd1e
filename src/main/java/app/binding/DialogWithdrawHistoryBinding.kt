/*
 * Keeps the withdraw history dialog's loader frame, list and empty-state text; the views are
 * passed in, not looked up.
 */
package app.binding

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Binding of dialog_fragment_withdraw_history; WithdrawHistoryDialogFragment looks the views up and
 * builds it.
 */
class DialogWithdrawHistoryBinding(
    private val rootView: LinearLayout,
    val frameLayoutLoader: FrameLayout,
    val recyclerView: RecyclerView,
    val textViewEmptyInfo: TextView,
) : ViewBinding {
    /**
     * The only way to reach the private LinearLayout root.
     */
    override fun getRoot(): LinearLayout = rootView
}
