/*
 * Binds the location permission screen's layout to its two buttons and its toolbar, inflating the
 * tree and then looking each child up by id. A missing child fails the binding immediately instead
 * of leaving a null field.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import com.google.android.material.button.MaterialButton

/**
 * Binding for activity_location_permission: the location permission request screen.
 */
class ActivityLocationPermissionBinding(
    val rootView: LinearLayout,
    val buttonAllow: MaterialButton,
    val buttonPass: MaterialButton,
    val toolbar: Toolbar,
) : ViewBinding {
    /**
     * Returns the root LinearLayout, the view to display.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityLocationPermissionBinding {
            // Inflated with attachToParent false, so the returned view is the layout root itself.
            val view = inflater.inflate(R.layout.activity_location_permission, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Shorthand for inflating with no parent and no attaching.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityLocationPermissionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): ActivityLocationPermissionBinding {
            // The first missing id stops the lookup and throws a NullPointerException naming that
            // id.
            val buttonAllow = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonAllow) ?: throw missing(view, R.id.buttonAllow)
            val buttonPass = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonPass) ?: throw missing(view, R.id.buttonPass)
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar) ?: throw missing(view, R.id.toolbar)
            // A root other than LinearLayout fails this cast.
            return ActivityLocationPermissionBinding(view as LinearLayout, buttonAllow, buttonPass, toolbar)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
