/*
 * Shows the image URLs from the activity's intent as a list the user can reorder by dragging and
 * delete from, and hands the current order back as the activity result. createBinding checks three
 * views. initView hands off to onViewBound, which fills the adapter and attaches a touch helper.
 * It also wires a delete listener and a result observer that share the selected image and position
 * through Ref holders and the lazily created view model. returnResult copies the adapter's items
 * into a RESULT_OK intent under the same extra key that supplied them.
 */
package com.dralerex.wellemex.ui.brividex.createmasatwo.image

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ButtonListBinding
import com.dralerex.wellemex.R
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.internal.Ref
import app.brividex.sort.HiltFragment
import app.brividex.sort.SortImageAdapter
import app.brividex.sort.SortItemTouchCallback
import app.brividex.sort.SortSelectionHandler
import app.brividex.sort.SortStateHandler
import app.ui.listener.DispatchingClickListener

@AndroidEntryPoint
class BriviDexImagesSortFragment : HiltFragment<ButtonListBinding>() {

    /**
     * A field, so returnResult and the helpers that receive this fragment can reach the items; the
     * adapter's list holds the order that is returned.
     */
    val imageAdapter: SortImageAdapter = SortImageAdapter()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ButtonListBinding {
        val view = inflater.inflate(R.layout.fragment_create_masa_images_sort, container, false)
        // Same missingId pattern: button, then frameLayout (checked but not stored), then
        // recyclerView.
        var missingId = R.id.button
        val button = ViewBindings.findChildViewById<Button>(view, R.id.button)
        if (button != null) {
            missingId = R.id.frameLayout
            if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.frameLayout) != null) {
                missingId = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                if (recyclerView != null) {
                    return ButtonListBinding(view as LinearLayout, button, recyclerView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(binding: ButtonListBinding, savedInstanceState: Bundle?) = binding.onViewBound(savedInstanceState)

    fun ButtonListBinding.onViewBound(savedInstanceState: Bundle?) {

        // If there is no activity or no extra, setup stops here: no list items, listeners or
        // observer are set.
        val listExtra = activity?.intent?.getStringArrayListExtra("IMAGE_RESPONSE_EXTRA_KEY") ?: return

        // viewModels gives a Lazy scoped to this fragment; the instance is first created at the
        // observe call below.
        val viewModel = viewModels<BriviDexImagesSortViewModel>()

        list.apply {

            setHasFixedSize(true)

            layoutManager = LinearLayoutManager(requireContext())

            // Items are added before the adapter is attached, so the first layout already includes
            // them.
            imageAdapter.items.addAll(listExtra)

            adapter = imageAdapter

            // The drag callback is given the fragment, not the adapter.
            ItemTouchHelper(SortItemTouchCallback(this@BriviDexImagesSortFragment)).attachToRecyclerView(this)
        }

        // Image chosen for deletion and its position, shared by the delete listener and the result observer
        val selectedImage = Ref.ObjectRef<String>()
        // IntRef's element stays 0 until something sets it.
        val selectedPosition = Ref.IntRef()
        // The handler gets the Lazy, not a resolved view model.
        imageAdapter.deleteListener = SortSelectionHandler(selectedImage, selectedPosition, viewModel)

        // Starts null; the observer handler holds it, so a dialog reference can survive between
        // result emissions.
        val dialog = Ref.ObjectRef<Dialog?>()
        // Bound to viewLifecycleOwner, so delivery stops when the view is destroyed, and a new
        // observer receives the latest stored result.
        viewModel.value.result.observe(
            viewLifecycleOwner,
            Observer(
                SortStateHandler(
                    dialog,
                    this@BriviDexImagesSortFragment,
                    selectedPosition,
                    selectedImage,
                    viewModel
                )
            )
        )

        // Each drag and delete already set the result (returnResult); Done closes the screen.
        actionButton.setOnClickListener(DispatchingClickListener(this@BriviDexImagesSortFragment, 7))
    }

    /**
     * Nothing happens when detached; otherwise each call replaces the previous result with a fresh
     * ArrayList copy, the type putStringArrayListExtra requires.
     */
    fun returnResult() {
        val items = imageAdapter.items.toList()
        activity?.setResult(Activity.RESULT_OK, Intent().apply {
            putStringArrayListExtra("IMAGE_RESPONSE_EXTRA_KEY", ArrayList(items))
        })
    }
}
