/*
 * Stores the dialog's search field, a clear icon button and clear text, a list and an apply button
 * exactly as passed, with no lookup of its own.
 */
package app.binding

import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Views of layout fragment_home_city_dialog; HomeCityDialogFragment.kt looks them up and builds this binding.
 */
class SearchBarBinding(
    val rootView: LinearLayout,
    val buttonApply: Button,
    val edittextSearch: EditText,
    val imageButtonClear: ImageButton,
    val recyclerView: RecyclerView,
    val textViewClear: TextView,
) : ViewBinding {
    /**
     * Returns rootView, narrowed to LinearLayout.
     */
    override fun getRoot(): LinearLayout = rootView
}
