/*
 * Shows one venue in an expanded bottom sheet, with a map marker at its coordinates and its name,
 * address, phone number and street direction below. initView reads a VenueModel from the fragment
 * arguments, stores it in mVenueModel, and only then starts the MapView and asks for the map. So
 * onMapReady, which reads that field, runs after it is set. Each lifecycle override passes its
 * event on to the MapView, which needs these calls to work. If the arguments hold no venue, the
 * map is never started and the text views keep their layout defaults.
 */
package app.masa.detail

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.core.os.BundleCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.createmasaone.model.VenueModel
import app.binding.MapDirectionDialogBinding
import app.ui2.BaseBottomSheetFragment
import app.ui.listener.MultiClickListener

class MapDirectionDialogFragment : BaseBottomSheetFragment<MapDirectionDialogBinding>(),
    OnMapReadyCallback {

    /**
     * Set in initView only when the arguments carry a venue. onMapReady reads it, and that
     * callback is only requested after this assignment.
     */
    lateinit var mVenueModel: VenueModel

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): MapDirectionDialogBinding =
        MapDirectionDialogBinding.bind(
            inflater.inflate(
                R.layout.fragment_dialog_map_direction,
                container,
                false
            )
        )

    override fun initView(binding: MapDirectionDialogBinding, savedInstanceState: Bundle?) {
        // Open fully expanded and skip the collapsed state
        val sheetDialog = dialog as BottomSheetDialog
        // With skipCollapsed, a downward drag dismisses the sheet rather than stopping at a
        // collapsed height.
        sheetDialog.behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }

        // Set minimum bottom sheet height
        val screenHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = requireActivity().windowManager.currentWindowMetrics
            val insets = metrics.windowInsets.getInsets(WindowInsets.Type.systemBars())
            metrics.bounds.height() - insets.bottom - insets.top
        } else {
            val view = requireActivity().window.decorView
            val insets = WindowInsetsCompat.toWindowInsetsCompat(view.rootWindowInsets, view)
                .getInsets(WindowInsetsCompat.Type.systemBars())
            resources.displayMetrics.heightPixels - insets.bottom - insets.top
        }
        // Convert dp to pixels
        binding.root.minHeight = screenHeight - resources.getDimensionPixelSize(R.dimen.dp108)


        arguments?.let {
            // BundleCompat covers the API-level differences in reading a Parcelable. A missing key
            // or a different type yields null, and the whole block below is skipped.
            BundleCompat.getParcelable(it, "VENUE_EXTRA_KEY", VenueModel::class.java)
        }?.let {
            this.mVenueModel = it
            //Init Google map
            with(binding.mapView) {
                // MapView must get onCreate before getMapAsync. Passing savedInstanceState
                // restores what onSaveInstanceState stored into it.
                onCreate(savedInstanceState)
                getMapAsync(this@MapDirectionDialogFragment)
            }

            //Venue full-detail address
            val addressData = StringBuilder(mVenueModel.formattedAddress)
            mVenueModel.floorNumber?.let {
                addressData.append(getString(R.string.floor_number_args, mVenueModel.floorNumber))
            }
            mVenueModel.houseNumber?.let {
                addressData.append(getString(R.string.house_number_args, mVenueModel.houseNumber))
            }

            binding.textViewTitle.text = mVenueModel.name
            binding.textViewSummary.text = addressData.toString()

            //Show/Hide Phone Number
            val txtPhoneNumber = mVenueModel.phoneNumber?.let {
                it
            }
            // Without a phone number, both its caption and its value are removed from the layout
            // with GONE.
            if (txtPhoneNumber != null) {
                binding.textViewPhoneNumber.text = mVenueModel.phoneNumber
            } else {
                with(binding) {
                    textViewPhoneNumberCaption.visibility = View.GONE
                    textViewPhoneNumber.visibility = View.GONE
                }
            }

            //Show/hide Street Direction
            val streetDirection = mVenueModel.streetDirection?.let {
                it
            }
            // A missing street direction is hidden in one of two ways, depending on the phone
            // number. If there is no phone either, both views are GONE. If a phone number is
            // shown, they are INVISIBLE, so they keep their space in the layout.
            if (streetDirection != null) {
                binding.textViewStreetDirection.text = mVenueModel.streetDirection
            } else {
                val txtPhoneNumber2 = mVenueModel.phoneNumber?.let {
                    it
                }
                if (txtPhoneNumber2 == null) {
                    with(binding) {
                        textViewStreetDirectionCaption.visibility = View.GONE
                        textViewStreetDirection.visibility = View.GONE
                    }
                } else {
                    with(binding) {
                        textViewStreetDirectionCaption.visibility = View.INVISIBLE
                        textViewStreetDirection.visibility = View.INVISIBLE
                    }
                }
            }

            // The click is handled by the shared MultiClickListener, which gets this fragment and
            // the code 13.
            binding.buttonGetDirection.setOnClickListener(
                MultiClickListener(this@MapDirectionDialogFragment, 13)
            )
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.uiSettings.isIndoorLevelPickerEnabled = false

        //Show venue marker on center of map
        val venueLatLng = LatLng(mVenueModel.latitude, mVenueModel.longitude)
        // moveCamera centres on the venue at once, with no animation, and keeps the current zoom.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(venueLatLng))
        val locationIcon = MarkerOptions().position(venueLatLng)
        googleMap.addMarker(locationIcon)
    }

    override fun onDestroyView() {
        // The MapView is destroyed before super.onDestroyView, while the binding is still
        // available.
        binding!!.mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding!!.mapView.onLowMemory()
    }

    override fun onPause() {
        // Going up the lifecycle, the fragment's super call runs first and the MapView is notified
        // after it.
        super.onPause()
        binding!!.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding!!.mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding!!.mapView.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        binding!!.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding!!.mapView.onStop()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
