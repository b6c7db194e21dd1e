/*
 * Handles a View click by running one branch, chosen by caseId when the listener is built, and
 * casting target, payload and extra to the types that branch needs. Depending on the branch, it
 * opens a dropdown or dialog, sends a chat message, starts an activity with extras, rebuilds a
 * filter query URI and posts it to a shared view model, or passes the click on to an adapter
 * callback. Case 2 builds a dialog whose confirm button gets a new listener with caseId 3. The two
 * share one Ref.ObjectRef that holds the option picked in the dialog. Callers must pass the three
 * values in the order and types their branch casts to, or the click throws ClassCastException.
 */
package app.auth.register

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.google.android.material.button.MaterialButton
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.register.RegisterFragmentExternal
import com.dralerex.wellemex.ui.sellatra.SellaTraActivity
import com.dralerex.wellemex.ui.sellatra.settings.SellaTraSettingsResponseModel
import com.dralerex.wellemex.ui.sellatra.settings.Masa
import com.dralerex.wellemex.ui.common.CommunicationViewModel
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.home.CarouselModel
import com.dralerex.wellemex.ui.home.HomeFragment
import com.dralerex.wellemex.ui.home.HomeResponseModel
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.dralerex.wellemex.ui.masa.detail.MasaDetailResponseModel
import com.dralerex.wellemex.ui.masa.detail.images.ImagesActivity
import com.dralerex.wellemex.ui.masa.list.filter.FilterCategoryDialogFragment
import com.dralerex.wellemex.ui.masa.list.filter.FilterTagDialogFragment
import com.dralerex.wellemex.ui.masa.list.filter.FilterTagViewModel
import com.dralerex.wellemex.ui.notification.NotificationModel
import com.dralerex.wellemex.ui.ticket.MasaPreviewTicketControlActivity
import com.dralerex.wellemex.ui.ticket.TicketControlActivity
import app.binding.SellaTraSettingsBinding
import app.binding.EarningsBinding
import app.binding.MainScreenBinding
import app.binding.MasaDetailBinding
import app.binding.ActivityMasaPreviewTicketControlBinding
import app.binding.MessageShareDialogLayoutBinding
import app.binding.RegisterBinding
import app.clicks.CanWriteChangeListener
import app.clicks.SellaTraSettingsFragment
import app.deeplink.handleDeepLink
import app.earnings.SendMoneyCollector
import app.earnings.SendMoneyToAccountDialogFragment
import app.options.StringEntryAdapter
import app.filter.FilterAdapter
import app.home.CityChangeListener
import app.masa.detail.ManageMasaDialogFragment
import app.notification.NotificationAdapter
import app.ui.cities.HomeCityDialogFragment
import home.widgets.AnnounceCarouselAdapter
import kotlin.jvm.internal.Ref
import app.api.NetworkResult
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.ui.profile.earnings.EarningsViewModel
import kotlinx.coroutines.launch

/**
 * Click listener shared by several screens; [caseId] selects the action and
 * [target], [payload] and [extra] carry the values that action works on.
 */
class MultiActionClickListener(val target: Any?, val payload: Any?, val extra: Any?, val caseId: Int) : View.OnClickListener {
    /**
     * The clicked view v is never read, so every value comes from the constructor fields. Each
     * branch casts them again on every click.
     */
    override fun onClick(v: View?) {
        when (caseId) {
            0 -> {
                val binding: RegisterBinding = target as RegisterBinding
                val registerFragment = payload as RegisterFragmentExternal
                val isTurkish = extra as Ref.BooleanRef
                // The dropdown opens before the item listener is set. A new CountrySpinnerListener
                // replaces any earlier one on each click, and it gets the caller's BooleanRef
                // holder itself rather than a copied Boolean.
                binding.spinnerCountry.run {
                    showDropDown()
                    setOnItemClickListener(
                        CountrySpinnerListener(
                            binding,
                            registerFragment,
                            isTurkish
                        )
                    )
                }
            }
            1 -> {
                val binding: MainScreenBinding = target as MainScreenBinding
                val activity: SellaTraActivity = payload as SellaTraActivity
                val masaId: String = extra as String
                val query: String = binding.searchInput.text.toString()
                // An empty field does nothing. Whitespace such as " " has length 1, so it is still
                // sent.
                if (query.length > 0) {
                    activity.viewModel.sendMessage(masaId, query)
                    // After sending, the quote and the input are cleared, so a second tap does not
                    // send the same text again.
                    activity.clearQuote()
                    binding.searchInput.setText("")
                }
            }
            2 -> {
                val response: SellaTraSettingsResponseModel = target as SellaTraSettingsResponseModel
                val fragment: SellaTraSettingsFragment = payload as SellaTraSettingsFragment
                val masa: Masa = extra as Masa
                // Only the chat's moderator may choose who can write messages.
                val isTheMasaCreator: Boolean = response.moderator?.userId.toString() == fragment.mAuthentication.loginResponse?.userId
                if (isTheMasaCreator) {
                    // The !! throws if the fragment's binding has already been released.
                    val binding = fragment.binding!!
                    val context: Context = (binding as SellaTraSettingsBinding).root.context
                    // A null canUserWrite counts as false, so the dialog then opens with
                    // "approved" selected.
                    val previousStatus = response.canUserWrite == true
                    // This object is later invoked in case 3 as a (Boolean) -> Unit, so it must
                    // have that function type.
                    val listener = CanWriteChangeListener(response, fragment, masa)
                    // The layout is inflated with no parent and attachToRoot false, because the
                    // AlertDialog supplies the container when setView is applied.
                    val dialogViewInflated: View = LayoutInflater.from(context).inflate(R.layout.message_share_dialog_layout, null, false)

                    // Each child is bound by hand: it is looked up by id, and if any one is
                    // missing, the code throws a NullPointerException that names that resource.
                    // The root is cast to LinearLayout for the binding constructor.
                    val binding_ =
                    dialogViewInflated.run {
                        val allParticipantsId: Int = R.id.allParticipants
                        val allParticipants = ViewBindings.findChildViewById<View>(this, allParticipantsId) as TextView?
                        if (allParticipants != null) {
                            val approvedParticipantsId: Int = R.id.approvedParticipants
                            val approvedParticipants = ViewBindings.findChildViewById<View>(this, approvedParticipantsId) as TextView?
                            if (approvedParticipants != null) {
                                val buttonId: Int = R.id.button
                                val button = ViewBindings.findChildViewById<View>(this, buttonId) as MaterialButton?
                                if (button != null) {
                                    MessageShareDialogLayoutBinding(this as LinearLayout, allParticipants, approvedParticipants, button)
                                } else {
                                    throw NullPointerException("Missing required view with ID: ${resources.getResourceName(buttonId)}")
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: ${resources.getResourceName(approvedParticipantsId)}")
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ${resources.getResourceName(allParticipantsId)}")
                        }
                    }

                    // A cancelable dialog can be closed with back or an outside tap. That path
                    // never reaches case 3, so the listener is not called.
                    val dialog = AlertDialog.Builder(context)
                        .setView(dialogViewInflated)
                        .setCancelable(true)
                        .create()

                    // Either "all" or "approved"; read by the confirm button.
                    val messageShareStatus = Ref.ObjectRef<String>()

                    // The selected option gets a masa_black tint with white text and the other
                    // gets masa_gray with masa_black text. The if-expression's last value becomes
                    // the initial status.
                    messageShareStatus.element = if (previousStatus) {
                        binding_.allParticipants.backgroundTintList =
                            binding_.allParticipants.context.getColorStateList(R.color.masa_black)
                        binding_.allParticipants.setTextColor(binding_.allParticipants.context.getColor(R.color.white))
                        binding_.approvedParticipants.backgroundTintList =
                            binding_.approvedParticipants.context.getColorStateList(R.color.masa_gray)
                        binding_.approvedParticipants.setTextColor(binding_.approvedParticipants.context.getColor(R.color.masa_black))
                        "all"
                    } else {
                        binding_.allParticipants.backgroundTintList =
                            binding_.allParticipants.context.getColorStateList(R.color.masa_gray)
                        binding_.allParticipants.setTextColor(binding_.allParticipants.context.getColor(R.color.masa_black))
                        binding_.approvedParticipants.backgroundTintList =
                            binding_.approvedParticipants.context.getColorStateList(R.color.masa_black)
                        binding_.approvedParticipants.setTextColor(binding_.approvedParticipants.context.getColor(R.color.white))
                        "approved"
                    }

                    // Tapping the option that is already selected changes nothing. Otherwise the
                    // status and both colour sets swap to match the new choice.
                    binding_.allParticipants.setOnClickListener {
                        if (messageShareStatus.element != "all") {
                            messageShareStatus.element = "all"
                            binding_.allParticipants.backgroundTintList =
                                binding_.allParticipants.context.getColorStateList(R.color.masa_black)
                            binding_.allParticipants.setTextColor(binding_.allParticipants.context.getColor(R.color.white))
                            binding_.approvedParticipants.backgroundTintList =
                                binding_.approvedParticipants.context.getColorStateList(R.color.masa_gray)
                            binding_.approvedParticipants.setTextColor(binding_.approvedParticipants.context.getColor(R.color.masa_black))
                        }
                    }

                    // This mirrors the handler above, with the colours reversed for "approved".
                    binding_.approvedParticipants.setOnClickListener {
                        if (messageShareStatus.element != "approved") {
                            messageShareStatus.element = "approved"
                            binding_.allParticipants.backgroundTintList =
                                binding_.allParticipants.context.getColorStateList(R.color.masa_gray)
                            binding_.allParticipants.setTextColor(binding_.allParticipants.context.getColor(R.color.masa_black))
                            binding_.approvedParticipants.backgroundTintList =
                                binding_.approvedParticipants.context.getColorStateList(R.color.masa_black)
                            binding_.approvedParticipants.setTextColor(binding_.approvedParticipants.context.getColor(R.color.white))
                        }
                    }

                    // The confirm button gets the listener, the shared Ref and the dialog, so case
                    // 3 reads whichever option is current at the moment of the tap.
                    binding_.button.setOnClickListener(MultiActionClickListener(listener, messageShareStatus, dialog, 3))
                    dialog.show()
                }
            }
            3 -> {
                // The nullable cast lets a null target skip the callback while still closing the
                // dialog.
                val onAcceptStatusChanged = target as ((Boolean) -> Unit)?
                val messageShareStatus = payload as Ref.ObjectRef<*>
                val dialog: AlertDialog = extra as AlertDialog
                // Only "all" gives true. "approved", or a Ref whose element was never set, gives
                // false.
                onAcceptStatusChanged?.invoke(messageShareStatus.element == "all")
                // The dialog is cancelled only after the callback has run.
                dialog.cancel()
            }
            4 -> {
                val result: NetworkResult<*> = target as NetworkResult<*>
                val mCity: String = payload as String
                val fragment = extra as HomeFragment
                // Callers must pass a SuccessResult whose data is a HomeResponseModel. Any other
                // result kind throws here.
                val cities = (result as NetworkResult.SuccessResult<*>).data as HomeResponseModel
                val cityChangeListener = CityChangeListener(fragment)
                // A null stats or cities value gives an empty list. The dialog is shown on the
                // host activity's fragment manager with no tag.
                HomeCityDialogFragment(cities.stats?.cities ?: listOf(), mCity, cityChangeListener).run {
                    show(fragment.requireActivity().supportFragmentManager, null)
                }
            }
            5 -> {
                val viewHolder = target as AnnounceCarouselAdapter.AnnounceCarouselViewHolder
                val data: CarouselModel = payload as CarouselModel
                val link: String = extra as String
                // The title goes through a string template, so a null title is logged as the text
                // "null". Analytics are logged before navigating.
                bundleOf("promotion_name" to "${data.title}").run {
                    viewHolder.masaAnalytics.logEvent(this, "select_promotion")
                }
                // Navigation uses the NavController found from the item view, resolving the link
                // through the handleDeepLink extension.
                viewHolder.itemView.findNavController().handleDeepLink(link)
            }
            6 -> {
                val fragment: ManageMasaDialogFragment = target as ManageMasaDialogFragment
                val masaId: String = payload as String
                val masaModel: MasaDetailResponseModel? = extra as MasaDetailResponseModel?
                Intent(fragment.context, TicketControlActivity::class.java).run {
                    putExtra("MASA_ID_EXTRA_KEY", masaId)
                    putExtra("MASA_MODEL_EXTRA_KEY", masaModel?.masa)
                    // Fragment.startActivity needs the fragment attached to a host, so the dialog
                    // is dismissed only after the activity is started.
                    fragment.startActivity(this)
                }
                fragment.dismiss()
            }
            7 -> {
                val masaModel: MasaModel = target as MasaModel
                val activity: MasaDetailActivity = payload as MasaDetailActivity
                val binding: MasaDetailBinding = extra as MasaDetailBinding
                // A null or empty media list makes the click do nothing.
                if (masaModel.media != null && masaModel.media!!.isNotEmpty()) {
                    Intent(activity, ImagesActivity::class.java).run {
                        // The list is copied into an ArrayList because putStringArrayListExtra
                        // accepts only that type.
                        putStringArrayListExtra("URL_LIST_EXTRA_KEY", ArrayList(masaModel.media!!))
                        putExtra("MASA_MODEL_EXTRA_KEY", masaModel)
                        // The pager's current index is passed so the image screen can open at the
                        // picture being shown.
                        putExtra("SELECTION_EXTRA_KEY", binding.viewPager.currentItem)
                        putExtra("TITLE_EXTRA_KEY", activity.getString(R.string.masa_detail))
                        activity.startActivity(this)
                    }
                }
            }
            8 -> {
                val fragment: FilterCategoryDialogFragment = target as FilterCategoryDialogFragment
                val filterCategoryAdapter: FilterAdapter = payload as FilterAdapter
                val viewModel: Lazy<*> = extra as Lazy<*>
                // The builder sets no scheme, authority or path, so the posted Uri carries only a
                // query.
                val uriBuilder = Uri.Builder()
                // Every existing parameter except category and theme is kept with all its repeated
                // values. For example, sort=new&category=3&tag=a&tag=b becomes
                // sort=new&tag=a&tag=b before the selection is added back.
                for (paramOptionName in fragment.mArgs.uri.queryParameterNames) {
                    if (paramOptionName != "category" && paramOptionName != "theme") {
                        fragment.mArgs.uri.getQueryParameters(paramOptionName).forEach {
                            uriBuilder.appendQueryParameter(paramOptionName, it)
                        }
                    }
                }
                // When allSelected is true, no category or theme parameter is written. Otherwise
                // each checked item adds one parameter: checked category 5 and theme 9 append
                // category=5&theme=9.
                if (!filterCategoryAdapter.allSelected) {
                    filterCategoryAdapter.items.filter { it.isChecked }.run {
                        if (isNotEmpty()) {
                            forEach {
                                if (it.isCategory) {
                                    uriBuilder.appendQueryParameter("category", "${it.id}")
                                } else {
                                    uriBuilder.appendQueryParameter("theme", "${it.id}")
                                }
                            }
                        }
                    }
                }
                (viewModel.value as CommunicationViewModel).postUri(uriBuilder.build())
                // The Lazy view model is resolved only at this point. The URI is posted before the
                // dialog is dismissed.
                fragment.dismiss()
            }
            9 -> {
                val fragment: FilterTagDialogFragment = target as FilterTagDialogFragment
                val viewModel: Lazy<*> = payload as Lazy<*>
                val communicationViewModel: Lazy<*> = extra as Lazy<*>
                val filterTagViewModel = viewModel.value as FilterTagViewModel
                val uriBuilder = Uri.Builder()
                // This works like case 8 but drops only "tag", keeping every other parameter and
                // its repeated values.
                filterTagViewModel.uri.queryParameterNames.forEach { paramOptionName ->
                    if (paramOptionName != "tag") {
                        filterTagViewModel.uri.getQueryParameters(paramOptionName).forEach {
                            uriBuilder.appendQueryParameter(paramOptionName, it)
                        }
                    }
                }
                // Each selected tag adds its own parameter, so ["x","y"] appends tag=x&tag=y. An
                // empty selection leaves no tag parameter at all.
                filterTagViewModel.selectedTags.forEach {
                    uriBuilder.appendQueryParameter("tag", it)
                }
                (communicationViewModel.value as CommunicationViewModel).postUri(uriBuilder.build())
                fragment.dismiss()
            }
            10 -> {
                val adapter: StringEntryAdapter = target as StringEntryAdapter
                val data: String = payload as String
                val viewHolder = extra as StringEntryAdapter.StringEntryViewHolder
                // The adapter's selectedValue is set first, so onEntrySelected runs with the
                // adapter already holding the new value.
                adapter.selectedValue = data
                viewHolder.onEntrySelected()
            }
            11 -> {
                val model: NotificationModel = target as NotificationModel
                val adapter: NotificationAdapter = payload as NotificationAdapter
                val viewHolder = extra as NotificationAdapter.ButtonsViewHolder
                // A null title, a null link or a blank link makes the click do nothing.
                model.title?.link?.run {
                    if (this.isNotBlank()) {
                        // onItemClick is optional. When it is unset, the deep link is still
                        // followed.
                        adapter.onItemClick?.invoke(viewHolder.adapterPosition, model)
                        viewHolder.itemView.findNavController().handleDeepLink(this)
                    }
                }
            }
            12 -> {
                val adapter: NotificationAdapter = target as NotificationAdapter
                val viewHolder = payload as NotificationAdapter.DefaultViewHolder
                val model: NotificationModel = extra as NotificationModel
                // Only the onItemAction callback is triggered, and nothing happens if it is unset.
                adapter.onItemAction?.invoke(viewHolder.adapterPosition, model)
            }
            13 -> {
                val adapter: NotificationAdapter = target as NotificationAdapter
                val viewHolder = payload as NotificationAdapter.MasaViewHolder
                val model: NotificationModel = extra as NotificationModel
                adapter.onItemClick?.invoke(viewHolder.adapterPosition, model)
                // model.user!! throws if the notification has no user. The onItemClick callback
                // runs before navigating to the profile.
                NotificationAdapter.navigateToProfile(adapter, viewHolder.itemView.findNavController(), model.user!!.userId)
            }
            14 -> {
                val fragment: SendMoneyToAccountDialogFragment = target as SendMoneyToAccountDialogFragment
                val viewModel: Lazy<*> = payload as Lazy<*>
                val binding: EarningsBinding = extra as EarningsBinding
                // The collector runs in the fragment's lifecycleScope, so it is cancelled when
                // that lifecycle is destroyed. Each click launches a separate coroutine.
                fragment.lifecycleScope.launch {
                    // The Lazy is cast unchecked to Lazy<EarningsViewModel>, so a wrong type would
                    // only fail once its value is read.
                    SendMoneyCollector(fragment, viewModel as Lazy<EarningsViewModel>, binding).collect()
                }
            }
            else -> {
                // Any caseId outside 0 to 14 lands here. As in case 7, a null or empty media list
                // makes the click do nothing.
                val activity: MasaPreviewTicketControlActivity = target as MasaPreviewTicketControlActivity
                val model: MasaModel = payload as MasaModel
                val binding: ActivityMasaPreviewTicketControlBinding = extra as ActivityMasaPreviewTicketControlBinding
                // This passes the same extras as case 7 and differs only in the title string
                // resource.
                if (model.media != null && model.media!!.isNotEmpty()) Intent(activity, ImagesActivity::class.java).run {
                    putStringArrayListExtra("URL_LIST_EXTRA_KEY", ArrayList(model.media!!))
                    putExtra("MASA_MODEL_EXTRA_KEY", model)
                    putExtra("SELECTION_EXTRA_KEY", binding.viewPager.currentItem)
                    putExtra("TITLE_EXTRA_KEY", activity.getString(R.string.ticket_control2))
                    activity.startActivity(this)
                }
            }
        }
    }
}
