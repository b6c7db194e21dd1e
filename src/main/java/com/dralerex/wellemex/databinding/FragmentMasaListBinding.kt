/*
 * Gives typed access to the views of the masa list fragment's layout. Both inflate overloads
 * produce the root view and pass it to bind. bind looks up every child by id and fails at once if
 * one is absent. The binding then only hands out those references, and getRoot returns the outer
 * LinearLayout.
 */
package com.dralerex.wellemex.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.dralerex.wellemex.R

/**
 * Binding for fragment_masa_list: toolbar, quick filter chips, the masa list, its loading animation and the empty-list view with its list-all button.
 */
class FragmentMasaListBinding(
    private val rootView: LinearLayout,
    @JvmField val buttonListAll: Button,
    @JvmField val linearLayoutEmptyList: LinearLayout,
    @JvmField val lottieLoadAnimationView: LottieAnimationView,
    @JvmField val recyclerViewFilter: RecyclerView,
    @JvmField val recyclerViewMasaList: RecyclerView,
    @JvmField val toolbar: Toolbar,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMasaListBinding {
            // The layout is inflated without attaching, even when attachToParent is true, so the
            // returned view is the layout's own root and not the parent. It is added by hand
            // below.
            val view = inflater.inflate(R.layout.fragment_masa_list, parent, false)
            if (attachToParent) {
                // With a null parent nothing is added, whatever attachToParent says.
                parent?.addView(view)
            }
            return bind(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentMasaListBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): FragmentMasaListBinding {
            // The first id not found ends bind with a NullPointerException naming that resource,
            // so a layout that drops one of these views fails here rather than at first use.
            val buttonListAll = ViewBindings.findChildViewById<Button>(view, R.id.buttonListAll) ?: throw missing(view, R.id.buttonListAll)
            val linearLayoutEmptyList = ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayoutEmptyList) ?: throw missing(view, R.id.linearLayoutEmptyList)
            val lottieLoadAnimationView = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottieLoadAnimationView) ?: throw missing(view, R.id.lottieLoadAnimationView)
            val recyclerViewFilter = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerViewFilter) ?: throw missing(view, R.id.recyclerViewFilter)
            val recyclerViewMasaList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerViewMasaList) ?: throw missing(view, R.id.recyclerViewMasaList)
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar) ?: throw missing(view, R.id.toolbar)
            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return FragmentMasaListBinding(view as LinearLayout, buttonListAll, linearLayoutEmptyList, lottieLoadAnimationView, recyclerViewFilter, recyclerViewMasaList, toolbar)
        }

        /**
         * Returns, rather than throws, the exception so each lookup can throw it after the elvis
         * operator; getResourceName gives the full package:type/entry name of the id.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
