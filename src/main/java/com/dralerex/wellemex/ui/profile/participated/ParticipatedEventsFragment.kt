/*
 * Shows a list screen whose RecyclerView gets an adapter with two click handlers, a load-more
 * listener and spacing decoration, and whose contents are redrawn from the view model's uiState
 * LiveData. The first request starts in onCreate, which the fragment lifecycle runs before any
 * view exists, while initView only wires views and observers. Each handler is given the fragment
 * itself.
 */
package com.dralerex.wellemex.ui.profile.participated

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ProfileGenericListBinding
import extensions.addLoadMoreListener
import participated.data.BaseHiltFragment
import participated.data.OpenMasaDetailHandler
import participated.data.ParticipatedEventsAdapter
import participated.data.ParticipatedEventsObserver
import participated.data.requestEvents
import participated.data.RetryLoadHandler
import participated.data.ShowParticipatedCommentDialog
import ui.decor.SpacingItemDecoration

class ParticipatedEventsFragment :
    BaseHiltFragment<ProfileGenericListBinding>() {

    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * Scoped to this fragment by the viewModels delegate. It is public so a child fragment can
     * reach it, as CommentEventHandler does through parentFragment.
     */
    val viewModel by viewModels<PartipicatedEventsViewModel>()

    override fun createBinding(inflater: LayoutInflater,
                               container: ViewGroup?
    ): ProfileGenericListBinding {
        return ProfileGenericListBinding.inflate(
            inflater, container
        )
    }

    override fun initView(binding: ProfileGenericListBinding, savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = ParticipatedEventsAdapter(
            onEditOrAddClick = ShowParticipatedCommentDialog(this),
            onOpenMasaDetailClick = OpenMasaDetailHandler(this)
        )

        binding.recyclerView.adapter = adapter

        binding.recyclerView.addLoadMoreListener(false, RetryLoadHandler(this))

        val decoration = SpacingItemDecoration(
            left = 20f,
            top = 7.5f,
            right = 20f,
            bottom = 7.5f,
            firstItemTop = 20f,
            lastItemBottom = 0f
        )

        binding.recyclerView.addItemDecoration(decoration)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not stack a second observer on the same LiveData.
        viewModel.uiState.observe(viewLifecycleOwner, ParticipatedEventsObserver(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placed here rather than in initView so the request runs once per fragment instance, not
        // again each time the view is recreated from the back stack.
        viewModel.launch { viewModel.requestEvents() }
    }
}
