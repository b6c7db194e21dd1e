/*
 * One listener class serves two overlays of the same chat binding. The kind fixed at construction
 * decides which view changes, and any value other than 0 takes the showing branch.
 */
package app.sellatra

import android.view.View
import app.binding.MainScreenBinding
import extensions.hide
import extensions.show

/**
 * Clicks on the chat screen's overlays: kind 0 closes the long-press panel, kind 1 opens the full
 * list of pinned messages.
 */
class LongPressCloseListener(private val binding: MainScreenBinding, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> binding.rowFive.hide()
            else -> binding.bottomRow.show()
        }
    }
}
