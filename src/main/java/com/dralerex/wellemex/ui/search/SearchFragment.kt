/*
 * Builds the search screen's binding by hand from the inflated layout, then wires its views to a
 * lazily created view model and two adapters. Typing goes to a query watcher that works with both
 * adapters, the keyboard action goes to a submit listener, and the cancel button navigates up. The
 * view model's results and history LiveData feed the two adapters through handlers tied to the
 * view lifecycle. History rows are deleted through a handler holding the same adapter and view
 * model.
 */
package com.dralerex.wellemex.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import app.binding.SearchBinding
import app.search.BaseSearchFragment
import app.search.SearchHistoryAdapter
import app.search.SearchHistoryDeleteHandler
import app.search.SearchHistoryHandler
import app.search.SearchHistoryUpdateHandler
import app.search.SearchItemClickHandler
import app.search.SearchQueryWatcher
import app.search.SearchResultAdapter
import app.search.SearchResultsHandler
import app.search.SearchSubmitListener

class SearchFragment: BaseSearchFragment<ViewBinding>() {

    /**
     * Looks up each required child by ID and throws NullPointerException naming the first one
     * missing, in check order. view8 must exist even though it is not passed into the binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        val buttonCancel = ViewBindings.findChildViewById<Button>(view, R.id.buttonCancel)
        val editTextSearch = ViewBindings.findChildViewById<EditText>(view, R.id.edittextSearch)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
        val textViewHistoryTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewHistoryTitle)
        val view8 = ViewBindings.findChildViewById<View>(view, R.id.view8)
        if (buttonCancel == null) {
            val missingId =
                view.resources.getResourceName(R.id.buttonCancel)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
        if (editTextSearch == null) {
            val missingId =
                view.resources.getResourceName(R.id.edittextSearch)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
        if (recyclerView == null) {
            val missingId =
                view.resources.getResourceName(R.id.recyclerView)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
        if (textViewHistoryTitle == null) {
            val missingId =
                view.resources.getResourceName(R.id.textViewHistoryTitle)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
        if (view8 == null) {
            val missingId =
                view.resources.getResourceName(R.id.view8)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
        // The root is cast to ConstraintLayout, so the layout's root element must be of that type.
        return SearchBinding(
            view as ConstraintLayout,
            buttonCancel,
            editTextSearch,
            recyclerView,
            textViewHistoryTitle
        )
    }

    override fun initView(binding: ViewBinding, savedInstanceState: Bundle?) {
        // Smart-casts the parameter, relying on it being the SearchBinding built by createBinding.
        binding as SearchBinding
        // The lazy holder is shared by the listeners; the view model is created on the first value
        // access, at the latest at the observe calls below.
        val viewModelLazy = viewModels<SearchViewModel>()
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        val resultsAdapter = SearchResultAdapter()
        val historyAdapter = SearchHistoryAdapter()
        // Posted so it runs after the current UI pass; it collapses any selection to its end.
        binding.editTextSearch.post {
            binding.editTextSearch.setSelection(
                binding.editTextSearch.selectionEnd
            )
        }
        binding.buttonCancel.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.editTextSearch.setOnEditorActionListener(SearchSubmitListener(binding, this, viewModelLazy))
        binding.editTextSearch.addTextChangedListener(
            SearchQueryWatcher(resultsAdapter, historyAdapter, binding, viewModelLazy)
        )
        resultsAdapter.itemClickListener = SearchItemClickHandler(this)
        historyAdapter.itemClickListener = SearchHistoryHandler(this)
        historyAdapter.onDeleteListener = SearchHistoryDeleteHandler(historyAdapter, binding, viewModelLazy)
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are added again when it is recreated.
        viewModelLazy.value.results.observe(viewLifecycleOwner, Observer(SearchResultsHandler(this, resultsAdapter)))
        viewModelLazy.value.history.observe(viewLifecycleOwner, Observer(SearchHistoryUpdateHandler(historyAdapter, binding)))
    }

    companion object{
        const val ZERO = 0
    }
}
