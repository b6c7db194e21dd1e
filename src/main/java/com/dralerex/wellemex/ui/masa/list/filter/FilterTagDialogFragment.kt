/*
 * Builds a full-height bottom-sheet dialog that lists filter tags with checkboxes, a search field,
 * and apply and clear controls. initView copies the navigation argument URI's query parameters and
 * its repeated "tag" values into FilterTagViewModel. It then seeds the list from the argument
 * model with those tags pre-checked and publishes it through the view model's LiveData, which
 * ItemsLoadedListener feeds to the MultiChoiceAdapter. Clicks, paging and search text go to
 * listener objects that get the lazy view model, so they share its query map and selection set.
 * createBinding inflates the layout and fails at once when a required view is absent.
 */
package com.dralerex.wellemex.ui.masa.list.filter

import app.ui.actions.ClickActionListener
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.FilterTagSearchBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.common.CommunicationViewModel
import app.filter.BaseFilterTagDialog
import app.filter.FilterItemModel
import app.filter.FilterTagDialogArgs
import app.filter.ItemsLoadedListener
import app.filter.MultiChoiceAdapter
import app.filter.TagFilterLoadMore
import app.filter.TagFilterTextWatcher
import app.filter.TagFilterToggleAction
import brividex.listeners.ViewClickDispatcher
import app.api.NetworkResult
import app.auth.register.MultiActionClickListener

class FilterTagDialogFragment : BaseFilterTagDialog<FilterTagSearchBinding>() {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }


    override fun initView(binding: FilterTagSearchBinding, savedInstanceState: Bundle?) {
        ((dialog as BottomSheetDialog).behavior).apply {

            // The sheet opens fully expanded, and skipCollapsed makes a downward drag after
            // expansion hide the sheet instead of stopping at the collapsed height.
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }

        // Uses the whole display height as the minimum, so the sheet fills the screen even when
        // the list holds few tags.
        binding.root.minimumHeight = Resources.getSystem().displayMetrics.heightPixels

        val args: FilterTagDialogArgs by navArgs()
        val viewModelLazy = viewModels<FilterTagViewModel>()
        val viewModel by viewModelLazy
        val activityViewModel = activityViewModels<CommunicationViewModel>()

        binding.recyclerView.apply {

            layoutManager = LinearLayoutManager(this@FilterTagDialogFragment.context)
            addItemDecoration(DividerItemDecoration(this@FilterTagDialogFragment.context, DividerItemDecoration.VERTICAL).apply {

                // The custom divider is set only if the drawable resolves; otherwise the
                // decoration keeps its default divider.
                ContextCompat.getDrawable(requireContext(), R.drawable.filter_item_divider)?.let { setDrawable(it) }
            })
        }

        val adapter = MultiChoiceAdapter(true)
        binding.recyclerView.adapter = adapter

        val model = args.tagFilterModel
        val uri = args.uri

        viewModel.needsRefresh = true
        viewModel.uri = uri

        // The query map is cleared and rebuilt on each initView, so parameters from an earlier
        // opening do not carry over.
        viewModel.queryParams.apply {

            clear()
            uri.queryParameterNames.forEach {

                put(it, uri.getQueryParameters(it) ?: "")
            }
        }

        // The selected tags must be filled before the items below, because updateSelection reads
        // this set to decide which items start checked.
        viewModel.selectedTags.apply {

            clear()
            addAll(uri.getQueryParameters("tag"))
        }

        viewModel.tagItems.apply {

            clear()
            // Each model item starts unchecked, and updateSelection then checks it if its text is
            // one of the URI's tag values. For example, tags a and c with items a, b and c leave a
            // and c checked.
            addAll(model.items.mapTo(ArrayList()) { FilterItemModel(it, false) }.apply { viewModel.updateSelection(this) })
            // Publishes the tagItems list itself rather than a copy, so the observer holds the
            // same list that later changes to tagItems modify.
            viewModel.itemsMutable.value = NetworkResult.SuccessResult(this)
        }

        // The paging keys are put after the URI copy, so they override any page, limit, tag_page
        // or tag_limit the URI carried. For example, page=3 in the URI becomes 0.
        viewModel.queryParams.apply {

            put("page", 0)
            put("limit", 20)
            put("tag_page", viewModel.tagPage)
            put("tag_limit", viewModel.tagLimit)
        }

        // Observes with the view lifecycle, so the observer is removed when the dialog's view is
        // destroyed.
        viewModel.items.observe(viewLifecycleOwner, Observer(ItemsLoadedListener(adapter)))
        adapter.itemClickListener = TagFilterToggleAction(adapter, viewModelLazy)
        adapter.loadMoreListener = TagFilterLoadMore(viewModelLazy)
        adapter.loadMoreThreshold = 4

        binding.buttonApply.setOnClickListener(MultiActionClickListener(this, viewModelLazy, activityViewModel, 9))
        binding.textViewClear.setOnClickListener(ViewClickDispatcher(viewModelLazy, 1))
        binding.imageButtonClear.setOnClickListener(ClickActionListener(binding, 13))

        binding.edittextSearch.addTextChangedListener(TagFilterTextWatcher(viewModelLazy))
    }

    /**
     * Inflates without attaching to the container, and the root must be a LinearLayout or the
     * final cast throws. textViewTitle and view2 are checked for presence but not kept in the
     * binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FilterTagSearchBinding {

        val view = inflater.inflate(R.layout.fragment_dialog_filter_tag, container, false)

        // Fails for a required view that the layout lacks
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val buttonApply: Button = ViewBindings.findChildViewById<Button>(view, R.id.buttonApply) ?: missing(R.id.buttonApply)
        val edittextSearch: EditText = ViewBindings.findChildViewById<EditText>(view, R.id.edittextSearch) ?: missing(R.id.edittextSearch)
        val imageButtonClear: ImageButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.imageButtonClear) ?: missing(R.id.imageButtonClear)
        val recyclerView: RecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView) ?: missing(R.id.recyclerView)
        val textViewClear: TextView = ViewBindings.findChildViewById<TextView>(view, R.id.textViewClear) ?: missing(R.id.textViewClear)
        ViewBindings.findChildViewById<TextView>(view, R.id.textViewTitle) ?: missing(R.id.textViewTitle)
        ViewBindings.findChildViewById<View>(view, R.id.view2) ?: missing(R.id.view2)

        return FilterTagSearchBinding(
            view as LinearLayout,
            buttonApply,
            edittextSearch,
            imageButtonClear,
            recyclerView,
            textViewClear
        )

    }
}
