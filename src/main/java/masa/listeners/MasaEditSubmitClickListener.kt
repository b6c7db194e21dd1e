/*
 * Action 0 reads the masa edit form and the activity's state into a copy of the view model's masa
 * model, then runs every check against that model. Each failing field adds one entry to a map, and
 * any entry at all stops posting. Any other action just finishes the activity.
 */
package masa.listeners

import android.view.View
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.BriviDexViewModel
import com.dralerex.wellemex.ui.brividex.createmasaone.model.CategoryModel
import com.dralerex.wellemex.ui.brividex.createmasaone.model.OnlineVenueModel
import com.dralerex.wellemex.ui.brividex.createmasaone.model.ThemeModel
import com.dralerex.wellemex.ui.masa.edit.MasaEditActivity

class MasaEditSubmitClickListener(
        private val activity: MasaEditActivity,
        private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> with(activity) {
                val dialogBinding = viewBinding
                // A null text becomes an empty title, which validation reports as a missing label.
                val title = dialogBinding.editText2.text?.toString() ?: ""
                // The dropdowns keep their chosen models in the view tag; with no selection the
                // value is null and is reported as missing.
                val category = dialogBinding.dropdown1.tag as CategoryModel?
                val theme = dialogBinding.dropdown3.tag as ThemeModel?
                val venue: Any? = if (dialogBinding.secondaryButton.visibility == View.VISIBLE) {
                    venueModel
                } else {
                    val tag = dialogBinding.dropdown2.tag as String?
                    val linkText = dialogBinding.editText5.text

                    if (linkText != null && !linkText.isBlank() && tag != null && !tag.isBlank()) {
                        if (urlPattern.matches(viewBinding.editText5.text.toString())) {
                            OnlineVenueModel(url = viewBinding.editText5.text.toString(),
                                    appName = "", id = tag)
                        } else null
                    } else null
                }
                // Either venue type is stored in the model as a plain map produced by the object
                // mapper.
                val venueMap = if (venue != null) {
                    @Suppress("UNCHECKED_CAST")
                    (mObjectMapper.convertValue(venue, Map::class.java) as Map<String, Any?>)
                } else null

                // A limit of null means the switch is off and there is no quota; with the switch
                // on, "25" gives 25.
                val limit = if (dialogBinding.switch2.isChecked) {
                    val editText = dialogBinding.editText3
                    val limitText = editText.text
                    // An empty limit with the switch on becomes 0, which then fails the quota
                    // check below. Text that does not parse as an Int becomes 0 as well.
                    if (limitText == null || limitText.isBlank()) 0 else editText.text?.toString()?.toIntOrNull() ?: 0
                } else null

                // Every field below is written onto this copy, and the copy is what gets posted.
                val masaModel = viewModel.getMasaModel().copy()
                masaModel.title = title
                masaModel.category = category
                masaModel.theme = theme
                masaModel.venue = venueMap
                masaModel.start = activity.startDateValue
                masaModel.end = activity.endDateValue
                masaModel.quota = limit
                // The switch marks the event as private, so checked means isPublic is false.
                masaModel.isPublic = !dialogBinding.switch1.isChecked
                // The trailing empty item is the "add photo" button, not a photo.
                val images = ArrayList(mediaAdapter.items.filterNotNull())
                val description = dialogBinding.editText4.text?.toString() ?: ""
                val guestsView = dialogBinding.guestsView
                val guests = guestsView.getDataList()

                masaModel.media = images
                masaModel.description = description
                masaModel.guests = guests

                if (!activity.hasAttendees) {
                    val priceLayout = dialogBinding.inputLayout5
                    if (priceLayout.visibility == View.VISIBLE) {
                        val feeText = dialogBinding.editText1.text
                        val fee = if (feeText == null || feeText.isBlank()) null
                        else dialogBinding.editText1.text.toString().toDouble()
                        val payment = masaModel.payment
                        payment?.fee = fee
                    }
                }

                // The guests view hands out its list only while its switch is on.
                val mapValidSwitch = guestsView.getDataList() != null

                viewModel.run {
                    // Collect validation errors per field; an empty map means the form is valid
                    val state = mutableMapOf<BriviDexViewModel.MasaField, String?>()
                    // An empty title counts as missing; a length outside 3 to 80 gets the limit
                    // message. For example, "Hi" (2) fails and "Hiking" (6) passes.
                    if ((masaModel.title?.length ?: 0) == 0) {
                        state[BriviDexViewModel.MasaField.LABEL] = null
                    } else if ((masaModel.title?.length ?: 0) < 3 || (masaModel.title?.length
                                    ?: 0) > 80
                    ) {
                        state[BriviDexViewModel.MasaField.LABEL] = getString(R.string.label_limit_error)
                    }
                    // Tags are not read from the form; they keep what the copied model held, and
                    // more than 8 is an error.
                    if ((masaModel.tags?.size ?: 0) > 8) {
                        state[BriviDexViewModel.MasaField.TAG] = getString(R.string.tag_max_limit_error)
                    }
                    if (masaModel.category == null) {
                        state[BriviDexViewModel.MasaField.CATEGORY] = null
                    }
                    if (masaModel.theme == null) {
                        state[BriviDexViewModel.MasaField.THEME] = null
                    }
                    if (masaModel.venue == null) {
                        state[BriviDexViewModel.MasaField.LOCATION] = null
                    }

                    // Only an enabled limit is checked. Null passes, while 0 (including blank or
                    // unparsable text) and negative values fail.
                    val quota = masaModel.quota
                    if (quota != null && quota <= 0) {
                        state[BriviDexViewModel.MasaField.LIMIT] = null
                    }
                    if (masaModel.start.isNullOrEmpty()) {
                        state[BriviDexViewModel.MasaField.START_DATE] = null
                    }
                    if (masaModel.end.isNullOrEmpty()) {
                        state[BriviDexViewModel.MasaField.END_DATE] = null
                    }
                    if (masaModel.media.isNullOrEmpty()) {
                        state[BriviDexViewModel.MasaField.MEDIA] = null
                    }
                    if (masaModel.description.isNullOrEmpty()) {
                        state[BriviDexViewModel.MasaField.DESCRIPTION] = null
                    }
                    // An empty guest list is an error only when mapValidSwitch shows that the
                    // guests switch is on.
                    if (masaModel.guests.isNullOrEmpty() && mapValidSwitch) {
                        state[BriviDexViewModel.MasaField.GUESTS] = null
                    }
                    // Payment type 0 needs a positive fee, and a null fee counts as 0.0. The !!
                    // holds because type 0 could only be read from a non-null payment.
                    val isFeeType = masaModel.payment?.type == 0
                    if (isFeeType) {
                        if ((masaModel.payment!!.fee ?: 0.0) <= 0.0) {
                            state[BriviDexViewModel.MasaField.FEE] = null
                        }
                    }
                    // Only a model with no errors is posted; otherwise the whole map goes to
                    // showFieldErrors.
                    if (state.isEmpty()) {
                        viewModel.postMasa(masaModel)
                    } else {
                        showFieldErrors(state)
                    }
                }
            }
            else -> {
                activity.finish()
            }
        }
    }
}
