/*
 * Builds the tag-selection screen and connects it to the registration view model. createBinding
 * inflates the layout and looks up each required child view in turn, failing on the first one
 * missing. initView sets up the list with a TagAdapter and observes categories from the
 * activity-scoped RegisterViewModel, so other fragments of the same activity share that state. It
 * then starts loadTags and attaches the continue-button listener. The observer and the click
 * listener receive the same adapter, binding and view-model lazy, so both work on one shared set
 * of objects.
 */
package com.dralerex.wellemex.ui.authentication.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dralerex.wellemex.R
import app.binding.FragmentTagSelectionBinding
import kotlinx.coroutines.launch
import app.auth.register.TagAdapter
import app.auth.register.TagGroupsStateObserver
import app.auth.register.TagOrChatClickListener
import app.auth.register.Hilt_TagSelectionFragment
import app.auth.register.loadTags

class TagSelectionFragment : Hilt_TagSelectionFragment<FragmentTagSelectionBinding>() {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentTagSelectionBinding {
        val view = inflater.inflate(R.layout.fragment_tag_selection, parent, false)
        // resId always holds the last ID looked up, so the exception below names the exact view
        // that was missing.
        var resId: Int
        resId = R.id.buttonContinue
        val buttonContinue = view.findViewById<Button?>(resId)
        if (buttonContinue != null) {
            resId = R.id.cardView
            val cardView = view.findViewById<CardView?>(resId)
            if (cardView != null) {
                resId = R.id.lottieLoadAnimationView
                val lottieLoadAnimationView = view.findViewById<LottieAnimationView?>(resId)
                if (lottieLoadAnimationView != null) {
                    resId = R.id.progressIndicator
                    val progressIndicator = view.findViewById<CircularProgressIndicator?>(resId)
                    if (progressIndicator != null) {
                        resId = R.id.recyclerView
                        val recyclerView = view.findViewById<RecyclerView?>(resId)
                        if (recyclerView != null) {
                            // The root is cast to LinearLayout, so a layout whose root is another
                            // view type fails here with ClassCastException.
                            return FragmentTagSelectionBinding(view as LinearLayout, buttonContinue, cardView, lottieLoadAnimationView, progressIndicator, recyclerView)
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if progressIndicator is absent,
        // resId is still R.id.progressIndicator and the message shows its resource name.
        throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId))

    }
    override fun initView(binding: FragmentTagSelectionBinding, savedInstanceState: Bundle?) {
        // activityViewModels scopes the instance to the host activity. The lazy itself is passed
        // on below, so the observer and the listener resolve that same instance.
        val registerViewModelLazy = activityViewModels<RegisterViewModel>()
        val registerViewModel: RegisterViewModel by registerViewModelLazy
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = TagAdapter()
        // Using viewLifecycleOwner stops delivery once this fragment's view is destroyed, even if
        // the fragment itself lives on.
        registerViewModel.categories.observe(this.viewLifecycleOwner, Observer(TagGroupsStateObserver(binding, adapter, this, registerViewModelLazy)))
        // Launched in viewModelScope, so the load is not cancelled when this view goes away. Any
        // result is read through the categories observation registered above.
        registerViewModel.viewModelScope.launch { registerViewModel.loadTags() }
        binding.buttonContinue.setOnClickListener(TagOrChatClickListener(adapter, this, registerViewModelLazy, binding, 0))
    }
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
