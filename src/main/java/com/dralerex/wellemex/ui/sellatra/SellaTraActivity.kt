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
import com.dralerex.wellemex.databinding.ActivitySellaTraBinding
import dialogs.showSimpleErrorDialog
import app.ui.clicks.DispatchingClickListener
import extensions.hide
import extensions.loadAvatar
import extensions.show
import java.util.Locale
import app.auth.register.MultiActionClickListener
import app.auth.register.MultiClickListener
import app.auth.register.TagOrChatClickListener
import app.auth.register.ViewClickListener
import realtime.DisposableTask
import threading.TaskRunner

/**
 * Chat screen for one masa. It shows the message list, pinned messages, the long-press action
 * panel and the send or permission bar, all driven by SellaTraViewModel.
 */
class SellaTraActivity : InjectingActivity() {
    val viewModel: SellaTraViewModel by viewModels()
    val chatAdapter = SellaTraAdapter()
    val pinnedAdapter = PinnedMessageAdapter()
    val messageAdapter = MessageAdapter()
    /**
     * Starts true so that new messages arriving before any scroll keep the list at the latest
     * entry.
     */
    var isAtBottom = true
    var canSendMessage = false

    override fun createBinding(): ViewBinding {
        return ActivitySellaTraBinding.inflate(layoutInflater)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // INITIAL_VALUE is 0, the same value as MotionEvent.ACTION_DOWN, so this check runs once
        // at the start of each gesture rather than on every move or up event.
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
                // The keyboard closes only when all three hold: the touch is outside the focused
                // field, inside the toolbar's on-screen bounds, and outside the back image. Raw
                // coordinates are used because getGlobalVisibleRect reports screen positions.
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt()) && toolbarOutRect.contains(event.rawX.toInt(), event.rawY.toInt()) && !backImageViewOutRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
        // The event is always passed on, so clearing focus never consumes the touch.
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideKeyboardOnTouch = false
        val binding = getBinding() as ActivitySellaTraBinding
        setSupportActionBar(binding.toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing extra becomes an empty id, which is still passed to every request and listener
        // below.
        val masaId = intent.getStringExtra("MASA_ID_EXTRA_KEY") ?: ""

        // recycler view
        chatAdapter.onMessageLongClick = { _, messageEntity ->
            if (messageEntity.position != "center" && !messageEntity.isDeleted) {
                // canSendMessage stays false until chatDetails first arrives, so long presses do
                // nothing before then.
                if (canSendMessage) {
                    binding.messageLongPressLinear.show()
                    // Edit and delete are offered only for "right" messages. Copy, quote and pin
                    // are offered for both sides.
                    if (messageEntity.position == "right") {
                        binding.messageLongEditLinearLayout.show()
                        binding.messageLongDeleteLinearLayout.show()
                        binding.messageLongEditLine.show()
                    } else {
                        binding.messageLongEditLinearLayout.hide()
                        binding.messageLongDeleteLinearLayout.hide()
                        binding.messageLongEditLine.hide()
                    }
                    // The pin action label flips with the message's current pinned state.
                    binding.messageLongPinnedTextView.text = if (messageEntity.pinnedMessage) {
                        getString(R.string.remove)
                    } else {
                        getString(R.string.pin_it)
                    }
                    binding.messageLongAvatarImageView.loadAvatar(
                        messageEntity.sender?.avatarUrl,
                        R.drawable.ic_profile_gray,
                        R.drawable.ic_profile_gray
                    )
                    binding.messageLongNameTextView.text = messageEntity.sender?.name
                    binding.messageLongContentTextView.text = messageEntity.message
                    binding.messageLongEditLinearLayout.setOnClickListener(
                        TagOrChatClickListener(
                            binding,
                            messageEntity,
                            this,
                            masaId,
                            1
                        )
                    )
                    binding.messageLongCopyLinearLayout.setOnClickListener(ViewClickListener(binding, messageEntity, this, 1))
                    binding.messageLongDeleteLinearLayout.setOnClickListener(
                        MessageActionListener(
                            binding,
                            this,
                            masaId,
                            messageEntity
                        )
                    )
                    binding.messageLongQuoteLinearLayout.setOnClickListener(PinClickListener(binding, this, messageEntity, 0))
                    binding.messageLongPinnedLinearLayout.setOnClickListener(
                        MultiClickListener(
                            binding,
                            this,
                            masaId,
                            messageEntity,
                            1
                        )
                    )
                    binding.messageLongPressLinear.setOnClickListener(LongPressCloseListener(binding, 0))
                }
            }
        }
        val linearLayoutManager = LinearLayoutManager(this)
        // Items stack from the bottom, so a short chat sits next to the input area like a message
        // thread.
        linearLayoutManager.stackFromEnd = true
        binding.recyclerView.apply {
            layoutManager = linearLayoutManager
            // Fixed size lets the list skip relayout of its own bounds when items change.
            setHasFixedSize(true)
            adapter = chatAdapter
        }

        // pinned recycler view
        binding.sellaTraPinnedRecyclerView.apply {
            // Pinned previews scroll sideways in a single row.
            layoutManager = LinearLayoutManager(
                this@SellaTraActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            setHasFixedSize(true)
            adapter = pinnedAdapter
        }

        // pinned message recycler view
        binding.pinnedMessageListRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@SellaTraActivity)
            setHasFixedSize(true)
            adapter = messageAdapter
        }


        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(1) is false once the list cannot move further down. The flag
                // changes only on scroll events, so it keeps its starting value until the user
                // scrolls.
                val atBottom = !recyclerView.canScrollVertically(1)
                isAtBottom = atBottom
            }
        })
        // watcher to toggle send button opacity
        binding.chatMessageEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Dim the send button while there is no text
                if (s.toString().isNotEmpty()) {
                    binding.chatMessageSendButton.alpha = 1F
                } else {
                    binding.chatMessageSendButton.alpha = 0.2F
                }
            }
        })
        binding.chatMessageSendButton.setOnClickListener(MultiActionClickListener(binding, this, masaId, 1))

        // observe the chat permission
        viewModel.chatDetails.observe(this) { details ->
            canSendMessage = details.canMessage == "yes"
            val cardViewMessage = binding.chatMessageCardView
            val cardViewRequestMessage = binding.chatWantSendMessageCardView
            if (canSendMessage) {
                cardViewMessage.show()
                cardViewRequestMessage.hide()
            } else {
                cardViewMessage.hide()
                cardViewRequestMessage.show()
                val string = getString(R.string.founder_permission_context_message)
                binding.permissionTitleTextView.text = string
                when(details.canMessage) {
                    "no" -> {
                        binding.permissionButtonTextView.text = getString(R.string.want_send_message)
                        binding.permissionButtonTextView.setTextColor(Color.parseColor("#3082FF"))
                        binding.permissionButtonTextView.setOnClickListener(DispatchingClickListener(2, masaId, this))
                    }
                    "approvePending" -> {
                        binding.permissionButtonTextView.text = getString(R.string.request_sent)
                        binding.permissionButtonTextView.setTextColor(Color.parseColor("#3082FF"))
                    }
                    "declined" -> {
                        binding.permissionButtonTextView.text = getString(R.string.request_not_approved)
                        binding.permissionButtonTextView.setTextColor(Color.parseColor("#BC7F3A"))
                    }
                    "eventFinished" -> {
                        binding.permissionTitleTextView.hide()
                        binding.permissionButtonTextView.text = getString(R.string.event_over)
                        binding.permissionButtonTextView.setTextColor(Color.parseColor("#BC7F3A"))
                    }
                }
            }
        }

        // observe attendees images
        viewModel.attendees.observe(this) { attendees ->
            binding.attendeesConstraintLayout.hide()
            if (attendees.images.isNotEmpty()) {
                val string = getString(R.string.participant)
                val upperCaseName = string.uppercase(Locale.ROOT)
                // For example, a total of 12 shows as "12 " followed by the upper-cased
                // participant label. Locale.ROOT keeps the upper-casing independent of the device
                // language.
                binding.attendeesCountTextView.text = "${attendees.total} $upperCaseName"
            } else {
                binding.attendeesCountTextView.text = getString(R.string.join_now_mark)
            }
        }

        viewModel.pinnedMessages.observe(this) { messages ->
            if (messages.total > 0) {
                binding.sellaTraPinnedLinearLayout.show()
                pinnedAdapter.messages.apply {
                    clear()
                    addAll(messages.messages)
                }
                pinnedAdapter.notifyDataSetChanged()

                // The count badge appears only for two or more pinned messages. A single pin shows
                // the strip without a number.
                if (messages.total > 1) {
                    binding.sellaTraPinnedCountCardView.show()
                    binding.sellaTraPinnedCountTextView.text = messages.total.toString()
                } else {
                    binding.sellaTraPinnedCountCardView.hide()
                }
            } else {
                binding.sellaTraPinnedLinearLayout.hide()
            }
            // The full pinned list is refilled even when total is 0, so it empties when nothing is
            // pinned.
            binding.pinnedMessageListCountTextView.text = messages.total.toString()
            messageAdapter.messages.apply {
                clear()
                addAll(messages.messages)
            }
            messageAdapter.notifyDataSetChanged()
            // Handlers are attached on every update, and each one receives the current masaId.
            messageAdapter.onAvatarClick = ProfileClickHandler(this)
            messageAdapter.onPinClick = ReplyMessageHandler(this, masaId)
            binding.sellaTraPinnedLinearLayout.setOnClickListener(LongPressCloseListener(binding, 1))
            pinnedAdapter.onItemClick = PinnedMessageBinder(binding)
        }

        // observe the api loading state
        viewModel.loading.observe(this) {
            if (it) {
                binding.circularProgress.show()
            } else {
                binding.circularProgress.hide()
            }
        }

        // observe all messages
        viewModel.allMessages.observe(this) { allMessageData ->
            val chatDetails = allMessageData.chatDetails
            binding.textViewTitle.text = chatDetails.title
            binding.lottieLoadAnimationView.hide()
            binding.coordinatorLayout.show()
            val messages = allMessageData.masaMessages
            // Each fetched page is put at the front and then the whole list is sorted. The range
            // notice for positions 0 until messages.size assumes the sort leaves the new page at
            // the front.
            chatAdapter.messages.addAll(0, messages)
            chatAdapter.messages.sort()
            chatAdapter.notifyItemRangeInserted(0, messages.size)
            chatAdapter.onAvatarClick = SenderProfileHandler(this)
            chatAdapter.onPositionReached = LoadPreviousPageAction(this, masaId, allMessageData)
            chatAdapter.targetPosition = 5
            binding.imageButtonMore.setOnClickListener(ClickDispatcher(2, allMessageData, this))
        }

        // observe the edited message
        viewModel.editedMessage.observe(this) { messageData ->
            val index = chatAdapter.messages.indexOfFirst { it.id == messageData.editFrom }
            if (index != -1) {
                val message = chatAdapter.messages[index]
                // The entry takes the new id, so later edit, delete or pin lookups must use the id
                // from this update, not editFrom.
                message.id = messageData.id
                message.message = messageData.message
                message.edited = messageData.isEdited
                chatAdapter.notifyItemChanged(index)
            }
        }

        viewModel.messageDeleted.observe(this) { messageId ->
            val index = chatAdapter.messages.indexOfFirst { it.id == messageId }
            if (index != -1) {
                // Deleted messages stay in the list and are only flagged. Flagged entries cannot
                // open the long-press panel.
                chatAdapter.messages[index].isDeleted = true
                chatAdapter.notifyItemChanged(index)
            }
        }

        viewModel.messageEdited.observe(this) { messageId ->
            val index = chatAdapter.messages.indexOfFirst { it.id == messageId }
            if (index != -1) {
                // Only the flag changes here. The row is not redrawn at this point.
                chatAdapter.messages[index].pinnedMessage = true
            }
        }

        viewModel.masaJoined.observe(this) { messageId ->
            val index = chatAdapter.messages.indexOfFirst { it.id == messageId }
            if (index != -1) {
                chatAdapter.messages[index].pinnedMessage = false
            }
        }

        viewModel.newMessage.observe(this) { masaMessage ->
            chatAdapter.messages.add(masaMessage)
            chatAdapter.messages.sort()
            chatAdapter.notifyItemInserted(chatAdapter.messages.size)
            // Auto-scroll happens only if the user was already at the bottom, so reading older
            // messages is not interrupted.
            if (isAtBottom) {
                binding.recyclerView.scrollToPosition(chatAdapter.itemCount)
            }
        }

        viewModel.errorMessage.observe(this) {
            showSimpleErrorDialog(
                this,
                it.detail,
                it.title,
                ErrorDialogAction(it, this, masaId)
            )
        }

        // Joining comes first. Then the message page is requested with -1, then the chat details.
        viewModel.joinMasa(masaId)
        viewModel.fetchMessagePage(-1, masaId)
        viewModel.fetchMessage(masaId)
    }

    override fun onDestroy() {
        // Socket disposal is handed to TaskRunner as a DisposableTask instead of being done
        // inline, before the activity finishes tearing down.
        TaskRunner.run(DisposableTask(viewModel.socket))
        super.onDestroy()
    }

    /**
     * Hides the quote card and clears its stored id and both text fields together, so no stale
     * quote text stays behind.
     */
    fun clearQuote() {
        val binding = getBinding() as ActivitySellaTraBinding
        binding.quoteMessageCardView.hide()
        viewModel.quotedMessageId = ""
        binding.quoteMessageContentTextView.text = ""
        binding.quoteMessageNameTextView.text = ""
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
