/*
 * Shows the user's tickets in a scrolling list that is driven by ProfileTicketsViewModel. initView
 * sets up the list's layout, adapter, spacing and load-more listener, and attaches a renderer that
 * observes the view model's state. onCreate starts the first load, and onResume and the
 * activity-result callback start later reloads. The view model's isRefreshing flag is shared by
 * onCreate and onResume, so the resume that directly follows creation does not load the list a
 * second time.
 */
package com.dralerex.wellemex.ui.profile.tickets

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ProfileGenericListBinding
import extensions.addLoadMoreListener
import app.profile.tickets.BaseTicketsFragment
import app.profile.tickets.LoadMoreHandler
import app.profile.tickets.TicketClickNavigator
import app.profile.tickets.TicketsStateRenderer
import ui.decor.SpacingItemDecoration

class ProfileTicketsFragment : BaseTicketsFragment<ProfileGenericListBinding>() {

    val viewModel: ProfileTicketsViewModel by viewModels()

    // Reloads the ticket list after returning from a launched screen
    val resultLauncher = registerForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // refreshTickets is a suspend function, so it runs inside the coroutine started by the
            // view model's launch.
            viewModel.launch { refreshTickets(viewModel) }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProfileGenericListBinding =
        ProfileGenericListBinding.inflate(inflater, container)

    override fun initView(binding: ProfileGenericListBinding, savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        val clickNavigator = TicketClickNavigator(this)
        binding.recyclerView.adapter = ProfileTicketsAdapter(clickNavigator)
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                20.0f,
                7.5f,
                20.0f,
                7.5f,
                20.0f,
                0.0f
            )
        )
        binding.recyclerView.addLoadMoreListener(false, LoadMoreHandler(this))
        // Observing with viewLifecycleOwner ties the renderer to the view, so it stops when the
        // view is destroyed and is attached again by the next initView.
        viewModel.state.observe(viewLifecycleOwner, TicketsStateRenderer(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is cleared before the initial load so that the next onResume skips its own
        // reload.
        viewModel.isRefreshing = false
        viewModel.launch(InitialLoadSuspend(viewModel))
    }

    override fun onResume() {
        super.onResume()
        Log.d("ProfileTicketsViewModel", "Resume")
        // For example, onCreate sets the flag to false, and the first onResume sees false, skips
        // the reload and sets it to true; any later resume sees true and reloads.
        if (viewModel.isRefreshing) {
            Log.d("ProfileTicketsViewModel", "Resume Request")
            viewModel.launch(ResumeRefreshSuspend(viewModel))
        }
        viewModel.isRefreshing = true
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
