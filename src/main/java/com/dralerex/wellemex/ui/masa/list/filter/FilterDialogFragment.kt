/*
 * Shows the choices of one filter in an expanded bottom sheet, marks the ones already present in
 * the link's query, and lets the user toggle and apply them. createBinding builds the view binding
 * by looking up each required child, and initView casts the binding back to that type, fills a
 * MultiChoiceAdapter and wires the clear, date and apply buttons to listeners that share the same
 * adapter and lazy arguments. For the distance filter it also gates the list on both location
 * permissions and, once they are granted, fetches the current location through requestLocation,
 * which swaps the permission card for the list and stores the result. The token source behind that
 * request is cancelled in onDestroy.
 */
package com.dralerex.wellemex.ui.masa.list.filter

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView

import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.common.CommunicationViewModel
import com.dralerex.wellemex.ui.masa.list.CityFilterModel
import com.dralerex.wellemex.ui.masa.list.DateFilterModel
import com.dralerex.wellemex.ui.masa.list.FilterModel
import com.dralerex.wellemex.ui.masa.list.PriceFilterModel
import com.dralerex.wellemex.ui.masa.list.TagFilterModel

import app.filter.BaseFilterDialog
import app.filter.FilterDialogArgs
import app.filter.FilterItemModel
import app.filter.FilterItemToggleHandler
import app.filter.MultiChoiceAdapter
import app.binding.DialogFragmentFilterChoiceBinding
import app.auth.register.FragmentClickListener
import app.chat.ViewClickListener
import app.ui.actions.ClickActionListener
import extensions.hide
import extensions.show

import kotlin.jvm.internal.Ref

class FilterDialogFragment : BaseFilterDialog<ViewBinding>() {

    /**
     * Set in initView only for a FilterModel whose key is "distance"; other filter types leave it
     * false.
     */
    var distanceFilter = false
    /**
     * Stays null until a location request succeeds, and a successful request may still store null
     * when no fix is available.
     */
    var location: Location? = null
    /**
     * Its token is passed to the location request, so cancelling it ends a request that is still
     * pending.
     */
    private val cancellationTokenSource = CancellationTokenSource()

    /**
     * Cancelling stops a pending location request, so its success listener, which touches the
     * binding, does not run after the dialog is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancellationTokenSource.cancel()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        // Inflated without attaching; all the lookups below must succeed, and the root must be a
        // LinearLayout for the cast in the return.
        val view = inflater.inflate(R.layout.fragment_dialog_filter_choice, container, false)
        // Id of the child view being looked up, reported when it is missing
        var id = R.id.buttonApply
        val buttonApply = ViewBindings.findChildViewById<Button>(view, R.id.buttonApply)
        if (buttonApply != null) {
            id = R.id.materialCardView
            val materialCardView = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.materialCardView)
            if (materialCardView != null) {
                id = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                if (recyclerView != null) {
                    id = R.id.textViewClear
                    val textViewClear = ViewBindings.findChildViewById<TextView>(view, R.id.textViewClear)
                    if (textViewClear != null) {
                        id = R.id.textViewDate
                        val textViewDate = ViewBindings.findChildViewById<TextView>(view, R.id.textViewDate)
                        if (textViewDate != null) {
                            id = R.id.textViewTitle
                            val textViewTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTitle)
                            if (textViewTitle != null) {
                                id = R.id.view2
                                // view2 must exist, but it is not passed to the binding.
                                if (ViewBindings.findChildViewById<View>(view, R.id.view2) != null) {
                                    return DialogFragmentFilterChoiceBinding(
                                        view as LinearLayout,
                                        buttonApply,
                                        materialCardView,
                                        recyclerView,
                                        textViewClear,
                                        textViewDate,
                                        textViewTitle
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup fails; id then names the first missing view, so with the
        // recycler view absent the message names recyclerView.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(
        binding: ViewBinding,
        savedInstanceState: Bundle?
    ) {
        // The cast relies on createBinding having produced this binding type.
        binding as DialogFragmentFilterChoiceBinding
        val argsLazy = navArgs<FilterDialogArgs>()
        // args is resolved on its first use below, while the lazies themselves are handed to the
        // date and apply listeners.
        val args by argsLazy
        val communicationViewModelLazy = activityViewModels<CommunicationViewModel>()

        val dialog = dialog as BottomSheetDialog
        with(dialog.behavior) {
            // Opens fully expanded, and skipCollapsed makes a downward drag hide the sheet rather
            // than stop at the collapsed height.
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }

        binding.textViewTitle.text = args.filterModel.value

        // Shared with the toggle handler of the adapter
        val multiSelect = Ref.BooleanRef()
        // Each branch sets the choice mode and maps the model's items to rows, checking those
        // already in the link's query.
        var filterItems: List<FilterItemModel> = when (val model = args.filterModel) {
            is FilterModel -> {
                distanceFilter = model.key == DISTANCE

                multiSelect.element = model.isMultiSelect ?: false
                // Gets all values of the repeated parameter named by the key; with
                // ?genre=a&genre=b and item keys a and c, row a is checked and c is not.
                val query = args.linkUri.getQueryParameters(model.key)

                model.items.map {
                    val isSelected = query.find { v -> v == it.key } != null
                    FilterItemModel(it.value, isSelected)
                }
            }
            is PriceFilterModel -> {
                multiSelect.element = true

                val maxFee = args.linkUri.getQueryParameters(FILTER_MAX_FEE)
                val minFee = args.linkUri.getQueryParameters(FILTER_MIN_FEE)

                model.items.map {
                    // Max and min are each looked up in their own list of values; a row with min
                    // 50 and max 100 is checked by ?payment_fee_min=50&payment_fee_max=100.
                    val isSelected = maxFee.find { v -> v == it.max.toString() } != null &&
                            minFee.find { v -> v == it.min.toString() } != null

                    FilterItemModel(it.value, isSelected)
                }
            }
            is DateFilterModel -> {
                binding.textViewDate.show()
                multiSelect.element = false
                val start = args.linkUri.getQueryParameter(FILTER_START_DATE)
                val endDate = args.linkUri.getQueryParameter(FILTER_END_DATE)

                model.items.map {
                    // getQueryParameter gives only the first value of each date parameter, and
                    // both must equal the row's range for it to be checked.
                    val isSelected = it.start == start && it.endDate == endDate
                    FilterItemModel(it.value, isSelected)
                }
            }
            is TagFilterModel -> {
                // Tag and city rows always start unchecked, because the query is not read for
                // them.
                multiSelect.element = true
                model.items.map {
                    FilterItemModel(it, false)
                }
            }
            is CityFilterModel -> {
                multiSelect.element = true
                model.items.map {
                    FilterItemModel(it, false)
                }
            }
            else -> emptyList()
        }

        // Both coarse and fine permission are required. Without them the list is hidden but keeps
        // its space (INVISIBLE), and the apply button asks for the permissions.
        if (distanceFilter) {
            val res = ContextCompat.checkSelfPermission(
                requireContext(),
                ACCESS_COARSE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
            val isPermissionGranted = res

            if (isPermissionGranted) {
                requestLocation()
            } else {
                binding.materialCardView.show()
                binding.recyclerView.visibility = View.INVISIBLE
                binding.buttonApply.text = getString(R.string.open_location_permissions)
            }
        }

        // Built after the when block so that it receives the mode set there.
        val adapter2 = MultiChoiceAdapter(multiSelect.element)
        adapter2.setItems(filterItems)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@FilterDialogFragment.context)
            adapter = adapter2

            // When the divider drawable is found it replaces the default divider; otherwise the
            // default divider is kept.
            DividerItemDecoration(this@FilterDialogFragment.context, DividerItemDecoration.VERTICAL).apply {
                ContextCompat.getDrawable(requireContext(), R.drawable.filter_item_divider)
                    ?.let { setDrawable(it) }
            }.also { addItemDecoration(it) }
        }

        // The handler gets the Ref itself rather than its current value.
        adapter2.itemClickListener = FilterItemToggleHandler(multiSelect, adapter2)

        // Another date: a calendar dialog whose OK filters the list to the picked day.
        binding.textViewDate.setOnClickListener(ViewClickListener(this, argsLazy, communicationViewModelLazy, 3))

        binding.textViewClear.setOnClickListener(ClickActionListener(adapter2, 12))

        // Registration happens during view setup, which the framework requires to come before the
        // fragment reaches STARTED. Once both location permissions are granted the location is
        // asked for, so a distance choice can be applied.
        val locationPermissionRequest = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { grants ->
            if (grants.isNotEmpty() && grants.values.all { it }) {
                // An empty map, which the contract returns when the request is interrupted, leaves
                // the list hidden.
                requestLocation()
            }
        }

        // Apply builds the filtered list link from the checked rows and posts it to the list;
        // for the distance filter it first asks for the location permissions when missing.
        binding.buttonApply.setOnClickListener(
            FragmentClickListener(this, locationPermissionRequest, adapter2, argsLazy, communicationViewModelLazy, 1)
        )
    }

    /**
     * Asks the fused provider for one high-accuracy current location. On success it hides the
     * permission card, shows the list, restores the apply label and stores the result in location.
     * A failed or cancelled request leaves the views and location as they were.
     */
    fun requestLocation(){
        // Get Current Location
        LocationServices.getFusedLocationProviderClient(requireContext())
            .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.token)
            .addOnSuccessListener {
                (binding as DialogFragmentFilterChoiceBinding).apply {
                    materialCardView.hide()
                    recyclerView.show()
                    buttonApply.text = getString(R.string.apply)
                }
                location = it
            }
    }

    companion object {
        const val TAG_REQUEST_KEY = "tag_request_key"
        const val EXTRA_FILTER_MODEL = "extra_filter_model"
        const val EXTRA_FILTER_MODEL_TITLE = "extra_filter_model_title"
        const val EXTRA_FILTER_MODEL_KEY = "extra_filter_model_key"

        /**
         * Query parameter names read from the link to mark price and date rows as checked.
         */
        const val FILTER_MAX_FEE = "payment_fee_max"
        const val FILTER_MIN_FEE = "payment_fee_min"

        const val FILTER_START_DATE = "start_date"
        const val FILTER_END_DATE = "end_date"

        /**
         * Matched against FilterModel.key to turn on the location permission flow.
         */
        private const val DISTANCE = "distance"

        // Picks the elements of src at the given indices, in their order
        @JvmStatic
        fun <T> ArrayList<Number>.pickByIndices(src: List<T>): ArrayList<T> =
            ArrayList<T>().apply {
                // Each index is converted with toInt, so 2.7 picks index 2. Duplicate indices
                // repeat an element, and an index outside src throws. For example, indices [2, 0]
                // on [a, b, c] give [c, a].
                this@pickByIndices.forEach { index ->
                    add(src[index.toInt()])
                }
            }
    }
}
