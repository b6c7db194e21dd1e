/*
 * Shows the settings of one chat, either as a bottom sheet or as a dialog. It lists the chat's
 * members and lets the user leave the group or see who may write. The view binding is built by
 * hand in createBinding. initView then subscribes to the view model's LiveData streams: settings,
 * further member pages, follow results, progress and leave results. Each stream is handled by a
 * small handler object that receives this fragment, for example SellaTraSettingsBinder, which ends
 * in bindSettings. The chat id lives in detailChatId and survives recreation through the saved
 * state. initView ends by starting the chat-detail load with that id.
 */
package app.clicks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.sellatra.dialog.SellaTraPermissionViewModel
import app.authentication.LoginSessionStore
import app.binding.SellaTraSettingsBinding
import app.sellatra.dialog.getChatDetail
import app.ui.listener.MultiClickListener
import extensions.hide
import extensions.show
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import com.dralerex.wellemex.ui.sellatra.settings.SellaTraSettingsResponseModel
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The primary constructor takes the chat id directly. When the system recreates the fragment it
 * uses the no-argument constructor instead, and the id comes back in onCreate.
 */
class SellaTraSettingsFragment(
    private val chatId: String,
    val listener: (Boolean) -> Unit,
) : HiltBaseFragment<ViewBinding>() {

    /**
     * Empty id and no-op listener; detailChatId is replaced by the saved value in onCreate when
     * one exists.
     */
    constructor() : this("", {})

    /**
     * Mutable so a restored id can replace the constructor value before initView passes it to
     * getChatDetail.
     */
    private var detailChatId = chatId

    var label = ""

    val viewModel: SellaTraPermissionViewModel by viewModels()

    companion object {
        const val DEFAULT_ZERO = 0
        private const val KEY_CHAT_ID = "chatId"
    }

    /**
     * Assigned in initView; any handler touching it earlier throws.
     */
    lateinit var sellaTraSettingsUserListAdapter: ModeratorListAdapter

    /**
     * Shown while the group is being left; GroupExitStateHandler dismisses it.
     */
    lateinit var loadingDialog: AlertDialog

    /**
     * Supplies the signed-in user's id, read in both bindSettings and initView.
     */
    @Inject
    lateinit var mAuthentication: LoginSessionStore

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the theme is in place when the dialog is built.
        setStyle(STYLE_NORMAL, R.style.RoundedBottomSheetDialogTheme12)
        super.onCreate(savedInstanceState)
        // On first creation the bundle is null and the constructor id stays.
        savedInstanceState?.getString(KEY_CHAT_ID)?.let { detailChatId = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key that onCreate reads back.
        outState.putString(KEY_CHAT_ID, detailChatId)
    }

    override fun onDestroyView() {
        (binding!! as SellaTraSettingsBinding).nestedScroll
            .setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        super.onDestroyView()
    }


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // The root is later cast to LinearLayout, so the layout's root must be one or the cast
        // throws.
        val view = inflater.inflate(
            R.layout.fragment_chat_board_settings_dialog,
            container,
            false
        )

        // Children are looked up in layout order; the first missing one fails with its resource name.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val buttonLeaveChatGroup = requireChild<Button>(R.id.buttonLeaveChatGroup)
        val attendeeCountTextView = requireChild<TextView>(R.id.sellaTraSettingsAttendeeCountTextView)
        val attendeesCountTextView = requireChild<TextView>(R.id.sellaTraSettingsAttendeesCountTextView)
        val canWriteImageView = requireChild<ImageView>(R.id.sellaTraSettingsCanWriteImageView)
        val canWriteLinearLayout = requireChild<LinearLayout>(R.id.sellaTraSettingsCanWriteLinearLayout)
        val canWriteTextView = requireChild<TextView>(R.id.sellaTraSettingsCanWriteTextView)
        val dateTextView = requireChild<TextView>(R.id.sellaTraSettingsDateTextView)
        val masaImageView = requireChild<ImageView>(R.id.sellaTraSettingsMasaImageView)
        val messageShareLinearLayout = requireChild<LinearLayout>(R.id.sellaTraSettingsMessageShareLinearLayout)
        val muteSwitch = requireChild<SwitchMaterial>(R.id.sellaTraSettingsMuteSwitch)
        val nestedScroll = requireChild<NestedScrollView>(R.id.sellaTraSettingsNestedScroll)
        val pendingAttendeeCountTextView = requireChild<TextView>(R.id.sellaTraSettingsPendingAttendeeCountTextView)
        val titleTextView = requireChild<TextView>(R.id.sellaTraSettingsTitleTextView)
        val userListRecyclerView = requireChild<RecyclerView>(R.id.sellaTraSettingsUserListRecyclerView)
        val venueTextView = requireChild<TextView>(R.id.sellaTraSettingsVenueTextView)
        val circularProgress = requireChild<ProgressBar>(R.id.circularProgress)
        val lottieLoadAnimationView = requireChild<LottieAnimationView>(R.id.lottieLoadAnimationView)

        // Arguments are positional, so this order must match the SellaTraSettingsBinding
        // constructor.
        return SellaTraSettingsBinding(
            view as LinearLayout,
            buttonLeaveChatGroup,
            attendeeCountTextView,
            attendeesCountTextView,
            canWriteImageView,
            canWriteLinearLayout,
            canWriteTextView,
            dateTextView,
            masaImageView,
            messageShareLinearLayout,
            muteSwitch,
            nestedScroll,
            pendingAttendeeCountTextView,
            titleTextView,
            userListRecyclerView,
            venueTextView,
            circularProgress,
            lottieLoadAnimationView
        )
    }

    /**
     * Shows who may write in the chat: the chat's moderator gets the write-permission controls,
     * other members get the leave button. Reads this.binding!!, so the view must exist.
     */
    fun bindSettings(it: SellaTraSettingsResponseModel) {
        with(this.binding!! as SellaTraSettingsBinding) {
            // The chat's moderator gets the write-permission controls; other members get the leave button.
            if (it.moderator?.userId.toString() == mAuthentication.loginResponse?.userId) {

                buttonLeaveChatGroup.hide()

                // A null canUserWrite counts as restricted, as does false.
                if (it.canUserWrite == true) {

                    // Open writing hides the approval controls; restricted writing shows them so
                    // the moderator can manage approvals.
                    canWriteLinearLayout.hide()
                    canWriteImageView.show()

                    canWriteTextView.text =
                        getString(R.string.all_participants_send_messages)

                } else {
                    canWriteLinearLayout.show()
                    canWriteImageView.show()

                    canWriteTextView.text =
                        getString(R.string.approve_send_messages)

                }

            } else {

                // Non-moderators never see the write controls, but the text below still reports
                // the chat's rule.
                canWriteLinearLayout.hide()
                canWriteImageView.hide()
                buttonLeaveChatGroup.show()


                // A null value again falls to the restricted text.
                if (it.canUserWrite == true) {

                    canWriteTextView.text =
                        getString(R.string.all_participants_send_messages)


                } else {
                    canWriteTextView.text =
                        getString(R.string.allowed_participants_send_messages)


                }

            }
        }
    }

    override fun initView(binding: ViewBinding, savedInstanceState: Bundle?) {
        val customBinding = binding as SellaTraSettingsBinding

        // Each value arrives through SellaTraSettingsBinder, which ends in bindSettings;
        // viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.settings.observe(viewLifecycleOwner, SellaTraSettingsBinder(this)::invoke)

        // Further member pages are appended to the list.
        viewModel.settingsUpdate.observe(viewLifecycleOwner, AttendeesAppendHandler(this)::invoke)

        // A finished follow or unfollow flips that member's row.
        viewModel.moderator.observe(
            viewLifecycleOwner,
            Observer { it?.let(FollowToggleHandler(this)) },
        )

        viewModel.mutableProgress.observe(viewLifecycleOwner, ProgressVisibilityHandler(this)::invoke)

        // A new adapter is made for every view, so member rows are loaded again after recreation.
        sellaTraSettingsUserListAdapter = ModeratorListAdapter()
        // When there is no login response this stores the text "null", which matches no member id.
        sellaTraSettingsUserListAdapter.userId = mAuthentication.loginResponse?.userId.toString()
        // The adapter's near-end signal goes through LoadSettingsAction to request more members.
        sellaTraSettingsUserListAdapter.onNearEnd = LoadSettingsAction(this)
        // With 20 rows bound, the next load is requested when row 14 is shown.
        sellaTraSettingsUserListAdapter.loadMoreThreshold = 5

        customBinding.userListRecyclerView.apply {
            // A vertical list that is not reversed; the context comes from the binding's root
            // view.
            layoutManager = LinearLayoutManager(
                (this@SellaTraSettingsFragment.binding!! as SellaTraSettingsBinding).root.context,
                RecyclerView.VERTICAL,
                false
            )

            // Tells RecyclerView that item changes do not alter the list's own size.
            setHasFixedSize(true)
            adapter = sellaTraSettingsUserListAdapter
        }

        (this.binding!! as SellaTraSettingsBinding).nestedScroll
            .setOnScrollChangeListener { _: NestedScrollView?, _: Int, _: Int, _: Int, _: Int ->
            }
        // Leaving asks for confirmation first (MultiClickListener branch 4).
        customBinding.buttonLeaveChatGroup.setOnClickListener(MultiClickListener(this, 4))

        // The leave result goes to GroupExitStateHandler, which also dismisses loadingDialog.
        viewModel.result.observe(viewLifecycleOwner, GroupExitStateHandler(this)::invoke)

        // Runs in the view model's scope, so the load is not cancelled with this view. Its results
        // arrive through the observers above.
        viewModel.viewModelScope.launch { viewModel.getChatDetail(detailChatId, 20) }
    }
}
