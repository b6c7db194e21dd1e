/*
 * Presents the city list in a full-height bottom sheet with a search field and returns the chosen
 * city to a CitySelectionListener. createBinding builds the view binding by hand. initView then
 * expands the sheet, fills a CityListAdapter preselected with selectedCity, and wires the search
 * field to a CitySearchTextWatcher. It also attaches the clear, all-cities and apply handlers, and
 * apply reports the adapter's current selection and dismisses the sheet.
 */
package app.ui.cities

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.SearchBarBinding
import app.ui.main.ActionClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dralerex.wellemex.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HomeCityDialogFragment(
    private val cities: List<String>,
    private val selectedCity: String,
    val listener: CitySelectionListener
) :
    HiltFragmentBase<SearchBarBinding>() {

    override fun createBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): SearchBarBinding {
        // attachToRoot is false, so the parent only supplies layout parameters.
        val view = inflater.inflate(R.layout.fragment_home_city_dialog, viewGroup, false)
        // Bind each required child view; the id of the first missing one is reported
        var id = R.id.buttonApply
        val buttonApply = ViewBindings.findChildViewById<Button>(view, R.id.buttonApply)
        if (buttonApply != null) {
            id = R.id.edittextSearch
            val edittextSearch = ViewBindings.findChildViewById<EditText>(view, R.id.edittextSearch)
            if (edittextSearch != null) {
                id = R.id.imageButtonClear
                val imageButtonClear = ViewBindings.findChildViewById<ImageButton>(view, R.id.imageButtonClear)
                if (imageButtonClear != null) {
                    id = R.id.recyclerView
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                    if (recyclerView != null) {
                        id = R.id.textViewClear
                        val textViewClear = ViewBindings.findChildViewById<TextView>(view, R.id.textViewClear)
                        if (textViewClear != null) {
                            return SearchBarBinding(
                                view as LinearLayout,
                                buttonApply,
                                edittextSearch,
                                imageButtonClear,
                                recyclerView,
                                textViewClear
                            )
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed: if buttonApply is found but edittextSearch is not, id
        // still holds R.id.edittextSearch and the message names that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun initView(viewBinding: SearchBarBinding, savedInstanceState: Bundle?) {
        // Requires the base to have created a BottomSheetDialog; any other dialog type throws
        // ClassCastException here.
        val sheetDialog = dialog as BottomSheetDialog

        // Get the behavior of the BottomSheetDialog
        val behavior = sheetDialog.behavior

        // Set state to expanded to make it full height
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // Skip the collapsed state
         behavior.skipCollapsed = true

        // System resources give the device display height, not the dialog window's, so the root is
        // made at least that tall.
        val displayMetrics = Resources.getSystem().displayMetrics
        val height = displayMetrics.heightPixels

        // Stretch the content to the full screen height
        viewBinding.root.minimumHeight = (height)


        binding!!.apply {
            // items2 keeps the full city list, setItems supplies the rows shown, and the selection
            // starts as selectedCity before any tap.
            val adapter = CityListAdapter().also { adapter ->
                adapter.items2 = cities
                adapter.setItems(cities)
                adapter.selectedData = selectedCity
                adapter.notifyDataSetChanged()
            }
            this.recyclerView.apply {
                layoutManager = LinearLayoutManager(
                    context, LinearLayoutManager.VERTICAL,
                    false
                )
                this.adapter = adapter
            }

            this.edittextSearch.addTextChangedListener(
                CitySearchTextWatcher(adapter)
            )

            imageButtonClear.apply {
                setOnClickListener {
                    // Clearing the text also notifies the TextWatcher, so it sees empty input.
                    edittextSearch.text = null
                }
            }
            textViewClear.apply {
                setOnClickListener {
                    // "All cities": the listener gets a blank city, which the home load fills in
                    // from the IP lookup (the caller's address); the sheet closes.
                    ActionClickListener(this@HomeCityDialogFragment, 10).onClick(it)
                }
            }
            buttonApply.apply {
                setOnClickListener {
                    // selectedData is the last tapped row or, if no row was tapped, selectedCity
                    // as passed in, even when it matches no row.
                    listener.onCitySelected(adapter.selectedData)
                    dismiss()
                }
            }
        }
    }
}
