/*
 * Shows a bottom sheet for choosing a category or its themes, starting from the "category" and
 * "theme" query parameters of the navigation uri. initView parses those parameters into the
 * category and themes fields and picks what the FilterAdapter shows. With no preselection, every
 * category is listed unchecked. When the uri names a known category, or a theme that belongs to
 * some category, the adapter leaves category mode and lists that one category followed by its
 * themes, built by buildCategoryItems. The adapter's click handlers and the clear and apply
 * buttons are then wired to the same adapter.
 */
package com.dralerex.wellemex.ui.masa.list.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.FragmentDialogFilterCategoryBinding
import app.clicks2.ClickDispatcher
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.common.CommunicationViewModel
import com.dralerex.wellemex.ui.masa.list.CategoryModel
import dagger.hilt.android.AndroidEntryPoint
import app.filter.BaseCategoryFragment
import app.filter.CategorySelectionHandler
import app.filter.FilterAdapter
import app.filter.FilterCategoryDialogArgs
import app.filter.FilterCategoryModel
import app.filter.FilterCategoryToggleHandler
import app.auth.register.MultiActionClickListener

@AndroidEntryPoint
class FilterCategoryDialogFragment : BaseCategoryFragment<FragmentDialogFilterCategoryBinding>() {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Inflates without attaching to the container and binds the views from that root.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDialogFilterCategoryBinding {
        val resource = inflater.inflate(R.layout.fragment_dialog_filter_category, container, false)
        return FragmentDialogFilterCategoryBinding.bind(resource)
    }

    /**
     * Resolved lazily from the fragment arguments, so it is first read inside initView.
     */
    val mArgs: FilterCategoryDialogArgs by navArgs()

    /**
     * Raw "category" query value, null when the uri has none; themes keeps every repeated "theme"
     * value in uri order.
     */
    private var category: String? = null
    private var themes: List<String>? = null

    override fun initView(binding: FragmentDialogFilterCategoryBinding, savedInstanceState: Bundle?) {
        (dialog as BottomSheetDialog).behavior.run {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }

        category = mArgs.uri.getQueryParameter("category")
        themes = mArgs.uri.getQueryParameters("theme")

        // Kept as an unresolved Lazy and handed to the apply listener, so the activity-scoped
        // model is only obtained when that listener uses it.
        val viewModel: Lazy<CommunicationViewModel> = activityViewModels()

        val adapter = FilterAdapter()

        val recyclerView = binding.recyclerView

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager

        val itemDecoration = DividerItemDecoration(context, layoutManager.orientation)
        // If the divider drawable can't be loaded, the decoration keeps its default divider.
        ContextCompat.getDrawable(requireContext(), R.drawable.filter_item_divider)?.let {
            itemDecoration.setDrawable(it)
        }
        recyclerView.addItemDecoration(itemDecoration)

        // Turns each category into an unchecked top-level entry; with no categories in the args
        // the list is empty.
        fun Array<CategoryModel>.toFilterItemModels(): ArrayList<FilterCategoryModel> {
            val list: List<FilterCategoryModel> = this.map {
                FilterCategoryModel(
                    name = it.name,
                    id = it.id,
                    isChecked = false,
                    isCategory = true
                )
            }
            return ArrayList(list)
        }

        val items: ArrayList<FilterCategoryModel> = mArgs.categories.toFilterItemModels()

        // Branch order matters: a category in the uri wins over themes, so for
        // "category=5&theme=12" only category 5 is shown and theme 12 is checked only if it
        // belongs to it.
        when {
            category == null && themes.isNullOrEmpty() -> {
                adapter.run {
                    setItems(items)
                }
            }
            category != null -> {
                val categoryModel: CategoryModel? = mArgs.categories.find {
                    // Ids are compared as text because the query value is a string, so "05" does
                    // not match id 5.
                    it.id.toString() == category
                }
                if (categoryModel != null) {
                    adapter.run {
                        isCategoryMode = false
                        setItems(categoryModel.buildCategoryItems())
                        notifyDataSetChanged()
                    }
                } else {
                    adapter.run {
                        setItems(items)
                    }
                }
            }
            !themes.isNullOrEmpty() -> {
                var categoryModel: CategoryModel? = null
                // firstOrNull stops at the first category owning any requested theme; its return
                // value is dropped and the match is kept in categoryModel. With themes 12
                // (category A) and 30 (category B), whichever category comes first in the args is
                // shown, and only its own theme is checked.
                mArgs.categories.firstOrNull { category ->
                    val theme = category.themes.find {
                        themes?.contains(it.id.toString())!!
                    }
                    if (theme != null) {
                        categoryModel = category
                        return@firstOrNull true
                    }

                    return@firstOrNull false
                }
                if (categoryModel == null) {
                    adapter.run {
                        setItems(items)
                    }
                } else {
                    adapter.run {
                        isCategoryMode = false
                        setItems(categoryModel!!.buildCategoryItems())
                        notifyDataSetChanged()
                    }
                }
            }
        }

        recyclerView.adapter = adapter


        binding.run {
            // Clear is handed the full unchecked category list built above, even when the adapter
            // is showing a single category and its themes.
            textViewClear.setOnClickListener(
                ClickDispatcher(16, adapter, items)
            )

            adapter.run {
                itemClickListener = CategorySelectionHandler(this, this@FilterCategoryDialogFragment)
                listener = FilterCategoryToggleHandler(this)
            }

            buttonApply.setOnClickListener(
                MultiActionClickListener(
                    this@FilterCategoryDialogFragment,
                    adapter,
                    viewModel,
                    8
                )
            )
        }
    }

    /**
     * The first entry is the category itself, checked, followed by one entry per theme, checked
     * when its id is among the parsed theme values. For themes 1 and 2 with "theme=2" in the uri,
     * this gives category unchecked, theme 1 unchecked, theme 2 checked. It reads the themes
     * field, so it needs initView to have parsed the uri first.
     */
    fun CategoryModel.buildCategoryItems(): ArrayList<FilterCategoryModel> {
        val list = ArrayList<FilterCategoryModel>()
        val category = FilterCategoryModel(
            name = this.name,
            id = this.id,
            isChecked = true,
            isCategory = true
        )
        list.add(category)

        val themeItems: List<FilterCategoryModel> = this.themes.map {
            // The qualified this is needed, because a plain themes here would be the
            // CategoryModel's own theme list.
            val isChecked = this@FilterCategoryDialogFragment.themes?.contains(it.id.toString()) ?: false

            // The category entry stays checked only while none of its themes is selected
            if (isChecked) category.isChecked = false

            FilterCategoryModel(
                name = it.name,
                id = it.id,
                isChecked = isChecked,
                isCategory = false
            )
        }

        list.addAll(themeItems)

        return list
    }
}
