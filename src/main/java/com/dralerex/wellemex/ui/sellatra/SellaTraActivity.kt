/*
 * Runs a chat screen for one masa, whose id comes from the launching intent, and turns view model
 * LiveData streams into changes on one MainScreenBinding and three RecyclerView adapters. onCreate
 * wires the adapters, the long-press action panel, the input bar and every observer before it
 * starts the join and fetch calls, so each result lands in an observer that is already registered.
 * The main chat list is kept in the chatAdapter's mutable list: older pages are prepended, new
 * messages are appended and sorted, and edits, deletions and pin flags are patched in place by
 * message id. Two fields shared between callbacks steer the UI: canSendMessage, set by the
 * chat-details observer, gates the long-press panel, and isAtBottom, set by the scroll listener,
 * decides whether an incoming message scrolls the list. Touch dispatch, teardown and the delete
 * callback use the same view model.
 */
package com.dralerex.wellemex.ui.sellatra

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.sellatra.SellaTraAdapter
import app.sellatra.InjectingActivity
import app.sellatra.LongPressCloseListener
import app.sellatra.MessageActionListener
import app.sellatra.MessageAdapter
import app.sellatra.PinClickListener
import app.sellatra.PinnedMessageAdapter
import app.clicks2.ClickDispatcher
import com.dralerex.wellemex.R
import app.binding.MainScreenBinding
import app.sellatra.dialog.DeleteMessageListener
import app.dialog.DialogHelper
import app.ui.clicks.DispatchingClickListener
import app.ui.actions.ClickActionListener
import extensions.hide
import extensions.loadAvatar
import extensions.show
import java.util.Locale
import app.auth.register.MultiActionClickListener
import app.auth.register.MultiClickListener
import app.auth.register.TagOrChatClickListener
import app.auth.register.ViewClickListener

/**
 * Chat screen for one masa. It shows the message list, pinned messages, the long-press action
 * panel and the send or permission bar, all driven by SellaTraViewModel.
 */
class SellaTraActivity : InjectingActivity<ViewBinding>(), DeleteMessageListener {
    /**
     * Shared with every observer below; viewModels() keeps one instance for the activity's
     * lifetime.
     */
    val viewModel: SellaTraViewModel by viewModels()
    val chatAdapter = SellaTraAdapter()
    val pinnedAdapter = PinnedMessageAdapter()
    val messageAdapter = MessageAdapter()
    /**
     * Starts true, so messages that arrive before the first scroll still move the list to the end.
     */
    var isAtBottom = true
    /**
     * Stays false until chatDetails emits, so long presses do nothing before the permission is
     * known.
     */
    var canSendMessage = false

    /**
     * onCreate and clearQuote cast viewBinding back to MainScreenBinding, so this must keep
     * returning that type.
     */
    override fun createBinding(): ViewBinding {
        return MainScreenBinding.inflate(layoutInflater)
    }

    /**
     * Clears focus and hides the keyboard only when the touch falls outside the focused EditText,
     * inside the toolbar's visible rect and outside the pinned list's back image; raw screen
     * coordinates are compared with global visible rects. The event is always passed on to super
     * afterwards.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // INITIAL_VALUE is 0, the value of MotionEvent.ACTION_DOWN, so only the first touch of a
        // gesture is checked.
        if (event != null && event.action == INITIAL_VALUE) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                val toolbar = findViewById<View>(R.id.toolBar)
                val toolbarOutRect = Rect()
                toolbar.getGlobalVisibleRect(toolbarOutRect)
                val backImageView = findViewById<View>(R.id.pinnedMessageListBackImageView)
                val backImageViewOutRect = Rect()
                backImageView.getGlobalVisibleRect(backImageViewOutRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt()) && toolbarOutRect.contains(event.rawX.toInt(), event.rawY.toInt()) && !backImageViewOutRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keyboard dismissal is handled by the dispatchTouchEvent override above, so this base
        // class flag is switched off.
        hideKeyboardOnTouch = false
        val binding = viewBinding as MainScreenBinding
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing extra gives an empty id, which is still passed to every listener and fetch
        // below.
        val masaId = intent.getStringExtra("MASA_ID_EXTRA_KEY") ?: ""

        // recycler view
        chatAdapter.onMessageLongClick = { _, messageEntity ->
            if (messageEntity.position != "center" && !messageEntity.isDeleted) {
                // The panel opens only for left or right messages that are not deleted, and only
                // when sending is allowed.
                if (canSendMessage) {
                    binding.rowFive.show()
                    // The rows shown only for "right" messages, along with the divider, are hidden
                    // again for others, because the panel views are reused between long presses.
                    if (messageEntity.position == "right") {
                        binding.rowThree.show()
                        binding.rowTwo.show()
                        binding.divider.show()
                    } else {
                        binding.rowThree.hide()
                        binding.rowTwo.hide()
                        binding.divider.hide()
                    }
                    // The pinnedMessage flag, which the two pin observers further down can change,
                    // decides whether this label offers removing or pinning.
                    binding.extraText.text = if (messageEntity.pinnedMessage) {
                        getString(R.string.remove)
                    } else {
                        getString(R.string.pin_it)
                    }
                    binding.thumbnail.loadAvatar(
                        messageEntity.sender?.avatarUrl,
                        R.drawable.ic_profile_gray,
                        R.drawable.ic_profile_gray
                    )
                    binding.detailText.text = messageEntity.sender?.name
                    binding.counterText.text = messageEntity.message
                    // The row listeners are rebuilt on every long press, so each one holds the
                    // message that was pressed last.
                    binding.rowThree.setOnClickListener(
                        TagOrChatClickListener(
                            binding,
                            messageEntity,
                            this,
                            masaId,
                            1
                        )
                    )
                    binding.rowOne.setOnClickListener(ViewClickListener(binding, messageEntity, this, 1))
                    binding.rowTwo.setOnClickListener(
                        MessageActionListener(
                            binding,
                            this,
                            masaId,
                            messageEntity
                        )
                    )
                    binding.rowSix.setOnClickListener(PinClickListener(binding, this, messageEntity, 0))
                    binding.rowFour.setOnClickListener(
                        MultiClickListener(
                            binding,
                            this,
                            masaId,
                            messageEntity,
                            1
                        )
                    )
                    binding.rowFive.setOnClickListener(LongPressCloseListener(binding, 0))
                }
            }
        }
        val linearLayoutManager = LinearLayoutManager(this)
        // Rows are laid out from the bottom, so a short chat sits against the input bar with its
        // newest message last.
        linearLayoutManager.stackFromEnd = true
        binding.thirdList.apply {
            layoutManager = linearLayoutManager
            setHasFixedSize(true)
            adapter = chatAdapter
        }

        // pinned recycler view
        binding.sellaTraPinnedRecyclerView.apply {
            layoutManager = LinearLayoutManager(
                this@SellaTraActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            setHasFixedSize(true)
            adapter = pinnedAdapter
        }

        // pinned message recycler view
        binding.secondList.apply {
            layoutManager = LinearLayoutManager(this@SellaTraActivity)
            setHasFixedSize(true)
            adapter = messageAdapter
        }


        binding.thirdList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(1) is false once nothing is left below, so isAtBottom
                // becomes true only at the end of the list.
                val atBottom = !recyclerView.canScrollVertically(1)
                isAtBottom = atBottom
            }
        })
        // watcher to toggle send button opacity
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Dim the send button while there is no text
                if (s.toString().isNotEmpty()) {
                    binding.avatar.alpha = 1F
                } else {
                    binding.avatar.alpha = 0.2F
                }
            }
        })
        // The send button keeps its listener even while it is dimmed.
        binding.avatar.setOnClickListener(MultiActionClickListener(binding, this, masaId, 1))
        // The quote card's close icon drops the quote; the pinned list's back image closes that list.
        binding.secondIcon.setOnClickListener(ClickActionListener(this, 3))
        binding.arrowIcon.setOnClickListener(ClickActionListener(binding, 4))

        // observe the chat permission
        viewModel.chatDetails.observe(this) { details ->
            canSendMessage = details.canMessage == "yes"
            // The send card and the request card are mutually exclusive, and one of them is
            // visible after every emission.
            val cardViewMessage = binding.summaryCard
            val cardViewRequestMessage = binding.infoCard
            if (canSendMessage) {
                cardViewMessage.show()
                cardViewRequestMessage.hide()
            } else {
                cardViewMessage.hide()
                cardViewRequestMessage.show()
                val string = getString(R.string.founder_permission_context_message)
                binding.labelTwo.text = string
                // Values not listed here leave labelOne as it was. Only "no" attaches a click
                // listener, and "eventFinished" also hides labelTwo.
                when(details.canMessage) {
                    "no" -> {
                        binding.labelOne.text = getString(R.string.want_send_message)
                        binding.labelOne.setTextColor(Color.parseColor("#3082FF"))
                        binding.labelOne.setOnClickListener(DispatchingClickListener(2, masaId, this))
                    }
                    "approvePending" -> {
                        binding.labelOne.text = getString(R.string.request_sent)
                        binding.labelOne.setTextColor(Color.parseColor("#3082FF"))
                    }
                    "declined" -> {
                        binding.labelOne.text = getString(R.string.request_not_approved)
                        binding.labelOne.setTextColor(Color.parseColor("#BC7F3A"))
                    }
                    "eventFinished" -> {
                        binding.labelTwo.hide()
                        binding.labelOne.text = getString(R.string.event_over)
                        binding.labelOne.setTextColor(Color.parseColor("#BC7F3A"))
                    }
                }
            }
        }

        // observe attendees images
        viewModel.attendees.observe(this) { attendees ->
            binding.contentLayout.hide()
            // For example, a total of 12 gives "12 " followed by the participant string
            // uppercased. Locale.ROOT keeps the case mapping the same in every device language.
            if (attendees.images.isNotEmpty()) {
                val string = getString(R.string.participant)
                val upperCaseName = string.uppercase(Locale.ROOT)
                binding.titleText.text = "${attendees.total} $upperCaseName"
            } else {
                binding.titleText.text = getString(R.string.join_now_mark)
            }
        }

        // Both pinned adapters have their lists replaced on each emission. The strip is shown when
        // total > 0 and the count badge when total > 1, so a total of 1 shows the strip without a
        // badge and a total of 3 shows a badge reading "3".
        viewModel.pinnedMessages.observe(this) { messages ->
            if (messages.total > 0) {
                binding.sellaTraPinnedLinearLayout.show()
                pinnedAdapter.messages.apply {
                    clear()
                    addAll(messages.messages)
                }
                pinnedAdapter.notifyDataSetChanged()

                if (messages.total > 1) {
                    binding.sellaTraPinnedCountCardView.show()
                    binding.sellaTraPinnedCountTextView.text = messages.total.toString()
                } else {
                    binding.sellaTraPinnedCountCardView.hide()
                }
            } else {
                binding.sellaTraPinnedLinearLayout.hide()
            }
            binding.hintText.text = messages.total.toString()
            messageAdapter.messages.apply {
                clear()
                addAll(messages.messages)
            }
            messageAdapter.notifyDataSetChanged()
            // The click handlers and the strip listener are reassigned on every emission.
            messageAdapter.onAvatarClick = ProfileClickHandler(this)
            messageAdapter.onPinClick = ReplyMessageHandler(this, masaId)
            binding.sellaTraPinnedLinearLayout.setOnClickListener(LongPressCloseListener(binding, 1))
            pinnedAdapter.onItemClick = PinnedMessageBinder(binding)
        }

        // observe the api loading state
        viewModel.loading.observe(this) {
            if (it) {
                binding.loadingBar.show()
            } else {
                binding.loadingBar.hide()
            }
        }

        // observe all messages
        viewModel.allMessages.observe(this) { allMessageData ->
            val chatDetails = allMessageData.chatDetails
            binding.footnote.text = chatDetails.title
            binding.animationView.hide()
            binding.footerLayout.show()
            val messages = allMessageData.masaMessages
            // A fetched page is inserted at the head of the list and then sorted, and the
            // notification reports the new items as the first messages.size rows.
            chatAdapter.messages.addAll(0, messages)
            chatAdapter.messages.sort()
            chatAdapter.notifyItemRangeInserted(0, messages.size)
            chatAdapter.onAvatarClick = SenderProfileHandler(this)
            // The adapter receives a previous-page action bound to this page's data, together with
            // a target position of 5.
            chatAdapter.onPositionReached = LoadPreviousPageAction(this, masaId, allMessageData)
            chatAdapter.targetPosition = 5
            binding.closeButton.setOnClickListener(ClickDispatcher(2, allMessageData, this))
        }

        // observe the edited message
        viewModel.editedMessage.observe(this) { messageData ->
            val index = chatAdapter.messages.indexOfFirst { it.id == messageData.editFrom }
            if (index != -1) {
                val message = chatAdapter.messages[index]
                message.id = messageData.id
                message.message = messageData.message
                message.isEdited = messageData.isEdited
                chatAdapter.notifyItemChanged(index)
            }
        }

        // Deleted rows stay in the list with the flag set, and the long-press panel skips them.
        viewModel.messageDeleted.observe(this) { messageId ->
            val index = chatAdapter.messages.indexOfFirst { it.id == messageId }
            if (index != -1) {
                chatAdapter.messages[index].isDeleted = true
                chatAdapter.notifyItemChanged(index)
            }
        }

        // These two observers only flip pinnedMessage and do not redraw the row. The new value is
        // read at the next long press.
        viewModel.messageEdited.observe(this) { messageId ->
            val index = chatAdapter.messages.indexOfFirst { it.id == messageId }
            if (index != -1) {
                chatAdapter.messages[index].pinnedMessage = true
            }
        }

        viewModel.masaJoined.observe(this) { messageId ->
            val index = chatAdapter.messages.indexOfFirst { it.id == messageId }
            if (index != -1) {
                chatAdapter.messages[index].pinnedMessage = false
            }
        }

        // The message is appended and the list is sorted, then its index is found by identity
        // (===), because sorting can move it away from the end.
        viewModel.newMessage.observe(this) { masaMessage ->
            chatAdapter.messages.add(masaMessage)
            chatAdapter.messages.sort()
            chatAdapter.notifyItemInserted(chatAdapter.messages.indexOfFirst { it === masaMessage })
            // A user who has scrolled up to read older messages is not pulled down to the new
            // message.
            if (isAtBottom) {
                binding.thirdList.scrollToPosition(chatAdapter.itemCount - 1)
            }
        }

        viewModel.errorMessage.observe(this) {
            // Each error is shown in a dialog, and its action receives the error, the activity and
            // the masa id.
            DialogHelper.showSimpleErrorDialog(
                this,
                it.detail,
                it.title,
                ErrorDialogAction(it, this, masaId)
            )
        }

        // These start only after every observer is registered. Fetched pages go to allMessages,
        // and the -1 argument is passed through unchanged.
        viewModel.joinMasa(masaId)
        viewModel.fetchMessagePage(-1, masaId)
        viewModel.fetchMessage(masaId)
    }

    override fun onDestroy() {
        // The socket disconnects on its own event thread, before the activity finishes tearing
        // down.
        viewModel.socket.disconnect()
        super.onDestroy()
    }

    /**
     * Resets the visible quote card and the view model's quotedMessageId together, so the two
     * cannot disagree.
     */
    fun clearQuote() {
        val binding = viewBinding as MainScreenBinding
        binding.secondCard.hide()
        viewModel.quotedMessageId = ""
        binding.secondTitle.text = ""
        binding.secondSubtitle.text = ""
    }

    /**
     * Does nothing when no message has been set for deletion. The masa id is read again from the
     * intent, with the same empty fallback as in onCreate.
     */
    override fun deleteMessage() {
        viewModel.deletingMessage?.let {
            viewModel.deleteMessage(intent.getStringExtra("MASA_ID_EXTRA_KEY") ?: "", it.id)
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
