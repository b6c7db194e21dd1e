/*
 * Turns the fragment_dialog_map_direction layout into typed view references. inflate builds the
 * view tree, adds it to a parent only when asked, and hands it to bind. bind finds each required
 * child by id and throws on the first one that is absent. The constructor runs only after all
 * eight lookups succeed, so every field of a returned binding is non-null and of its declared
 * type.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import com.google.android.gms.maps.MapView
import com.google.android.material.button.MaterialButton

/**
 * Binding for fragment_dialog_map_direction: the venue of a masa on a map with its address.
 */
class MapDirectionDialogBinding(
    private val rootView: ConstraintLayout,
    @JvmField val buttonGetDirection: MaterialButton,
    @JvmField val mapView: MapView,
    @JvmField val textViewPhoneNumber: TextView,
    @JvmField val textViewPhoneNumberCaption: TextView,
    @JvmField val textViewStreetDirection: TextView,
    @JvmField val textViewStreetDirectionCaption: TextView,
    @JvmField val textViewSummary: TextView,
    @JvmField val textViewTitle: TextView,
) : ViewBinding {

    /**
     * Returns the ConstraintLayout given to the constructor; rootView is private, so this is the
     * only way to reach it.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MapDirectionDialogBinding {
            // attachToRoot is always false here. When a parent is given, it only supplies layout
            // parameters for the root, and attaching happens separately below.
            val view = inflater.inflate(R.layout.fragment_dialog_map_direction, parent, false)
            if (attachToParent) {
                // If attachToParent is true but parent is null, the ?. skips the add and the view
                // stays detached with no error.
                parent?.addView(view)
            }
            return bind(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): MapDirectionDialogBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): MapDirectionDialogBinding {
            // Lookups run in field order and the first absent id throws, so the message names only
            // that one. A layout missing both mapView and textViewTitle reports mapView.
            val buttonGetDirection = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonGetDirection) ?: throw missing(view, R.id.buttonGetDirection)
            val mapView = ViewBindings.findChildViewById<MapView>(view, R.id.mapView) ?: throw missing(view, R.id.mapView)
            val textViewPhoneNumber = ViewBindings.findChildViewById<TextView>(view, R.id.textViewPhoneNumber) ?: throw missing(view, R.id.textViewPhoneNumber)
            val textViewPhoneNumberCaption = ViewBindings.findChildViewById<TextView>(view, R.id.textViewPhoneNumberCaption) ?: throw missing(view, R.id.textViewPhoneNumberCaption)
            val textViewStreetDirection = ViewBindings.findChildViewById<TextView>(view, R.id.textViewStreetDirection) ?: throw missing(view, R.id.textViewStreetDirection)
            val textViewStreetDirectionCaption = ViewBindings.findChildViewById<TextView>(view, R.id.textViewStreetDirectionCaption) ?: throw missing(view, R.id.textViewStreetDirectionCaption)
            val textViewSummary = ViewBindings.findChildViewById<TextView>(view, R.id.textViewSummary) ?: throw missing(view, R.id.textViewSummary)
            val textViewTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTitle) ?: throw missing(view, R.id.textViewTitle)
            // The root cast comes after every lookup. A root that is not a ConstraintLayout
            // therefore throws ClassCastException rather than the missing-view error.
            return MapDirectionDialogBinding(view as ConstraintLayout, buttonGetDirection, mapView, textViewPhoneNumber, textViewPhoneNumberCaption, textViewStreetDirection, textViewStreetDirectionCaption, textViewSummary, textViewTitle)
        }

        /**
         * Only builds the exception; bind throws it. getResourceName gives the id in
         * package:type/name form for the message.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
