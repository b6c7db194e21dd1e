/*
 * Shows the attendees of one item in a bottom-sheet dialog and loads them page by page. The
 * binding is built by hand from the inflated layout. initView expands the sheet and caps its
 * height, connects the list to an AttendeeAdapter, observes the view model's attendees through
 * AttendeesStateObserver, and requests the first page. A scroll listener, registered only between
 * onStart and onStop, calls onLoadMore to fetch later pages with the same id.
 */
package app.attendees

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.authentication.LoginSessionStore
import app.binding.AttendeesFragmentBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.detail.MasaDetailViewModel
import app.wellemex.common.LoadMoreScrollListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ParticipantsDialogFragment : HiltBaseFragment<AttendeesFragmentBinding>(),
    LoadMoreScrollListener.LoadMoreListener {

    /**
     * Reports back to this fragment through onLoadMore when the list nears its end.
     */
    private val visibilityHelper = LoadMoreScrollListener(this, false)
    val viewModel: MasaDetailViewModel by viewModels()

    /**
     * Set in initView before the first page request, so onLoadMore must not run before initView.
     */
    lateinit var mMasaId: String

    override fun onLoadMore() {
        viewModel.nextAttendeesPage(mMasaId)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so each start adds the listener once; without that
        // removal, repeated starts would register it again and fire duplicate page requests.
        binding!!.recyclerView.addOnScrollListener(visibilityHelper)
    }

    override fun onStop() {
        super.onStop()
        binding!!.recyclerView.removeOnScrollListener(visibilityHelper)
    }

    /**
     * Looks up the four required children in layout order and returns the binding only if all
     * exist; the first missing one ends the search and is reported by name.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AttendeesFragmentBinding {
        val view = inflater.inflate(R.layout.fragment_dialog_participants, container, false)
        // Holds the id of the view currently looked up, reported if it is missing
        var id = R.id.frameLayoutLoader
        val frameLayoutLoader = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frameLayoutLoader)
        if (frameLayoutLoader != null) {
            val root = view as LinearLayout
            id = R.id.lottieLoadAnimationView
            val lottieLoadAnimationView =
                ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottieLoadAnimationView)
            if (lottieLoadAnimationView != null) {
                id = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                if (recyclerView != null) {
                    id = R.id.textViewEmptyMasaInfo
                    val textViewEmptyMasaInfo =
                        ViewBindings.findChildViewById<TextView>(view, R.id.textViewEmptyMasaInfo)
                    if (textViewEmptyMasaInfo != null) {
                        return AttendeesFragmentBinding(
                            root,
                            frameLayoutLoader,
                            lottieLoadAnimationView,
                            recyclerView,
                            textViewEmptyMasaInfo
                        )
                    }
                }
            }
        }
        // id now holds the first lookup that returned null, because it is updated before each
        // lookup.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @Inject
    lateinit var mAuthentication: LoginSessionStore

    override fun initView(viewBinding: AttendeesFragmentBinding, savedInstanceState: Bundle?) {
        with(viewBinding) {
            // The cast throws if the fragment's dialog is not a BottomSheetDialog.
            val bottomSheetDialog = dialog as BottomSheetDialog
            bottomSheetDialog.behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true

                // The sheet may take up to 80% of the screen height without system bars
                val displayHeight = getDisplayHeight(requireActivity())
                // For example, a usable height of 2000 px gives a cap of 1600 px.
                val desiredHeight = (displayHeight * 0.8f).toInt()

                maxHeight = desiredHeight
            }


            // A missing argument yields an empty id rather than null.
            mMasaId = arguments?.getString("MASA_ID_EXTRA_KEY").orEmpty()

            val layoutManager = LinearLayoutManager(context)
            recyclerView.layoutManager = layoutManager

            val adapter = AttendeeAdapter(
                requireContext(),
                mAuthentication.login.value?.userId.orEmpty()
            )

            recyclerView.adapter = adapter
            viewModel.attendees.observe(
                viewLifecycleOwner, Observer(AttendeesStateObserver(adapter, viewBinding, this@ParticipantsDialogFragment))
            )

            // Requested after the observer is attached, so the first page reaches the adapter.
            viewModel.nextAttendeesPage(mMasaId)

            adapter.itemClickListener = ProfileOpener(this@ParticipantsDialogFragment)
            adapter.onFollowClick = FollowToggleHandler(this@ParticipantsDialogFragment, adapter)
        }
    }

    private fun getDisplayHeight(activity: Activity): Int {
        // From API 30, the window bounds minus the system-bar insets are used. For example, a
        // height of 2400 with insets of 100 at the top and 60 at the bottom gives 2240.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = activity.windowManager.currentWindowMetrics
            val windowInsets = metrics.windowInsets
            val insets = windowInsets.getInsets(WindowInsets.Type.systemBars())
            metrics.bounds.height() - insets.bottom - insets.top
        } else {
            val decorView = activity.window.decorView
            val insets = WindowInsetsCompat.toWindowInsetsCompat(decorView.rootWindowInsets, decorView)
                .getInsets(WindowInsetsCompat.Type.systemBars())
            // Older versions subtract the decor view's system-bar insets from the display metrics
            // height instead.
            resources.displayMetrics.heightPixels - insets.bottom - insets.top
        }
    }

}
