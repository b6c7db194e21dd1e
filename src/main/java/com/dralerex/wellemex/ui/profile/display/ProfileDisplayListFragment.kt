/*
 * Shows the profile's list of created masas. It shares its view model with the parent fragment,
 * pages in more items as the user scrolls, and opens a masa's detail screen on tap. State updates
 * from the view model flow through ProfileStateObserver, which refills the adapter and the loading
 * and empty views.
 */
package com.dralerex.wellemex.ui.profile.display

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.ui2.BaseFragment
import com.dralerex.wellemex.R
import app.binding.ProfileGenericListBinding
import ui.decor.SpacingItemDecoration
import extensions.setBackgroundColorRes
import extensions.setupRecyclerViewPagination
import util.immutable.MasaDetailNavigator
import app.wellemex.common.Kind

class ProfileDisplayListFragment : BaseFragment<ViewBinding>() {

    /**
     * Scoped to the parent fragment, so this list and its parent read and drive the same state.
     */
    val viewModel: ProfileDisplayViewModel by viewModels(
            ownerProducer = ::requireParentFragment
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding!! as ProfileGenericListBinding) {
            with(recyclerView) {
                adapter = ProfileDisplayAdapter()
                layoutManager = LinearLayoutManager(requireContext())
                addItemDecoration(
                    SpacingItemDecoration(20.0f, 7.5f, 20.0f, 7.5f, 20.0f, 0.0f)
                )

                // Scrolling to the end asks the view model for the next page with Kind.LoadMore.
                setupRecyclerViewPagination(false) {
                    viewModel.onSuccess(Kind.LoadMore)
                }
            }
        }

        // This must run after the adapter is set above. recyclerAdapter reads the adapter back
        // from the recycler view, and it would be null earlier, leaving rows with no click
        // listener.
        recyclerAdapter?.apply {
            itemClickListener = { _: Int, data: ProfileDisplayUiState.AttendeeUiState ->
                val id = data.masa.id
                MasaDetailNavigator.openMasaDetail(this@ProfileDisplayListFragment, id)
            }
        }

        viewModel.state.observe(viewLifecycleOwner, ProfileStateObserver(this))
    }

    /**
     * Returns null when the recycler holds no ProfileDisplayAdapter, and throws once the binding
     * is null.
     */
    val recyclerAdapter: ProfileDisplayAdapter?
        get() = (binding!! as ProfileGenericListBinding).recyclerView.adapter as? ProfileDisplayAdapter

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ) = ProfileGenericListBinding.inflate(inflater, parent)

    override fun initView(binding: ViewBinding, savedInstanceState: Bundle?) {
        val binding = binding as ProfileGenericListBinding
        view?.setBackgroundColorRes(R.color.error_color)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
