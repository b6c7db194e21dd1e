/*
 * Wraps the dialog host layout, whose only view is its root frame.
 */
package app.binding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.dralerex.wellemex.R

/**
 * Binding of activity_dialog_host: an empty screen under a bottom sheet (transfer, transfer
 * history, draft selection).
 */
class ActivityDialogHostBinding(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Inflates with no parent, so the root's layout_ attributes are not resolved here; there
         * are no child views to look up.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityDialogHostBinding =
            ActivityDialogHostBinding(inflater.inflate(R.layout.activity_dialog_host, null, false) as FrameLayout)
    }
}
