/*
 * Shows a paged, filterable list of masa items loaded from a link URI passed as a navigation
 * argument, with a horizontal quick-filter strip above a one- or two-column grid. initView builds
 * both adapters and connects them to the ViewModel's result LiveData through
 * MasaListStateObserver. It also hands Ref holders for the current URI, next-page link and
 * category list to that observer and to the click handlers, so they share mutable state. The first
 * load runs only while the ViewModel has no result. The toolbar search menu is attached in onStart
 * and detached in onStop, and a view event is logged on every resume.
 */
package com.dralerex.wellemex.ui.masa.list

import app.wellemex.common.AnalyticsTracker
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.clicks.ActionClickListener
import com.airbnb.lottie.LottieAnimationView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.common.CommunicationViewModel
import dagger.hilt.android.AndroidEntryPoint
import com.dralerex.wellemex.databinding.FragmentMasaListBinding
import app.filter.FilterItemAdapter
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import androidx.viewbinding.ViewBindings
import app.ui.listener.MultiClickListener
import app.masa.list.FilterSelectionHandler
import app.masa.list.HiltFragmentBase
import app.masa.list.LinkUriCallback
import app.masa.list.LoadMoreAction
import app.masa.list.MasaItemClickAction
import app.masa.list.MasaListAdapter
import app.masa.list.MasaListFragmentArgs
import app.masa.list.MasaListStateObserver
import androidx.navigation.fragment.NavHostFragment

@AndroidEntryPoint
class MasaListFragment : HiltFragmentBase<ViewBinding>(), MenuProvider {

    /**
     * Set in initView; reading it before initView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mLinkUri: Uri

    @Inject
    lateinit var mMasaAnalytics: AnalyticsTracker

    /**
     * Scoped to the fragment, so it outlives the fragment's view and keeps its loaded result when
     * the view is recreated.
     */
    val viewModel: MasaListViewModel by viewModels()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Consumes only the search item by returning true; false lets other menu providers handle the
     * rest.
     */
    override fun onMenuItemSelected(menuItem: MenuItem,) = when (menuItem.itemId) {
        R.id.search_menu_item -> {
            NavHostFragment.findNavController(this)
                .navigate(R.id.action_global_searchFragment, null, null)

            true
        }
        else -> false
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_search, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
    }

    override fun onMenuClosed(menu: Menu) {
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(
            R.layout.fragment_masa_list,
            container,
            false
        )

        // Every required child view must be present; otherwise the first missing id is reported
        var missingId = R.id.buttonListAll
        // Each lookup runs only if the previous one succeeded, and missingId is advanced just
        // before it, so on failure it names the view that was not found.
        val buttonListAll = ViewBindings.findChildViewById<Button>(view, R.id.buttonListAll)
        if (buttonListAll != null) {
            missingId = R.id.imageView5
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.imageView5) != null) {
                missingId = R.id.linearLayoutEmptyList
                val linearLayoutEmptyList = ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayoutEmptyList)
                if (linearLayoutEmptyList != null) {
                    missingId = R.id.lottieLoadAnimationView
                    val lottieLoadAnimationView =
                        ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottieLoadAnimationView)
                    if (lottieLoadAnimationView != null) {
                        missingId = R.id.recyclerViewFilter
                        val recyclerViewFilter = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerViewFilter)
                        if (recyclerViewFilter != null) {
                            missingId = R.id.recyclerViewMasaList
                            val recyclerViewMasaList =
                                ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerViewMasaList)
                            if (recyclerViewMasaList != null) {
                                missingId = R.id.textView20
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.textView20) != null) {
                                    missingId = R.id.toolbar
                                    val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                                    if (toolbar != null) {
                                        // The root is cast to LinearLayout, so changing the
                                        // layout's root type fails here with ClassCastException;
                                        // imageView5 and textView20 are checked but not stored in
                                        // the binding.
                                        return FragmentMasaListBinding(
                                            view as LinearLayout,
                                            buttonListAll,
                                            linearLayoutEmptyList,
                                            lottieLoadAnimationView,
                                            recyclerViewFilter,
                                            recyclerViewMasaList,
                                            toolbar
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // For example, if only the toolbar is missing, missingId is R.id.toolbar, and its resource
        // name goes into the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(binding: ViewBinding, savedInstanceState: Bundle?) {
        binding as FragmentMasaListBinding

        // Activity-scoped, so this instance is shared with other fragments of the same activity;
        // its uriLiveData is observed further down.
        val communicationViewModel: CommunicationViewModel by activityViewModels()

        binding.toolbar.setNavigationOnClickListener(MultiClickListener(this, 15))

        // The lazy holder itself is passed to FilterSelectionHandler, which can read the arguments
        // later; the delegate below resolves it here.
        val masaListFragmentArgsLazy = navArgs<MasaListFragmentArgs>()
        val masaListFragmentArgs by masaListFragmentArgsLazy

        mLinkUri = masaListFragmentArgs.linkUri

        val onSwipeAdapter: MasaListAdapter

        // System display metrics give the full screen size, not this window's size; for example,
        // 1080 px at density 2.625 is about 411 dp, giving one column, while 1600 px at density
        // 2.0 is 800 dp, giving two.
        val widthPixels: Int = Resources.getSystem().displayMetrics.widthPixels

        val density: Float = Resources.getSystem().displayMetrics.density

        // Two columns on screens wider than 600dp
        val numberColumn = if (widthPixels / density > 600) 2 else 1

        val margin = resources.getDimensionPixelSize(R.dimen.dp6)

        onSwipeAdapter = MasaListAdapter(margin).also { masaAdapter ->
            val layoutManager: GridLayoutManager =
                GridLayoutManager(context, numberColumn)
            binding.recyclerViewMasaList.run {
                this.layoutManager = layoutManager
                setHasFixedSize(true)
                adapter = masaAdapter
            }
        }

        val quickFilterAdapter: FilterItemAdapter = FilterItemAdapter()
        val linearLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)


        binding.recyclerViewFilter.run {
            layoutManager = linearLayoutManager
            adapter = quickFilterAdapter
        }

        // Ref.ObjectRef gives a mutable holder shared by reference, so a value written by the
        // state observer is seen by the filter handler and the other way around.
        val categoryModelList = Ref.ObjectRef<List<CategoryModel>?>()

        // Seeded with the starting link, so the observer has a page link before any result
        // arrives.
        val nextPageLink = Ref.ObjectRef<Uri?>().apply {
            this.element = mLinkUri
        }

        val currentUri = Ref.ObjectRef<Uri?>()

        viewModel.result.observe(viewLifecycleOwner, Observer(MasaListStateObserver(
            binding,
            nextPageLink,
            this@MasaListFragment,
            currentUri,
            onSwipeAdapter,
            quickFilterAdapter,
            categoryModelList
        )))

        // Avoids reloading when the view is recreated, for example on returning from search, since
        // the fragment-scoped ViewModel still holds the last result.
        if (viewModel.result.value == null) {
            viewModel.loadFromUri(mLinkUri, null)
        }

        // Listeners are set after the observer is registered, but both run on the main thread, so
        // no callback can run before this block completes.
        onSwipeAdapter.run {
            loadMoreListener = LoadMoreAction(this@MasaListFragment)
            loadMoreThreshold = 2
            itemClickListener = MasaItemClickAction(this@MasaListFragment)
        }

        quickFilterAdapter.itemClickListener = FilterSelectionHandler(
            currentUri,
            this@MasaListFragment,
            categoryModelList,
            masaListFragmentArgsLazy
        )

        communicationViewModel.uriLiveData.observe(
            viewLifecycleOwner,
            Observer(LinkUriCallback(this@MasaListFragment))
        )

        binding.buttonListAll.setOnClickListener(ActionClickListener(10, this, binding))
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back from another screen logs the event again.
        mMasaAnalytics.logEvent(null, "event_list_view_")
    }

    override fun onStart() {
        super.onStart()

        (binding!! as FragmentMasaListBinding).toolbar.addMenuProvider(this)
    }

    override fun onStop() {
        super.onStop()

        (binding!! as FragmentMasaListBinding).toolbar.removeMenuProvider(this)
    }

}
