/*
 * Shows a screen for editing the user's interests. createBinding inflates the layout and checks
 * each required child view. onCreate then sets up the toolbar, a vertical tag list and the save
 * button before subscribing to the view model. UI state reaches InterestsStateRenderer through
 * stateLiveData, and one-shot effects reach InterestsEffectHandler through events. Both observers
 * are registered before InterestsInitCoroutine is launched for the first load.
 */
package com.dralerex.wellemex.ui.profile.updateinterests

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.auth.register.TagAdapter
import app.binding.ProfileUpdateInterestsBinding
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.ProgressButton
import com.dralerex.wellemex.ui.custom.StateLayout
import app.ui.listener.MultiClickListener
import settings.BaseBindingActivity
import profile.interests.InterestsEffectHandler
import profile.interests.InterestsInitCoroutine
import profile.interests.InterestsStateRenderer

class ProfileUpdateInterestsActivity : BaseBindingActivity<ProfileUpdateInterestsBinding>() {
    val viewModel by viewModels<ProfileUpdateInterestsViewModel>()

    companion object {
        const val UNSET_INDEX = 0
    }

    /**
     * Views are checked in this fixed order: buttonSave, frameLayout, recyclerView, stateLayout,
     * toolbar. id is moved to each view just before its lookup, so a null result falls through
     * with id naming that view. For example, if stateLayout is missing, id is R.id.stateLayout and
     * the error names it. frameLayout is only checked for presence and is not passed to the
     * binding.
     */
    override fun createBinding(): ProfileUpdateInterestsBinding {
        val view = layoutInflater.inflate(R.layout.activity_profile_interests, null, false)
        // Tracks the view that is checked, for the error message
        var id = R.id.buttonSave
        val buttonSave = ViewBindings.findChildViewById<ProgressButton>(view, R.id.buttonSave)
        if (buttonSave != null) {
            id = R.id.frameLayout
            if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.frameLayout) != null) {
                id = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                if (recyclerView != null) {
                    id = R.id.stateLayout
                    val stateLayout = ViewBindings.findChildViewById<StateLayout>(view, R.id.stateLayout)
                    if (stateLayout != null) {
                        id = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                        if (toolbar != null) {
                            // The root is cast to LinearLayout, so a layout with a different root
                            // type throws ClassCastException here.
                            return ProfileUpdateInterestsBinding(
                                view as LinearLayout, buttonSave, recyclerView, stateLayout, toolbar
                            )
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = getString(R.string.your_interests)

        // Making the toolbar the support action bar lets the title set above and the home-as-up
        // arrow appear on it.
        setSupportActionBar((binding as ProfileUpdateInterestsBinding).toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        (binding as ProfileUpdateInterestsBinding).recyclerView.layoutManager =
            LinearLayoutManager(this@ProfileUpdateInterestsActivity)
        (binding as ProfileUpdateInterestsBinding).recyclerView.adapter = TagAdapter()

        (binding as ProfileUpdateInterestsBinding).buttonSave.setOnClickListener(
            MultiClickListener(this, 22)
        )

        // The renderer receives each new UI state while this activity is at least started.
        viewModel.stateLiveData.observe(this@ProfileUpdateInterestsActivity, InterestsStateRenderer(this))
        viewModel.events.observe(this@ProfileUpdateInterestsActivity, InterestsEffectHandler(this))
        // Launched only after both observers are attached.
        viewModel.launch(InterestsInitCoroutine(viewModel))
    }
}
