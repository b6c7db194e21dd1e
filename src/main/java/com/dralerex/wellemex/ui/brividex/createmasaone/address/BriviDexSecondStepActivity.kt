/*
 * Builds its view binding by hand and hosts the venue detail form in a fragment container.
 * onCreate runs in a set order: the toolbar from the binding becomes the action bar, the intent's
 * location is written into the shared view model, and only then is the form fragment added.
 */
package com.dralerex.wellemex.ui.brividex.createmasaone.address

import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.IntentCompat
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.ToolbarOnlyBinding
import app.input.BaseActivity
import com.dralerex.wellemex.R

/**
 * Second step of picking a new venue: the detail form (name, phone, house and floor number,
 * directions) for the location chosen on the map, which arrives as a LocationModel under
 * "LOCATION_EXTRA_KEY". The form's save sets the venue as this activity's result; the map screen
 * starts this step with its result forwarded, so the venue reaches the screen that opened the map.
 */
class BriviDexSecondStepActivity : BaseActivity<ViewBinding>() {

    private val viewModel: MapAddressViewModel by viewModels()

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_brividex_second_step, null, false)
        // Tracks which view is being checked, so the exception names the fragment container when
        // it is absent and the toolbar otherwise.
        var missingId = R.id.fragment_container
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fragment_container) != null) {
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            if (toolbar != null) {
                // Only the toolbar is kept; the container is only checked here and is found by id
                // later.
                return ToolbarOnlyBinding(view as LinearLayout, toolbar)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast holds because createBinding returns nothing else.
        setSupportActionBar((viewBinding as ToolbarOnlyBinding).toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The detail form reads the address from the activity-scoped view model, as it does after
        // the map step; without a location there is nothing to describe.
        val location = IntentCompat.getParcelableExtra(intent, "LOCATION_EXTRA_KEY", LocationModel::class.java)
        if (location == null) {
            // Finishing without setResult gives the opener RESULT_CANCELED.
            finish()
            return
        }
        // An address already in the view model, as after a configuration change, is kept instead
        // of the intent's.
        if (viewModel.address.value == null) {
            viewModel.mutableAddress.value = location.address
        }
        // On recreation the fragment manager restores the form itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, MapAddressDetailFragment())
                .commit()
        }
    }
}
