/*
 * Shows a paged list of attended masas for the user whose id arrives in the fragment arguments,
 * with a spinner, an empty message and a retry button around the list. createBinding inflates the
 * layout and checks its four required children. initView then resets the view model's paging
 * state, starts the first load and wires the adapter. Later pages are requested through the
 * adapter's load-more callback, and one observer on the view model's attended LiveData decides
 * which views are visible for each result.
 */
package app.attended.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.api.NetworkResult
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayAdapter
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayUiState.AttendeeUiState
import com.dralerex.wellemex.ui.profile.display.attended.AttendedViewModel
import app.binding.FragmentAttendeedMasasBinding
import ui.decor.SpacingItemDecoration
import util.immutable.MasaDetailNavigator
import extensions.hide
import extensions.show

class AttendedFragment :
    BaseHiltFragment<FragmentAttendeedMasasBinding>() {

    companion object {
        const val INITIAL_PAGE = 0
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAttendeedMasasBinding {
        val view = inflater.inflate(R.layout.fragment_attendeed_masas, container, false)
        
        // Each required child is looked up by id, and a missing one throws at once with its
        // resource name, so a layout that drops a view fails at inflation rather than on first
        // use.
        val tryAgainButton = ViewBindings.findChildViewById<Button>(view, R.id.buttonTryAgain)
        if (tryAgainButton == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.buttonTryAgain))
        }
        
        val progressIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progressIndicator)
        if (progressIndicator == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progressIndicator))
        }
        
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
        if (recyclerView == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerView))
        }
        
        val textViewEmptyMessage = ViewBindings.findChildViewById<TextView>(view, R.id.textViewEmptyMessage)
        if (textViewEmptyMessage == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewEmptyMessage))
        }
        
        // The root is cast to FrameLayout, so the layout's root element must be one or this throws
        // ClassCastException.
        return FragmentAttendeedMasasBinding(
            view as FrameLayout,
            tryAgainButton,
            progressIndicator,
            recyclerView,
            textViewEmptyMessage
        )
    }

    override fun initView(binding: FragmentAttendeedMasasBinding, savedInstanceState: Bundle?) {
        val viewModel by viewModels<AttendedViewModel>()
        viewModel.userId = arguments?.getString("USER_ID_EXTRA_KEY") ?: ""
        
        // Reset state
        viewModel.nextRecord = null
        // Paging is reset on every initView, so a recreated view starts again from the first page
        // instead of continuing from what the view model held.
        viewModel.hasMore = true
        viewModel.accumulatedMasas.clear()
        
        // Load data
        viewModel.loadAttended()

        val adapter = ProfileDisplayAdapter()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(20f, 7.5f, 20f, 7.5f, 20f, 0f))

        // The guard drops requests while a load is running or after the last page, so the adapter
        // can fire this repeatedly as the user scrolls.
        adapter.loadMoreListener = {
            if (!viewModel.loading && viewModel.hasMore) {
                viewModel.loadAttended()
            }
        }
        adapter.loadMoreThreshold = 3

        adapter.itemClickListener = { _, data ->
            MasaDetailNavigator.openMasaDetail(this, data.masa.id)
        }

        // Everything that shows state is hidden first, so each branch only turns on what it needs;
        // an unmatched result leaves all three hidden.
        viewModel.attended.observe(viewLifecycleOwner) { result ->
            binding.progressIndicator.hide()
            binding.textViewEmptyMessage.hide()
            binding.buttonTryAgain.hide()

            when (result) {
                is NetworkResult.EmptyResult -> {
                    // EmptyResult is emitted before each request as the loading state. The spinner
                    // replaces the list only when nothing is shown yet, so loading a later page
                    // keeps the current rows on screen.
                    if (adapter.itemCount == 0) {
                        binding.progressIndicator.show()
                        binding.recyclerView.hide()
                    }
                }
                is NetworkResult.SuccessResult -> {
                    val response = result.data
                    val items = response.masas?.map { AttendeeUiState(it) }
                    if (items.isNullOrEmpty()) {
                        binding.recyclerView.hide()
                        binding.textViewEmptyMessage.show()
                    } else {
                        adapter.setItems(items)
                        adapter.notifyDataSetChanged()
                        binding.recyclerView.show()
                    }
                }
                is NetworkResult.ErrorResult -> {
                    // The retry button likewise appears only while the list is empty; a failed
                    // later page leaves the existing rows visible.
                    if (adapter.itemCount == 0) {
                        binding.buttonTryAgain.show()
                        binding.recyclerView.hide()
                    }
                }
                else -> {}
            }
        }

        // Retry calls loadAttended directly, without the loading and hasMore guard used by the
        // scroll callback.
        binding.buttonTryAgain.setOnClickListener {
            viewModel.loadAttended()
        }
    }
}
