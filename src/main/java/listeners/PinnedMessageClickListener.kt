/*
 * The kind is fixed at construction, so opening and closing take two instances; the clicked view
 * is ignored.
 */
package listeners

import android.view.View
import app.binding.MainScreenBinding
import extensions.hide
import extensions.show

/**
 * Arrow of the pinned-message strip: kind 1 opens the full list of pinned messages, any other kind
 * closes it.
 */
class PinnedMessageClickListener(private val binding: MainScreenBinding, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 1) {
            binding.bottomRow.show()
        } else {
            binding.bottomRow.hide()
        }
    }
}
