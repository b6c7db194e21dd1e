/*
 * Lets the user pick a location on a map, by panning or by choosing an autocomplete suggestion,
 * and shows the resolved address. Typed text asks the activity-scoped view model for predictions,
 * a chosen prediction asks for a place whose coordinates move the camera, and each time the camera
 * stops, its centre is sent for reverse lookup into the address value. The first camera position
 * is a venue from the activity's intent, else the last known device location when coarse location
 * is granted, else a fixed default. The confirm button then passes the resolved address on or
 * finishes the activity.
 */
package com.dralerex.wellemex.ui.brividex.createmasaone.address

import android.Manifest
import app.ui.main.ActionClickListener
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.IntentCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.dralerex.wellemex.R
import app.binding.FragmentMapAddressBinding
import address.lookup.HiltMapAddressBase
import com.dralerex.wellemex.ui.brividex.createmasaone.model.VenueModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

@AndroidEntryPoint
class MapAddressFragment : HiltMapAddressBase<FragmentMapAddressBinding>(), OnMapReadyCallback {

    /**
     * Scoped to the host activity, so address, predictions and place outlive this fragment's view
     * and are shared with other fragments of that activity.
     */
    val viewModel: MapAddressViewModel by activityViewModels()
    /**
     * Fallback centre, used when no venue was passed and location permission is missing or no last
     * known location arrives in time.
     */
    private val defaultLocation = LatLng(41.0254942951137, 28.974246782824682)

    /**
     * Read from the activity intent in initView; when set, resetCamera centres on it in preference
     * to the device's location.
     */
    private var venue: VenueModel? = null

    /**
     * Registered as a property initialiser, so it exists before the fragment is created, as the
     * Activity Result API needs. Only a grant recentres; a refusal leaves the camera as it is.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            resetCamera(true)
        }
    }

    /**
     * Null until onMapReady runs, so moveCamera does nothing before then.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Assigned at the start of initView, before getMapAsync, so resetCamera can use it when called
     * from the map callback.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        this.googleMap?.uiSettings?.isMyLocationButtonEnabled = true
        // When the shared view model already holds an address, the camera is not recentred here.
        if (viewModel.address.value == null) {
            resetCamera(true)
        }
        // Each move start clears every marker and adds one at the centre as it was when the move
        // began; the marker is not updated during the move.
        this.googleMap?.setOnCameraMoveStartedListener {
            googleMap.clear()
            googleMap.addMarker(MarkerOptions().apply {
                position(googleMap.cameraPosition.target)
                icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_maps_marker))
            })
        }
        // Only the resting centre is looked up, once per move rather than on every frame.
        this.googleMap?.setOnCameraIdleListener {
            viewModel.setAddress(googleMap.cameraPosition.target)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentMapAddressBinding =
        FragmentMapAddressBinding.inflate(inflater, container, false)

    override fun initView(binding: FragmentMapAddressBinding, savedInstanceState: Bundle?) {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        // Asks for coarse location each time the view is set up without it.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
        }

        // The cast throws if R.id.map in this layout is not a SupportMapFragment.
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // Does nothing until an address has resolved. Without a venue the activity finishes (the
        // detail step started forwards the result), even when it has no intent.
        binding.button.setOnClickListener {
            viewModel.address.value?.let { address ->
                requireActivity().intent?.let { intent ->
                    if (IntentCompat.getParcelableExtra(intent, "VENUE_EXTRA_KEY", VenueModel::class.java) == null) {
                        // The picked location goes on to the detail step, whose venue result is
                        // forwarded to the screen that opened the map.
                        intent.putExtra("LOCATION_EXTRA_KEY", LocationModel(address))
                        startActivity(Intent(requireActivity(), BriviDexSecondStepActivity::class.java)
                            .putExtra("LOCATION_EXTRA_KEY", LocationModel(address))
                            .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
                    } else {
                        // A venue passed in (a change of venue): the detail step, prefilled from
                        // it, describes the new address; its save sets the venue as the result.
                        ActionClickListener(this, 5).onClick(binding.button)
                        return@setOnClickListener
                    }
                }
                // Reached after the detail step is started, or when the activity has no intent;
                // the venue branch returns before this.
                requireActivity().finish()
            }

        }

        venue = activity?.intent?.let { intent ->
            IntentCompat.getParcelableExtra(intent, "VENUE_EXTRA_KEY", VenueModel::class.java)
        }

        val offset =
            resources.getDimensionPixelSize(R.dimen.maps_search_margin)

        // Kept beside the adapter's strings, so a clicked row's text finds its placeId. Both
        // lists are refilled together.
        val currentPredictions = mutableListOf<AutocompletePrediction>()

        // Size the suggestion popup once the layout has been measured.
        binding.root.post {
            // For example, a root 1800 px tall with a 200 px margin gives a drop-down 1600 px
            // tall.
            binding.searchTextView.dropDownHeight = binding.root.height - offset
        }

        val predictionAdapter = ArrayAdapter(
            requireContext(),
            R.layout.spinner_two_line_text_layout,
            android.R.id.text1,
            ArrayList<String>()
        )

        // Each clear and addAll below then notifies the view at once.
        predictionAdapter.setNotifyOnChange(true)

        binding.searchTextView.let { textView ->
            textView.setAdapter(predictionAdapter)
            textView.setDropDownBackgroundResource(R.drawable.dropdown_bg)
            textView.setOnItemClickListener { parent, _, i, _ ->
                val selected = parent.getItemAtPosition(i)
                // Rows are matched back by their display text, so when two predictions share a
                // text the first one's placeId is used; no match sends no request.
                currentPredictions.firstOrNull {
                    "${it.getPrimaryText(null)} ${it.getSecondaryText(null)}" == selected
                }?.let { viewModel.getPlace(it.placeId) }
            }
        }

        viewModel.predictions.observe(viewLifecycleOwner) { predictions ->
            with(binding.searchTextView) {
                // Replaced in step with the adapter so the click handler's text lookup sees the
                // same rows.
                currentPredictions.clear()
                currentPredictions.addAll(predictions)
                predictionAdapter.clear()
                predictionAdapter.addAll(predictions.map { "${it.getPrimaryText(null)} ${it.getSecondaryText(null)}" })
                // Re-applies the typed text to the new rows; filtering runs asynchronously, so the
                // drop-down is shown after a short delay.
                predictionAdapter.filter.filter(text)
                postDelayed(
                    {
                        showDropDown()
                    }, 300
                )
            }
        }

        viewModel.place.observe(viewLifecycleOwner) { place ->
            if (place == null) {
                // A null place marks the lookup as failed; a place without coordinates leaves the
                // camera unmoved.
                binding.searchTextView.error = "Address not found, please try again!"
            } else {
                place.latLng?.let { moveCamera(it, true) }
            }
        }

        // Shows the first address line, or empty text when the lookup gave no address.
        viewModel.address.observe(viewLifecycleOwner) { address ->
            binding.textViewAddress.text = address?.getAddressLine(0) ?: ""
        }

        binding.searchTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence, i: Int, i1: Int, i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence, i: Int, i1: Int, i2: Int
            ) {
                // isPerformingCompletion is true while a picked suggestion replaces the text, so
                // that change requests no new predictions. Blank text empties the adapter, but
                // currentPredictions keeps its rows until the next result arrives.
                if (!charSequence.isNullOrBlank() && !binding.searchTextView.isPerformingCompletion) {
                    viewModel.getAutocompletePredictions(charSequence.toString())
                } else {
                    predictionAdapter.clear()
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })

        binding.imageButtonResetLocation.setOnClickListener {
            resetCamera(true)
        }
    }

    /**
     * animate only picks the update: true zooms to level 15 on the point, false keeps the current
     * zoom; both are animated.
     */
    fun moveCamera(latLng: LatLng, animate: Boolean) {
        val cameraUpdate = if (animate) {
            CameraUpdateFactory.newLatLngZoom(latLng, 15f)
        } else {
            CameraUpdateFactory.newLatLng(latLng)
        }
        googleMap?.animateCamera(cameraUpdate)
    }

    @SuppressLint("MissingPermission")
    fun resetCamera(animate: Boolean) {
        // Without permission the venue or default is used at once; with it the venue still wins,
        // and the last location is only a fallback before the default.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            moveCamera(venue?.let { LatLng(it.latitude, it.longitude) } ?: defaultLocation, animate)
        } else {
            // Launched in the fragment's lifecycleScope, so the lookup is cancelled when the
            // fragment is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    // Waits at most one second; both a missing location and a timeout give null.
                    val location: Location? = withTimeoutOrNull(1000L) {
                        fusedLocationClient.lastLocation.await()
                    }
                    // For example, with permission, no venue and a null last location, the camera
                    // goes to defaultLocation.
                    val latLng = if (venue != null) {
                        LatLng(venue!!.latitude, venue!!.longitude)
                    } else if (location == null) {
                        defaultLocation
                    } else {
                        LatLng(location.latitude, location.longitude)
                    }
                    // The map is driven on the main thread, hence the switch back from the IO
                    // dispatcher.
                    withContext(Dispatchers.Main) {
                        moveCamera(latLng, animate)
                    }
                } catch (ex: Exception) {
                    // A failure such as a failed location task is only printed and leaves the
                    // camera unmoved.
                    ex.printStackTrace()
                }
            }
        }

    }

    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }
}
