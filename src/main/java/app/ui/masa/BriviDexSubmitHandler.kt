/*
 * Runs when a result arrives and, if that result is true, reads every field of the create-masa
 * form from the binding. It builds a request by copying the view model's current masa model with
 * those values, validates it, and then either posts it or shows the errors. The fragment supplies
 * the venue for the first location mode, the URL pattern, the object mapper, the dates and both
 * view models. savedFlag is shared with the caller and is set to true only when the request is
 * posted. Errors are kept in insertion order, and a null message flags a field without any text.
 */
package app.ui.masa

import androidx.core.view.children
import databinding.FragmentCreateMasaOneBinding
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment
import com.dralerex.wellemex.ui.brividex.createmasaone.showValidationErrors
import com.dralerex.wellemex.ui.brividex.createmasaone.model.CategoryModel
import com.dralerex.wellemex.ui.brividex.createmasaone.model.OnlineVenueModel
import com.dralerex.wellemex.ui.brividex.createmasaone.model.ThemeModel
import kotlin.jvm.internal.Ref

class BriviDexSubmitHandler(
    private val binding: FragmentCreateMasaOneBinding,
    private val fragment: BriviDexOneFragment,
    private val savedFlag: Ref.BooleanRef
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // The result is cast to Boolean; false ends the call with nothing read and nothing posted.
        if (result as Boolean) {
            val title = binding.textInputEditTextLabel.text?.toString() ?: ""
            // The spinners carry their picked models in tag, set by the item click listeners; with
            // no pick the tag is null, which later flags CATEGORY or THEME.
            val category = binding.spinnerCategory.tag as CategoryModel?
            val theme = binding.spinnerTheme.tag as ThemeModel?
            val tags = binding.chipGroup.children
                .map(ChipTextExtractor)
                .toList()

            // Index 0 takes the fragment's venue as is. Any other index builds an online venue
            // only when three things hold: the link text is non-blank, the meeting app id in the
            // spinner tag is non-blank, and the whole link matches urlRegex. Otherwise venue is
            // null and LOCATION is flagged.
            val venue = when (binding.masaSwitchButtonLocation.selectedItemIndex) {
                0 -> fragment.venue
                else -> {
                    val currentVenueId = binding.spinnerOnlineMeetingLink.tag as String?
                    if (binding.textInputEditTextOnlineMeetingLink.text?.isNotBlank() == true &&
                        currentVenueId?.isNotBlank() == true &&
                        fragment.urlRegex.matches(binding.textInputEditTextOnlineMeetingLink.text.toString())
                    ) {
                        OnlineVenueModel(
                            url = binding.textInputEditTextOnlineMeetingLink.text.toString(),
                            appName = "",
                            id = currentVenueId
                        )
                    } else {
                        null
                    }
                }
            }

            // The request stores the venue as a string map, so the venue object goes through the
            // object mapper; a null venue stays null.
            @Suppress("UNCHECKED_CAST")
            val venueData = venue?.let { fragment.objectMapper.convertValue(it, Map::class.java) as Map<String, String>? }

            // Limit on with text parses it, and text that is no Int gives 0. Limit off gives null.
            // Limit on but blank gives 0, which fails the LIMIT check.
            val quota = when {
                binding.switchButtonLimit.isChecked &&
                    binding.textInputEditTextLimit.text?.isNotBlank() == true -> binding.textInputEditTextLimit.text?.toString()?.toIntOrNull() ?: 0
                !binding.switchButtonLimit.isChecked -> null
                else -> 0
            }

            // copy replaces only the listed fields and keeps every other field of the view model's
            // model; isPublic is the inverse of the private switch.
            val req = fragment.briviDexViewModel
                .getMasaModel()
                .copy(
                    title = title,
                    category = category,
                    theme = theme,
                    tags = tags,
                    venue = venueData,
                    start = fragment.startDateTime,
                    end = fragment.endDateTime,
                    quota = quota,
                    isPublic = !binding.switchButtonPrivate.isChecked
                )

            // the view model is obtained before the checks below run
            fragment.briviDexOneViewModel
            val context = fragment.requireContext()
            val errors = LinkedHashMap<MasaField, String?>()
            // A null title counts as length 0. Example: "ab" has length 2 and gets the limit
            // message, while "" gets a null message.
            val titleLength = req.title?.length ?: 0
            if (titleLength == 0) {
                errors[MasaField.LABEL] = null
            } else if (titleLength < 3 || titleLength > 80) {
                errors[MasaField.LABEL] = context.getString(R.string.label_limit_error)
            }
            // Eight tags pass; nine or more flag TAG.
            if ((req.tags?.size ?: 0) > 8) {
                errors[MasaField.TAG] = context.getString(R.string.tag_max_limit_error)
            }
            if (req.category == null) {
                errors[MasaField.CATEGORY] = null
            }
            if (req.theme == null) {
                errors[MasaField.THEME] = null
            }
            if (req.venue == null) {
                errors[MasaField.LOCATION] = null
            }
            val quotaValue = req.quota
            // A null quota, with the limit switch off, passes; a typed negative value such as -5
            // fails here as well.
            if (quotaValue != null && quotaValue <= 0) {
                errors[MasaField.LIMIT] = null
            }
            // Start and end are only checked for being set; their order is not compared here.
            if (req.start.isNullOrEmpty()) {
                errors[MasaField.START_DATE] = null
            }
            if (req.end.isNullOrEmpty()) {
                errors[MasaField.END_DATE] = null
            }

            // savedFlag is set before postMasa is called, so it is already true while the post
            // runs.
            if (errors.isEmpty()) {
                savedFlag.element = true
                fragment.briviDexViewModel.postMasa(req)
            } else {
                fragment.showValidationErrors(errors)
            }
        }
    }
}
