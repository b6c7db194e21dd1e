/*
 * Shows the chat list screen: a RecyclerView backed by one ChatListAdapter, two clickable views
 * wired to listeners with numeric action codes, and four LiveData streams from two view models
 * handled by dedicated handler objects. Unseen counts are refreshed on setup and again on every
 * resume, and each resume also clears the search field. All three view models are obtained with
 * viewModels(), so they are scoped to this fragment rather than shared with its activity.
 */
package com.dralerex.wellemex.ui.sellatra.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ChatListBinding
import app.chat.BaseHiltFragment
import app.chat.ChatListAdapter
import app.chat.ChatListLoadedHandler
import app.chat.ItemRemovalHandler
import app.chat.RefreshHandler
import app.chat.UnseenMessageHandler
import com.dralerex.wellemex.ui.sellatra.SellaTraViewModel
import com.dralerex.wellemex.ui.sellatra.dialog.SellaTraPermissionViewModel
import com.dralerex.wellemex.ui.home.HomeViewModel
import kotlinx.coroutines.launch
import app.ui.listener.DispatchingClickListener
import app.ui.main.ActionClickListener

class ChatListFragment : BaseHiltFragment<ChatListBinding>()
{

	val homeViewModel: HomeViewModel by viewModels()

	val sellaTraViewModel: SellaTraViewModel by viewModels()

	val permissionViewModel: SellaTraPermissionViewModel by viewModels()


	/**
	 * The adapter is created with the fragment, not the view, so it survives view recreation and
	 * is reattached in initView.
	 */
	val adapter = ChatListAdapter()

	override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ChatListBinding
	{
		return ChatListBinding.inflate(inflater, parent, false)
	}

	override fun initView(binding: ChatListBinding, savedInstanceState: Bundle?)
	{
		// The notification and message badges are checked while the fragment's scope lives.
		lifecycleScope.launch {
			// lifecycleScope follows the fragment's lifecycle, not its view's, so this check may
			// outlive the current view.
			CheckNotificationsSuspendLambda(this@ChatListFragment).checkAll()
		}


		val layoutManager = LinearLayoutManager(requireContext())
		binding.recyclerView.layoutManager = layoutManager
		binding.recyclerView.adapter = adapter


		binding.cardViewNotification.setOnClickListener(
			ActionClickListener(this, 4)
		)

		binding.buttonExplore.setOnClickListener(
			DispatchingClickListener(this, 1)
		)

		// Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
		// recreating the view does not stack duplicate handlers.
		sellaTraViewModel.chatList.observe(viewLifecycleOwner, ChatListLoadedHandler(binding, this)::invoke)
		permissionViewModel.canPost.observe(viewLifecycleOwner, RefreshHandler(this)::invoke)
		permissionViewModel.archive.observe(viewLifecycleOwner, ItemRemovalHandler(this)::invoke)
		sellaTraViewModel.unseenMasas.observe(viewLifecycleOwner, UnseenMessageHandler(this)::invoke)


		sellaTraViewModel.refreshUnseen()
	}

	override fun onResume() {
		super.onResume()
		// binding!! throws if no view is attached at this point.
		binding!!.edittextSearch.setText("")
		sellaTraViewModel.refreshUnseen()
	}
}
