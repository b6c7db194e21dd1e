/*
 * Wraps the profile menu sheet's root and its five option rows; bind is the only factory, so the
 * caller inflates the layout itself and passes the view in.
 */
package app.binding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R

/**
 * Binding of dialog_profile_more, the own-profile menu sheet: one row per option.
 */
class DialogProfileMoreBinding(
    val rootView: LinearLayout,
    val linearLayoutAbout: LinearLayout,
    val linearLayoutEditProfile: LinearLayout,
    val linearLayoutHelp: LinearLayout,
    val linearLayoutSettings: LinearLayout,
    val linearLayoutShare: LinearLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): DialogProfileMoreBinding {
            // Every row is fetched as a LinearLayout, and an absent id throws with the id's
            // resource name.
            fun row(id: Int): LinearLayout =
                ViewBindings.findChildViewById<LinearLayout>(view, id)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root cast is the first argument, so it runs before any row lookup.
            return DialogProfileMoreBinding(
                view as LinearLayout,
                row(R.id.linearLayoutAbout),
                row(R.id.linearLayoutEditProfile),
                row(R.id.linearLayoutHelp),
                row(R.id.linearLayoutSettings),
                row(R.id.linearLayoutShare),
            )
        }
    }
}
