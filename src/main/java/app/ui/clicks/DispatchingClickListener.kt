/*
 * Turns one View.OnClickListener class into many click handlers: the caseId given at construction
 * picks a branch of onClick, and receiver and argument are cast to whatever objects that branch
 * needs. The branches cover up navigation for an app bar, starting activities with a
 * MASA_ID_EXTRA_KEY or title and text extras, showing a permission dialog, forwarding clicks to
 * view-holder callbacks, paging the onboarding pager, opening a map chooser and calling view-model
 * methods. Each branch is independent, and only the register branch keeps state between clicks, in
 * registerCollectJob. A caseId must be paired with receiver and argument of the types its branch
 * casts to, or the click throws a ClassCastException.
 */
package app.ui.clicks

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkBuilder
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import app.binding.ChatListItemBinding
import app.auth.register.RegisterViewCollector
import app.chat.ChatListAdapter.ChatItemViewHolder
import app.sellatra.dialog.PermissionDialogFragment
import app.deeplink.navigateToMasaListForDateRange
import app.drafts.DraftsAdapter.DraftViewHolder
import app.profile.created.CreatedEventItemUiState
import app.profile.created.CreatedEventViewHolder
import app.ui.onboarding.OnboardingAdapter
import app.ui.userlist.PendingUserViewHolder
import app.ui.userlist.UserListItemUiState
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.dralerex.wellemex.ui.authentication.register.RegisterFragment
import com.dralerex.wellemex.ui.authentication.register.RegisterViewModel
import com.dralerex.wellemex.ui.sellatra.SellaTraActivity
import com.dralerex.wellemex.ui.sellatra.list.Items
import com.dralerex.wellemex.ui.common.TextActivity
import com.dralerex.wellemex.ui.brividex.BriviDexActivity
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.brividex.createmasathree.CancellationRuleModel
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreePaidFragment
import com.dralerex.wellemex.ui.brividex.createmasatwo.image.BriviDexImagesSortViewModel
import com.dralerex.wellemex.ui.brividex.preview.MasaPreviewActivity
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.dralerex.wellemex.ui.masa.rates.RatingsActivity
import com.dralerex.wellemex.ui.onboarding.LocationPermissionActivity
import com.dralerex.wellemex.ui.onboarding.OnBoardingActivity
import com.dralerex.wellemex.ui.profile.favorites.FavoriteItemUiState
import com.dralerex.wellemex.ui.profile.favorites.FavoriteViewHolder
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailActivity
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailUiState
import com.dralerex.wellemex.ui.userlist.pendingapproval.PendingApprovalViewModel
import home.widgets.HomeWidgetAdapter
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import participated.data.ParticipatedEventItemUiState
import participated.data.ParticipatedEventViewHolder

/**
 * All three constructor values are fixed for the listener's lifetime; receiver and argument are
 * typed Any? so that one class can carry every pairing, and every branch except the one for 8
 * casts them to non-null types.
 */
class DispatchingClickListener(val caseId: Int, val receiver: Any?, val argument: Any?) :
    View.OnClickListener {
    /**
     * Used only by case 1, so each listener instance collects at most one register flow at a time,
     * however often it is clicked.
     */
    private var registerCollectJob: Job? = null

    /**
     * The view passed in is never read; every branch works from caseId, receiver and argument
     * alone.
     */
    override fun onClick(v: View?) {
        when (caseId) {
            // Case 0 handles an app bar's up action: it opens the openable layout on a top-level
            // destination, otherwise pops, rebuilds a task stack, or falls back to the configured
            // listener.
            0 -> {
                val navController = receiver as NavController
                val appBarConfiguration = argument as AppBarConfiguration

                val currentDestination = navController.currentDestination
                // Opening the layout needs all three conditions; a destination that is not
                // top-level, or a configuration without a layout, goes on to the up logic below.
                if (appBarConfiguration.openableLayout != null && currentDestination != null &&
                    appBarConfiguration.isTopLevelDestination(currentDestination)
                ) {
                    appBarConfiguration.openableLayout!!.open()
                } else {
                    // Set only when a pop succeeded or a new task stack was started; if it stays
                    // false the fallback listener runs.
                    var popped = false
                    // With a single destination on the back stack, going up relaunches the task stack
                    if (navController.previousBackStackEntry == null) {
                        // Walks the ContextWrapper chain from the controller's context to the
                        // first Activity, so a wrapped context still finds its activity, or null
                        // if there is none.
                        val activity = generateSequence(navController.context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity } as Activity?
                        val extras = activity?.intent?.extras
                        // No deep-link id array in the launching intent means the activity was not
                        // opened from a task-stack deep link, so a parent is searched for instead.
                        if (extras?.getIntArray("android-support-nav:controller:deepLinkIds") == null) {
                            val startIdDestination = navController.currentDestination!!
                            var startId = startIdDestination.id
                            var parent = startIdDestination.parent
                            // Climbs the graph hierarchy until it reaches a parent whose start
                            // destination is not the node just left. For example, with current D
                            // in graph G whose start is D, inside root R whose start is G: G is
                            // skipped and R is chosen, since its start G differs from G's own id.
                            while (parent != null && !popped) {
                                if (parent.startDestinationId != startId) {
                                    val args = Bundle()
                                    // The launching intent and any arguments its data URI matches
                                    // in the graph are passed on, so the relaunched stack still
                                    // sees the original link.
                                    if (activity?.intent?.data != null) {
                                        args.putParcelable(
                                            "android-support-nav:controller:deepLinkIntent",
                                            activity.intent
                                        )
                                        val deepLinkMatch =
                                            navController.graph.matchDeepLink(
                                                NavDeepLinkRequest(activity.intent)
                                            )
                                        val matchingArgs = deepLinkMatch?.matchingArgs
                                        if (matchingArgs != null) {
                                            args.putAll(deepLinkMatch.destination.addInDefaultArgs(matchingArgs))
                                        }
                                    }
                                    val builder = navController.createDeepLink()
                                    builder.setDestination(parent.id, null)
                                    builder.setArguments(args)
                                    // Starts the rebuilt stack as new activities and finishes the
                                    // current one; if every parent starts with the child below it,
                                    // the loop ends with popped still false.
                                    builder.createTaskStackBuilder().startActivities()
                                    activity?.finish()
                                    popped = true
                                } else {
                                    startId = parent.id
                                    parent = parent.parent
                                }
                            }
                        } else {
                            // The controller handled these launch ids when its graph was set.
                            val deepLinkIntent: Intent = activity!!.intent
                            // This branch is reached only when the extras held the id array, so
                            // the activity, its intent and its extras are all non-null here.
                            val deepLinkExtras: Bundle = deepLinkIntent.extras!!
                            val deepLinkIds: IntArray = deepLinkExtras
                                .getIntArray("android-support-nav:controller:deepLinkIds")!!
                            val backIds: ArrayList<Int> = ArrayList<Int>(deepLinkIds.size)
                            for (index in deepLinkIds) {
                                backIds.add(index)
                            }
                            val deepLinkArgs: ArrayList<Bundle>? =
                                deepLinkExtras
                                    .getParcelableArrayList("android-support-nav:controller:deepLinkArgs")
                            // The last id is the leaf that was opened, and its arguments are
                            // dropped with it, so the remaining ids and argument bundles keep
                            // matching indexes.
                            var leafDestinationId = backIds.removeLast()
                            deepLinkArgs?.removeLast()
                            // With only the leaf in the array there is nothing above it to
                            // rebuild, so nothing is popped and the fallback runs.
                            if (!backIds.isEmpty()) {
                                val leafDestination = navController.findDestination(
                                    leafDestinationId
                                )
                                // A leaf that is itself a graph is compared through its start
                                // destination, because that is where the controller would actually
                                // sit.
                                if (leafDestination is NavGraph) {
                                    leafDestinationId = leafDestination.findStartDestination().id
                                }
                                val currentDestination = navController.currentDestination
                                if (currentDestination != null) {
                                    // The stack is rebuilt only when the controller is still on
                                    // the deep-linked leaf; after navigating away the fallback is
                                    // used instead.
                                    if (leafDestinationId == currentDestination.id) {
                                        val builder = navController.createDeepLink()

                                        // The outgoing arguments hold the original intent plus any
                                        // extras stored beside the ids, merged into one bundle.
                                        val b2 = bundleOf(
                                            "android-support-nav:controller:deepLinkIntent" to deepLinkIntent
                                        )
                                        val outsideBundle =
                                            deepLinkExtras
                                                .getBundle(
                                                    "android-support-nav:controller:deepLinkExtras"
                                                )
                                        outsideBundle?.let {
                                            b2.putAll(
                                                it
                                            )
                                        }
                                        builder.setArguments(b2)
                                        // Adds the remaining ids in order with the bundle of the
                                        // same index: ids [A, B, C] leave back ids [A, B], added
                                        // with argument bundles 0 and 1.
                                        backIds.forEachIndexed { index, destinationId ->
                                            val destArgs: Bundle? = deepLinkArgs?.get(index)
                                            builder.addDestination(destinationId, destArgs)
                                        }
                                        builder.createTaskStackBuilder().startActivities()
                                        activity.finish()
                                        popped = true
                                    }
                                }
                            }
                        }
                    } else {
                        // With an entry below the current one, going up is an ordinary pop and no
                        // activity is relaunched.
                        popped = navController.popBackStack()
                    }
                    if (popped) {
                        return
                    }
                    // Runs only when neither the pop nor a relaunch happened; without a configured
                    // listener the click does nothing.
                    appBarConfiguration.fallbackOnNavigateUpListener?.onNavigateUp()
                }
            }
            // Case 1 restarts collection of the register view model's output in the fragment's
            // lifecycle scope.
            1 -> {
                val registerFragment = receiver as RegisterFragment
                val registerViewModel = argument as Lazy<RegisterViewModel>
                // Cancelling the earlier job first keeps repeated clicks from leaving several
                // collectors on the same flow.
                registerCollectJob?.cancel()
                registerCollectJob = registerFragment.lifecycleScope.launch {
                    // repeatOnLifecycle starts the collector each time the fragment reaches
                    // STARTED and cancels it when the fragment drops below that state.
                    registerFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        RegisterViewCollector(registerFragment, registerViewModel).collect()
                    }
                }
            }
            2 -> {
                val masaId = receiver as String
                val activity = argument as SellaTraActivity
                val permissionDialogFragment = PermissionDialogFragment(masaId)
                // The dialog is shown with a null tag, so nothing can look it up by tag later.
                permissionDialogFragment.show(activity.supportFragmentManager, null)
            }
            3 -> {
                val holder = receiver as ChatItemViewHolder
                val items = argument as Items
                // The holder's binding is cast to the chat item binding so its root swipe layout
                // supplies the context for starting SellaTraActivity.
                val binding = holder.binding as ChatListItemBinding
                (binding.root as SwipeRevealLayout).apply {
                    val intent1 = Intent(context, SellaTraActivity::class.java)
                    intent1.putExtra("MASA_ID_EXTRA_KEY", items.id)
                    context.startActivity(intent1)
                }
            }
            // Cases 4 and 11 send a cancellation rule's name and description to TextActivity, from
            // a fragment and from an activity respectively.
            4 -> {
                val fragment = receiver as BriviDexThreePaidFragment
                val cancellationRule = argument as CancellationRuleModel
                val intent = Intent(fragment.requireContext(), TextActivity::class.java)
                intent.putExtra("TITLE_EXTRA_KEY", cancellationRule.name)
                intent.putExtra("TEXT_EXTRA_KEY", cancellationRule.description)
                fragment.startActivity(intent)
            }
            5 -> {
                val url = receiver as Ref.ObjectRef<*>
                val viewModel = argument as Lazy<BriviDexImagesSortViewModel>
                // A null element of the shared reference is sent to deleteImage as an empty
                // string; reading value also creates the lazy view model on first use.
                viewModel.value.deleteImage(url.element as String? ?: "")
            }
            6 -> {
                val holder = receiver as DraftViewHolder
                val masaModel = argument as MasaModel
                // The holder's callback may be unset, in which case the click is ignored.
                holder.onItemClick?.invoke(masaModel)
            }
            7 -> {
                val activity = receiver as MasaPreviewActivity
                val masaModel = argument as MasaModel
                val intent = Intent(activity, BriviDexActivity::class.java)
                intent.putExtra("MASA_ID_EXTRA_KEY", masaModel.id)
                activity.startActivity(intent)
                // Finishing after starting BriviDexActivity removes the preview from the back
                // stack.
                activity.finish()
            }
            8 -> {
                val pressPositive = receiver as (() -> Unit)?
                val it = argument as AlertDialog
                // The positive callback may be null, but the dialog is dismissed either way.
                pressPositive?.invoke()
                it.dismiss()
            }
            9 -> {
                val holder = receiver as HomeWidgetAdapter.CalendarViewHolder
                val homeWidgetAdapter = argument as HomeWidgetAdapter

                val cal = Calendar.getInstance()
                // Moves the calendar to the next Monday, with DAY_OF_WEEK running from Sunday = 1
                // to Saturday = 7. Sunday adds 1, Wednesday (4) adds 9 - 4 = 5, and Monday (2)
                // adds 7, giving the Monday a week away.
                val dayOfWeek: Int = cal.get(Calendar.DAY_OF_WEEK)
                if (dayOfWeek == 1) cal.add(Calendar.DAY_OF_MONTH, 1) else cal.add(
                    Calendar.DAY_OF_MONTH, 9 - dayOfWeek
                )

                val startTime: Date = cal.time
                // Six more days reach the Sunday of that week, so the range is Monday to Sunday,
                // both at the current time of day.
                cal.add(Calendar.DAY_OF_MONTH, 6)
                val endTime: Date = cal.time

                // The nav controller is found from the holder's view, and the adapter's cities are
                // passed along with the date range.
                Navigation.findNavController(holder.itemView).navigateToMasaListForDateRange(
                    startTime, endTime, homeWidgetAdapter.cities
                )
            }
            10 -> {
                val masaModel: MasaModel = argument as MasaModel
                val intent = Intent(receiver as MasaDetailActivity, RatingsActivity::class.java)
                intent.putExtra("MASA_ID_EXTRA_KEY", masaModel.id)
                receiver.startActivity(intent)
            }
            11 -> {
                val activity = receiver as MasaDetailActivity
                val cancellationRule = argument as CancellationRuleModel
                val intent = Intent(activity, TextActivity::class.java)
                intent.putExtra("TITLE_EXTRA_KEY", cancellationRule.name)
                intent.putExtra("TEXT_EXTRA_KEY", cancellationRule.description)
                activity.startActivity(intent)
            }
            12 -> {
                val activity = receiver as OnBoardingActivity
                val adapter = argument as OnboardingAdapter
                // The button finishes onboarding on the last page; with itemCount 3, page index 2
                // is the last.
                if (activity.viewBinding.viewPager.currentItem == adapter.itemCount - 1) {
                    // The location permission screen is opened only when the permission is
                    // missing; the onboarding activity finishes in either case.
                    if (!activity.hasLocationPermission()) {
                        activity.startActivity(
                            Intent(activity, LocationPermissionActivity::class.java)
                        )
                    }
                    activity.finish()
                } else {
                    // On any earlier page the button only advances the pager by one.
                    val newPagerPosition = activity.viewBinding.viewPager.currentItem + 1
                    activity.viewBinding.viewPager.currentItem = newPagerPosition
                }
            }
            13 -> {
                val holder = receiver as CreatedEventViewHolder
                val uiState = argument as CreatedEventItemUiState

                // An event without an id is reported to the callback as an empty string.
                holder.onClickOpenMasaDetail.invoke(uiState.event.id ?: "")
            }
            14 -> {
                val holder = receiver as FavoriteViewHolder
                val listItem = argument as FavoriteItemUiState

                holder.onClickRemoveFavorite.invoke(listItem.event)
            }
            15 -> {
                val holder = receiver as ParticipatedEventViewHolder
                val listItem = argument as ParticipatedEventItemUiState

                val intent = Intent(holder.itemView.context, RatingsActivity::class.java)
                intent.putExtra("MASA_ID_EXTRA_KEY", listItem.event.id)
                holder.itemView.context.startActivity(intent)
            }
            16 -> {
                val activity = receiver as TicketDetailActivity
                val uiState = argument as TicketDetailUiState
                val title = uiState.ticketDetail?.masa?.title
                val latitude = uiState.ticketDetail?.masa?.venueModel?.latitude
                val longitude = uiState.ticketDetail?.masa?.venueModel?.longitude
                // Builds a geo URI whose query repeats the coordinates with the masa title in
                // parentheses, and shows it through a chooser with an empty title.
                try {
                    val gmmIntentUri =
                        Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude ($title)")
                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    activity.startActivity(Intent.createChooser(mapIntent, ""))
                } catch (e: Throwable) {
                    // Anything thrown while building or starting the map intent is logged under
                    // the tag tryCatch and otherwise ignored, so the click does not crash the
                    // activity.
                    Log.e("tryCatch", "", e)

                }
            }
            17 -> {
                val holder = receiver as PendingUserViewHolder
                val item = argument as UserListItemUiState
                holder.onFollowClick.invoke(item.user)
            }
            else -> {
                // Every caseId other than 0 to 17, negatives included, lands here and initialises
                // the pending-approval view model with the masa id, creating it through the lazy
                // on first use.
                val masaId = receiver as String
                val viewModel = argument as Lazy<PendingApprovalViewModel>
                viewModel.value.init(masaId)
            }
        }
    }
}
