/*
 * Fills the first-step form from a loaded MasaModel. On a success it sets the title, category,
 * tags, fixed or online venue, dates, limit and privacy switch, and asks the view model for themes
 * or meeting apps when the form needs them. Observation of the masa data ends on the first call
 * whatever the result, so the form is filled at most once per observation and a non-success result
 * leaves it untouched.
 */
package app.ui.masa

import android.view.View
import app.api.NetworkResult
import databinding.FragmentCreateMasaOneBinding
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment
import java.util.Calendar

class MasaModelBinder(
    private val binding: FragmentCreateMasaOneBinding,
    private val fragment: BriviDexOneFragment,
) : Function1<NetworkResult<*>, Unit> {
    override fun invoke(result: NetworkResult<*>) {
        fragment.apply {
            val i = BriviDexOneFragment.DEFAULT_VALUE

            // Stop observing after the first result
            briviDexViewModel.masa.removeObservers(viewLifecycleOwner)

            with(this@MasaModelBinder.binding) {
                if (result is NetworkResult.SuccessResult<*>) {
                    // The success data is cast to MasaModel; any other payload throws
                    // ClassCastException.
                    val masa = result.data as MasaModel

                    with(masa) {
                        textInputEditTextLabel.setText(title)

                        category?.let {
                            // The category is looked up by id among the categories already loaded.
                            // If none are loaded or no id matches, the spinner stays empty and no
                            // themes are requested. The theme id is stored before loadThemes runs
                            // for the chosen category.
                            briviDexViewModel.categories.value?.firstOrNull { model ->
                                model.id == category!!.id
                            }?.let { model ->
                                with(model) {
                                    spinnerCategory.setText(name, false)
                                    spinnerCategory.tag = this
                                    selectedThemeId = masa.theme?.id

                                    briviDexOneViewModel.loadThemes(id)
                                }
                            }
                        }

                        addTagChips(this@MasaModelBinder.binding, tags) // Tags

                        // A fixed venue takes precedence: the online branch after the elvis runs
                        // only when venueModel is null. When both are null, neither branch changes
                        // the views.
                        venueModel?.let {
                            fragment.venue = venueModel

                            masaSwitchButtonLocation.setSelection(0) // Venue is fixed

                            with(fragment.venue!!) {
                                textViewLocation.text = formattedAddress
                                materialCardViewLocation.visibility = View.VISIBLE

                                buttonLocation.text = getString(R.string.change_location)
                            }
                        } ?: onlineVenueModel?.let {
                            textInputEditTextOnlineMeetingLink.setText(it.url)

                            textInputLayoutOnlineMeetingLink.visibility = View.VISIBLE
                            textInputLayoutOnlineMeetingSpinner.visibility = View.VISIBLE
                            materialCardViewLocation.visibility = View.GONE
                            buttonLocation.visibility = View.GONE

                            selectedMeetingAppId = it.id
                            // When meeting apps are already loaded, the saved id goes straight
                            // into the spinner tag; otherwise a load is requested instead.
                            if (briviDexOneViewModel.meetingAppsLiveData.value is NetworkResult.SuccessResult<*>) {
                                spinnerOnlineMeetingLink.tag = selectedMeetingAppId
                            } else {
                                briviDexOneViewModel.loadMeetingApps()
                            }

                            masaSwitchButtonLocation.setSelection(1) // Venue is online
                        }

                        updateMeetingLinkState()

                        // Dates
                        if (!start.isNullOrBlank() && !end.isNullOrBlank()) {
                            val inputDateParser = isoFormat
                            val startDate = inputDateParser.parse(start!!)
                            val endDate = inputDateParser.parse(end!!)

                            val displayDate = dateFormat

                            val timeDisplay = timeFormat

                            if (startDate != null) {
                                Calendar.getInstance().apply { time = startDate }
                                val vIewStartDate = displayDate.format(startDate.time)
                                textViewStartDate.apply {
                                    text = vIewStartDate
                                    visibility = View.VISIBLE
                                }
                                textViewStartTime.apply {
                                    text = timeDisplay.format(startDate)
                                    visibility = View.VISIBLE
                                }
                            }
                            if (endDate != null) {
                                Calendar.getInstance().apply { time = endDate }
                                val viewEndDate = displayDate.format(endDate.time)
                                textViewEndDate.apply {
                                    text = viewEndDate
                                    visibility = View.VISIBLE
                                }
                                textViewEndTime.apply {
                                    text = timeDisplay.format(endDate)
                                    visibility = View.VISIBLE
                                }
                            }
                            validateDateRange()
                        }

                        // Limit
                        if ((quota ?: 0) > 0) {
                            switchButtonLimit.isChecked = true
                            textInputEditTextLimit.setText(quota.toString())
                        }

                        // Visibility
                        val isSoulVisible = !(isPublic ?: true)
                        switchButtonPrivate.isChecked = isSoulVisible
                    }
                }
            }
        }
    }
}
