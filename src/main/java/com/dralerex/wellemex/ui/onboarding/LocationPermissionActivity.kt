/*
 * Shows a location permission prompt during onboarding. Allow requests coarse and fine location
 * together through the activity result API and hands the outcome to PermissionResultCallback with
 * code 12. Pass closes the screen without asking.
 */
package com.dralerex.wellemex.ui.onboarding

import android.Manifest
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import app.ui2.BaseActivity
import callbacks.PermissionResultCallback
import app.binding.ActivityLocationPermissionBinding

class LocationPermissionActivity : BaseActivity<ActivityLocationPermissionBinding>() {

    override fun createBinding() =
        ActivityLocationPermissionBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(viewBinding.toolbar)
        // The title is blanked so the toolbar shows only the up arrow.
        supportActionBar?.apply {
            title = ""
            setDisplayHomeAsUpEnabled(true)
        }

        // Registration has to happen here in onCreate, because the activity result API needs
        // launchers registered before the activity is started; the Allow button reuses this
        // launcher on every click.
        val stateLincher =
            registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions(),
                PermissionResultCallback(this, 12)
            )

        with(viewBinding) {
            buttonAllow.setOnClickListener {
                stateLincher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                )
            }

            buttonPass.setOnClickListener {
                finish()
            }
        }
    }
}
