/*
 * Shows a full-height bottom sheet for picking cities from a paged, searchable list held by a
 * fragment-scoped FilterCityViewModel. initView resets that model from the navigation args. It
 * copies every uri query parameter into queryParams, records the "city" values as the selection,
 * and publishes the initial city list, checked against that selection, through itemsState. The
 * adapter is redrawn from the items LiveData. The click, load-more, search and button listeners
 * receive the lazy view model, and apply also receives the activity-scoped CommunicationViewModel.
 * selectedCities must be filled before markSelected runs, or nothing is pre-checked.
 */
package com.dralerex.wellemex.ui.masa.list.filter

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.FragmentFilterCityDialogBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.common.CommunicationViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.filter.BaseCityFragment
import app.filter.CityFilterLoadMore
import app.filter.CityFilterTextWatcher
import app.filter.CityFilterToggleAction
import app.filter.FilterCityDialogArgs
import app.filter.FilterItemModel
import app.filter.ItemsLoadedCallback
import app.filter.MultiChoiceAdapter
import app.ui.main.ActionClickListener
import app.api.NetworkResult
import app.chat.ViewClickListener

@AndroidEntryPoint
class FilterCityDialogFragment : BaseCityFragment<FragmentFilterCityDialogBinding>() {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFilterCityDialogBinding {
        val resource = inflater.inflate(R.layout.fragment_filter_city_dialog, container, false)
        return FragmentFilterCityDialogBinding.bind(resource)
    }

    override fun initView(binding: FragmentFilterCityDialogBinding, savedInstanceState: Bundle?) {
        (dialog as BottomSheetDialog).behavior.run {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }

        // Ensure the bottom sheet always fills the screen height
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        binding.root.minimumHeight = screenHeight

        // A local delegated property, read from the fragment arguments on first access.
        val args: FilterCityDialogArgs by navArgs()

        // The model is scoped to this fragment; each run of initView clears and refills its
        // collections, so the displayed list always restarts from the args.
        val viewModelLazy: Lazy<FilterCityViewModel> = viewModels()
        val viewModel by viewModelLazy
        val communicationViewModel: Lazy<CommunicationViewModel> = activityViewModels()

        val recyclerView = binding.recyclerView

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager

        val itemDecoration = DividerItemDecoration(context, layoutManager.orientation)
        ContextCompat.getDrawable(requireContext(), R.drawable.filter_item_divider)?.let {
            itemDecoration.setDrawable(it)
        }
        recyclerView.addItemDecoration(itemDecoration)

        val adapter = MultiChoiceAdapter(true)
        recyclerView.adapter = adapter

        val cityFilterModel = args.cityFilterModel
        val uri = args.uri

        // hasMore is reset so paging can continue, and the lateinit uri is set here before
        // anything reads it.
        viewModel.hasMore = true
        viewModel.uri = uri

        // Setup initial params
        val queryParams = viewModel.queryParams
        queryParams.clear()
        // Each parameter name maps to the list of all its values, so repeated keys such as city
        // keep every value.
        uri.queryParameterNames.forEach { paramName ->
            queryParams[paramName] = uri.getQueryParameters(paramName) ?: ""
        }

        // Pre-load selected cities
        val selectedCities = viewModel.selectedCities
        selectedCities.clear()
        selectedCities.addAll(uri.getQueryParameters("city"))

        // Populate initial items
        val initialItems = viewModel.cityItems
        initialItems.clear()

        // Create models for the cities
        val models = cityFilterModel.items.mapTo(ArrayList(cityFilterModel.items.size)) { city ->
            FilterItemModel(city, false)
        }

        // Pre-check any items that were already selected
        viewModel.markSelected(models)

        initialItems.addAll(models)
        // Setting the value before the observer is attached is fine, because LiveData hands its
        // latest value to a new active observer.
        viewModel.itemsState.value = NetworkResult.SuccessResult(initialItems)

        // These keys override any same-named values copied from the uri; in a new view model
        // city_page starts at 0 and city_limit is 20.
        queryParams["page"] = 0
        queryParams["limit"] = 20
        queryParams["city_page"] = viewModel.page
        queryParams["city_limit"] = viewModel.limit

        val itemObserver = ItemsLoadedCallback(adapter)
        // Tied to viewLifecycleOwner, so updates stop once the dialog's view is destroyed.
        viewModel.items.observe(viewLifecycleOwner, Observer(itemObserver))

        adapter.run {
            itemClickListener = CityFilterToggleAction(this, viewModelLazy)

            loadMoreListener = CityFilterLoadMore(viewModelLazy)

            loadMoreThreshold = 4
        }

        binding.run {
            buttonApply.setOnClickListener(
                ViewClickListener(
                    this@FilterCityDialogFragment,
                    viewModelLazy,
                    communicationViewModel,
                    2
                )
            )
            textViewClear.setOnClickListener(app.auth.register.ActionClickListener(viewModelLazy, 3))
            imageButtonClear.setOnClickListener(ActionClickListener(this, 15))

            // Each text change reaches the view model through the watcher, and search restarts
            // paging from the first page.
            edittextSearch.addTextChangedListener(CityFilterTextWatcher(viewModelLazy))
        }
    }
}
