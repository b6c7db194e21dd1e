/*
 * Stores the saved-cards screen's views (card list, register button, checkbox and policy text) as
 * the caller passes them.
 */
package app.binding

import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Binding of fragment_registered_cards; RegisteredCardsFragment looks the views up and builds it.
 */
class RegisteredCardsBinding(
    private val rootView: NestedScrollView,
    val buttonRegisterCard: Button,
    val checkBox: CheckBox,
    val recyclerView: RecyclerView,
    val textViewPolicy: TextView,
) : ViewBinding {
    /**
     * rootView is private, so the scroll view is reached through getRoot.
     */
    override fun getRoot(): NestedScrollView = rootView
}
