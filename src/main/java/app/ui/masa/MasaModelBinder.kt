package app.ui.masa

import android.view.View
import app.api.NetworkResult
import app.binding.BriviDexBinding
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment
import java.util.Calendar

/**
 * Fills the creation form from a loaded masa. Any other result only detaches the observer.
 */
class MasaModelBinder(
    private val binding: BriviDexBinding,
    private val fragment: BriviDexOneFragment,
) : Function1<NetworkResult<*>, Unit> {
    override fun invoke(result: NetworkResult<*>) {
        fragment.apply {
            val i = BriviDexOneFragment.DEFAULT_VALUE

            // Stop observing after the first result
            sharedViewModel.masa.removeObservers(viewLifecycleOwner)

            with(binding) {
                if (result is NetworkResult.SuccessResult<*>) {
                    // This assumes success data here is always a MasaModel; anything else throws
                    // ClassCastException.
                    val masa = result.data as MasaModel

                    with(masa) {
                        masaTitle.setText(title)

                        category?.let {
                            // The category is shown only if its id is in the already loaded
                            // categories; if the list is not loaded or lacks the id, the category
                            // and themes stay unset.
                            sharedViewModel.categories.value?.firstOrNull { model ->
                                model.id == category!!.id
                            }?.let { model ->
                                with(model) {
                                    masaCategory.setText(name, false)
                                    masaCategory.tag = this
                                    // Set before fetchThemes is called, so it is already in place
                                    // when the themes arrive.
                                    selectedThemeId = masa.theme?.id

                                    viewModel.fetchThemes(id)
                                }
                            }
                        }

                        setTags(binding, tags) // Tags

                        // A fixed venue wins; the online venue is used only when venueModel is
                        // null.
                        venueModel?.let {
                            fixedVenueModel = venueModel

                            swVenue.setSelection(0) // Venue is fixed

                            with(fixedVenueModel!!) {
                                textViewLocation.text = formattedAddress
                                rlFixedVenue.visibility = View.VISIBLE

                                (viewBinding!! as BriviDexBinding).btnPickOnMap.text = getString(R.string.change_location)
                            }
                        } ?: onlineVenueModel?.let {
                            masaOnlineAppUrl.setText(it.url)

                            llOnlineApp.visibility = View.VISIBLE
                            onlineAppsLayout.visibility = View.VISIBLE
                            rlFixedVenue.visibility = View.GONE
                            btnPickOnMap.visibility = View.GONE

                            selOnlineVenue = it.id
                            // If meeting apps are already loaded, the id is kept in the spinner
                            // tag; otherwise a fetch starts and the tag is not set here.
                            if (viewModel.meetingApps.value is NetworkResult.SuccessResult<*>) {
                                spnOnlineApps.tag = selOnlineVenue
                            } else {
                                viewModel.fetchMeetingApps()
                            }

                            swVenue.setSelection(1) // Venue is online
                        }

                        // Runs after either branch so the views match the switch position, and
                        // also runs when neither venue exists.
                        toggleVenueViews()

                        // Dates
                        if (!start.isNullOrBlank() && !end.isNullOrBlank()) {
                            val inputDateParser = serverDateFormat
                            val startDate = inputDateParser.parse(start!!)
                            val endDate = inputDateParser.parse(end!!)

                            val displayDate = dateFormat

                            val timeDisplay = timeFormat

                            // Each side is handled on its own; a null parse leaves that date and
                            // time untouched.
                            if (startDate != null) {
                                Calendar.getInstance().apply { time = startDate }
                                val vIewStartDate = displayDate.format(startDate.time)
                                masaStartDate.apply {
                                    text = vIewStartDate
                                    visibility = View.VISIBLE
                                }
                                masaStartTime.apply {
                                    text = timeDisplay.format(startDate)
                                    visibility = View.VISIBLE
                                }
                            }
                            if (endDate != null) {
                                Calendar.getInstance().apply { time = endDate }
                                val viewEndDate = displayDate.format(endDate.time)
                                masaEndDate.apply {
                                    text = viewEndDate
                                    visibility = View.VISIBLE
                                }
                                masaEndTime.apply {
                                    text = timeDisplay.format(endDate)
                                    visibility = View.VISIBLE
                                }
                            }
                            toggleDateViews()

                            // Limit
                            if ((quota ?: 0) > 0) {
                                masaLimitSwitch.isChecked = true
                                masaLimit.setText(quota.toString())
                            }

                            // Visibility
                            val isSoulVisible = !(isPublic ?: true)
                            masaVisibilityPrivateRadio.isChecked = isSoulVisible
                        }
                    }
                }
            }
        }
    }
}
