/*
 * Shows a list of share requests for one id and one status. Both values travel in the fragment
 * arguments. The view binding is built by hand from the inflated layout. Observers on the view
 * model feed RequestsUpdateHandler, which fills the list, and StatusChangeHandler, which reloads
 * it. Each resume resets paging to page 1 and starts a fresh load.
 */
package app.messageshare

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.FragmentMessageShareBinding
import com.airbnb.lottie.LottieAnimationView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.sellatra.settings.messageshare.MessageShareViewModel
import kotlinx.coroutines.launch

class MessageShareFragment() : HiltBaseFragment<FragmentMessageShareBinding>() {

    // Kept in the arguments, so the system can make the fragment again after a rotation.
    constructor(masaId: String, status: String) : this() {
        arguments = bundleOf("MASA_ID_EXTRA_KEY" to masaId, "STATUS_EXTRA_KEY" to status)
    }

    /**
     * requireArguments throws IllegalStateException if there are no arguments, and the !! throws
     * if the key is absent, so the two-argument constructor must have been used.
     */
    val masaId: String get() = requireArguments().getString("MASA_ID_EXTRA_KEY")!!
    val status: String get() = requireArguments().getString("STATUS_EXTRA_KEY")!!

    val viewModel: MessageShareViewModel by viewModels()
    /**
     * Created with the fragment rather than the view, so the same adapter and its items survive
     * view recreation.
     */
    val adapter = MessageShareAdapter()

    /**
     * Views are looked up in a fixed order: content, animation, scroll, recycler, then title.
     * missingId always names the view being looked for, so if nestedScroll is absent the exception
     * names nestedScroll.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMessageShareBinding {
        val view = inflater.inflate(R.layout.fragment_message_share, container, false)
        // Id of the first required view that could not be found
        var missingId = R.id.contentTextView
        val contentTextView = ViewBindings.findChildViewById<TextView>(view, R.id.contentTextView)
        if (contentTextView != null) {
            missingId = R.id.lottieLoadAnimationView
            val lottieLoadAnimationView =
                ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottieLoadAnimationView)
            if (lottieLoadAnimationView != null) {
                missingId = R.id.nestedScroll
                val nestedScroll =
                    ViewBindings.findChildViewById<NestedScrollView>(view, R.id.nestedScroll)
                if (nestedScroll != null) {
                    missingId = R.id.recyclerView
                    val recyclerView =
                        ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                    if (recyclerView != null) {
                        missingId = R.id.titleTextView
                        val titleTextView =
                            ViewBindings.findChildViewById<TextView>(view, R.id.titleTextView)
                        if (titleTextView != null) {
                            // The root view is cast to LinearLayout, so the layout's root must be
                            // one or this throws ClassCastException.
                            return FragmentMessageShareBinding(
                                view as LinearLayout,
                                contentTextView,
                                lottieLoadAnimationView,
                                nestedScroll,
                                recyclerView,
                                titleTextView
                            )
                        }
                    }
                }
            }
        }
        val resourceName =
            view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun initView(binding: FragmentMessageShareBinding, savedInstanceState: Bundle?) {
        this.binding!!.recyclerView.run {
            layoutManager = LinearLayoutManager(this@MessageShareFragment.context)
            adapter       = this@MessageShareFragment.adapter
        }

        adapter.onFollowToggle = ShareToggleHandler(this@MessageShareFragment)

        // Bound to viewLifecycleOwner so these observers are dropped when the view is destroyed
        // and not duplicated when it is rebuilt.
        viewModel.responseData.observe(viewLifecycleOwner, RequestsUpdateHandler(this@MessageShareFragment)::invoke)

        // Any isLoading emission, whatever its value, leads to a full reload from page 1.
        viewModel.isLoading.observe(viewLifecycleOwner, StatusChangeHandler(this@MessageShareFragment)::invoke)
    }

    /**
     * Runs on every resume, so returning to the screen always refetches page 1. Setting
     * isRefreshing first keeps LoadNextPageAction from starting an overlapping load.
     */
    override fun onResume() {
        super.onResume()
        viewModel.run {
            searchQuery = masaId
            sortOrder   = status
            hasMore     = true
            page        = 1
            isRefreshing = true
            viewModelScope.launch { loadMessageShareList() }
        }
    }
}
