/*
 * Shows the rating and comment form for an event the user took part in. onCreate reads the event
 * from the arguments, copies its rating and text into the view model and puts it in state.
 * onViewCreated routes button, text and star input to viewModel.onSuccess and binds uiState and
 * eventsView to their observers. The view model must be filled in onCreate before any save can
 * run.
 */
package com.dralerex.wellemex.ui.profile.participatedcomment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.dralerex.wellemex.ui.profile.common.ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent
import app.binding.FragmentDialogParticipatedCommentBinding
import app.comment.CommentTextWatcher
import app.comment.InjectedFragmentBase
import app.comment.ParticipatedEventBinder
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.update

@AndroidEntryPoint
class ParticipatedEventCommentFragment : InjectedFragmentBase<FragmentDialogParticipatedCommentBinding>() {

    companion object {
        const val ZERO_INDEX = 0
    }

    val viewModel by viewModels<ParticipatedEventCommentViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! crashes here if the arguments are missing or hold no EXTRAS_EVENT parcelable.
        viewModel.event = arguments?.let {
            BundleCompat.getParcelable(it, "EXTRAS_EVENT", ParticipatedOrCreatedEvent::class.java)
        }!!
        // commentId holds the rating, not an id. It is null when there is no comment, and saving
        // then sends 0.
        viewModel.commentId = viewModel.event.comment?.rating
        viewModel.commentText = viewModel.event.comment?.description
        viewModel.state.update { it.copy(event = viewModel.event) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.buttonSave.setOnClickListener { viewModel.onSuccess(CommentAction.Save) }
        binding!!.textInputEditTextComment.addTextChangedListener(CommentTextWatcher(this))
        binding!!.starRevieEditableView.onRatingChange = {
            viewModel.onSuccess(CommentAction.RatingChanged(it))
        }
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed.
        viewModel.uiState.observe(viewLifecycleOwner, Observer(ParticipatedEventBinder(this)))
        viewModel.eventsView.observe(viewLifecycleOwner, Observer(CommentEventHandler(this)))
    }

    override fun initView(binding: FragmentDialogParticipatedCommentBinding, savedInstanceState: Bundle?) = Unit

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentDialogParticipatedCommentBinding =
        FragmentDialogParticipatedCommentBinding.inflate(inflater, parent, false)

}
