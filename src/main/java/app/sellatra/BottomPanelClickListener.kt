/*
 * Works on the shared MainScreenBinding, so any view given this listener hides bottomPanel,
 * whatever view was clicked.
 */
package app.sellatra

import android.view.View
import app.binding.MainScreenBinding
import extensions.hide

/**
 * A tap on the edit panel's backdrop closes the panel without saving.
 */
class BottomPanelClickListener(private val binding: MainScreenBinding, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        binding.bottomPanel.hide()
    }
}
