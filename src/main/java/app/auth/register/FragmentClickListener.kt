/*
 * Handles three kinds of click chosen by kind, and each kind casts the four captured values to
 * different types. Kind 0 checks the register form field by field and shows the first error found;
 * if every check passes, it builds a register request and observes its result through
 * RegisterStateHandler. Kind 1 turns the filter dialog's checked items into query parameters
 * layered over the current link uri and posts that uri through the CommunicationViewModel. Any
 * other kind posts a filter covering one whole day. The view model is read from viewModelDelegate
 * only when it is needed, so the lazy is forced on first use.
 */
package app.auth.register

import android.Manifest
import android.app.Dialog
import android.net.Uri
import android.util.Patterns
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import app.binding.FormScreenBinding
import app.dialog.DialogHelper
import app.filter.FilterDialogArgs
import app.filter.MultiChoiceAdapter
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.register.RegisterFragment
import com.dralerex.wellemex.ui.authentication.register.RegisterRequestModel
import com.dralerex.wellemex.ui.authentication.register.RegisterViewModel
import com.dralerex.wellemex.ui.common.CommunicationViewModel
import com.dralerex.wellemex.ui.masa.list.CityFilterModel
import com.dralerex.wellemex.ui.masa.list.DateFilterItemModel
import com.dralerex.wellemex.ui.masa.list.DateFilterModel
import com.dralerex.wellemex.ui.masa.list.FilterItemModel
import com.dralerex.wellemex.ui.masa.list.FilterModel
import com.dralerex.wellemex.ui.masa.list.PriceFilterItemModel
import com.dralerex.wellemex.ui.masa.list.PriceFilterModel
import com.dralerex.wellemex.ui.masa.list.TagFilterModel
import com.dralerex.wellemex.ui.masa.list.filter.FilterDialogFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * Values whose types differ from what the branch for kind expects make the casts in onClick throw
 * ClassCastException; the Lazy casts are unchecked and fail only when the value is used.
 */
class FragmentClickListener(
    val captured1: Any,
    val captured2: Any,
    val captured3: Any,
    val captured4: Any,
    val viewModelDelegate: kotlin.Lazy<*>,
    val kind: Int
): View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Register form submit: validate the fields, then send the register request
            0 -> {
                val binding = captured1 as FormScreenBinding
                val errorText = captured2 as String
                val fragment = captured3 as RegisterFragment
                val businessTypeSwitch = captured4 as List<String>
                with(binding) {
                    val email = firstInput.text
                    val emailRepeat = secondInput.text
                    // Switch index 1 is the non-personal option in the request built below; each
                    // check in this first group returns at once, so a click shows at most one of
                    // these errors.
                    if (switchButton.selectedItemIndex == 1) {
                        if (firstDropdown.text.isNullOrEmpty()) {
                            firstLayout.apply {
                                this.isErrorEnabled = true
                                this.error = errorText
                            }
                            return
                        }
                    }
                    val accountNo = thirdInput.text
                    // Required for both switch options; as in the checks around it, the error goes
                    // on the layout numbered one higher than the input.
                    if (accountNo.isNullOrEmpty()) {
                        fourthLayout.apply {
                            this.isErrorEnabled = true
                            this.error = errorText
                        }
                        return
                    }
                    // Two more fields are required only for index 1; both are sent in the request,
                    // and index 0 sends empty strings in their place.
                    if (switchButton.selectedItemIndex == 1) {
                        if (eighthInput.text.isNullOrEmpty()) {
                            ninthLayout.apply {
                                this.isErrorEnabled = true
                                this.error = errorText
                            }
                            return
                        }
                        if (seventhInput.text.isNullOrEmpty()) {
                            eighthLayout.apply {
                                isErrorEnabled = true
                                error = errorText
                            }
                            return
                        }
                    }
                    // From here an else-if chain sets the error of only the first failing check;
                    // unlike the checks above, it does not set isErrorEnabled, and errors already
                    // shown on other layouts are not cleared here.
                    if (email.isNullOrEmpty()) {
                        secondLayout.error = errorText
                    } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        secondLayout.error = fragment.getString(R.string.invalid_e_mail)
                    } else if (email.toString() != emailRepeat.toString()) {
                        thirdLayout.error = fragment.getString(R.string.e_mail_does_not_match)
                    } else if (sixthInput.text.isNullOrEmpty()) {
                        seventhLayout.error = errorText
                    } else if (sixthInput.text.toString().replace(" ", "").length < 10) {
                        seventhLayout.error = fragment.getString(R.string.invalid_e_phone)
                    } else if (fourthInput.text.isNullOrEmpty()) {
                        fifthLayout.error = errorText
                    } else if (!fragment.passwordPattern.matcher(fourthInput.text).matches()) {
                        fifthLayout.error = fragment.getString(R.string.weak_password)
                    } else if (
                        fourthInput.text.toString() != fifthInput.text.toString()
                    ) {
                        sixthLayout.error = fragment.getString(R.string.passwords_not_match)
                    }else if(!secondCheckBox.isChecked){
                        DialogHelper.showSimpleErrorDialog(
                            fragment.requireContext(),
                            fragment.getString(R.string.accept_register_policy),
                            fragment.getString(R.string.warning)
                        )
                    } else {

                        val phoneEditTextValue = sixthInput.text
                        // The number sent is thirdLabel's text followed by the input with spaces
                        // removed, e.g. label "+90" and input "555 123 45 67" give
                        // "+905551234567".
                        val phoneField = thirdLabel.text.toString() + sixthInput.text.toString().replace(" ","")

                        // Switch index 0 gives "personal"; otherwise the dropdown text is looked
                        // up in businessTypeSwitch, where index 0 gives "private_company" and any
                        // other result, including -1 for text not in the list, gives
                        // "limited_or_joint_stock_company".
                        val requestModel = RegisterRequestModel(
                            if (switchButton.selectedItemIndex == 0) "personal"
                            else if (businessTypeSwitch.indexOf(firstDropdown.text.toString()) == 0) {
                                "private_company"
                            } else {
                                "limited_or_joint_stock_company"
                            },
                            if (switchButton.selectedItemIndex == 1) eighthInput.text.toString() else "",
                            if (switchButton.selectedItemIndex == 1) {
                                seventhInput.text.toString()
                            } else "",
                            thirdInput.text.toString(),
                            phoneField,
                            fourthInput.text.toString(),
                            email.toString(),
                            true,
                            firstCheckBox.isChecked
                        )

                        // Stored on the fragment before the request starts, so it is already set
                        // when any result is delivered.
                        fragment.accountType = requestModel.memberType

                        val registerViewModel = viewModelDelegate.value as RegisterViewModel
                        // The flow runs on the IO dispatcher and is delivered on the main thread;
                        // observing with viewLifecycleOwner ends the observation when the
                        // fragment's view is destroyed. Each click that passes validation starts a
                        // new request with a new observer.
                        registerViewModel.registerRepository.register(requestModel)
                            .flowOn(Dispatchers.IO)
                            .asLiveData(Dispatchers.Main)
                            .observe(
                                fragment.viewLifecycleOwner,
                                Observer(
                                    RegisterStateHandler(
                                        binding,
                                        phoneEditTextValue,
                                        fragment = fragment
                                    )
                                )
                            )
                    }
                }
            }
            // Apply the selected filter items to the link uri
            1 -> {
                val fragment = captured1 as FilterDialogFragment
                val locationPermissionRequest = captured2 as ActivityResultLauncher<Array<String>>
                val filterDialogAdapter = captured3 as MultiChoiceAdapter
                val argsDelegate = captured4 as Lazy<FilterDialogArgs>
                val args by argsDelegate

                // Positions of the checked adapter items in adapter order, passed to pickByIndices
                // with the filter model's items.
                var indices = arrayListOf<Number>()

                // The distance filter needs both location permissions
                if (fragment.distanceFilter &&
                    !(
                        ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == 0 &&
                        ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == 0)
                    ) {
                    // Without both permissions, the request is launched and the click ends here,
                    // with nothing posted and the dialog left open.
                    locationPermissionRequest.launch(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                    )

                    return
                }

                filterDialogAdapter.items.forEachIndexed { index, item ->
                    if (item.isChecked) {
                        indices.add(index)
                    }
                }

                // The builder has no scheme or path, so the built uri carries only a query. Each
                // branch first copies every parameter of linkUri except those its filter owns,
                // then appends one value per selected item; e.g. a link "?city=A&tag=x" with tags
                // "y" and "z" selected gives "?city=A&tag=y&tag=z".
                var newFilterUri = Uri.Builder()

                when (val filterModel = args.filterModel) {
                    is FilterModel -> {
                        val selectedItems: List<FilterItemModel> =
                            with(FilterDialogFragment) { indices.pickByIndices(filterModel.items) }
                        for (i in args.linkUri.queryParameterNames) {
                            if (i != filterModel.key) {
                                for (j in args.linkUri.getQueryParameters(i)) {
                                    newFilterUri.appendQueryParameter(i, j)
                                }
                            }
                        }
                        selectedItems.forEach {

                            newFilterUri = newFilterUri
                                .appendQueryParameter(
                                    filterModel.key,
                                    it.key
                                )

                            // With a known location, lat and lon are appended after every selected
                            // item, so two selected items give two lat/lon pairs.
                            val location = fragment.location
                            if (location != null) {
                                newFilterUri = newFilterUri
                                    .appendQueryParameter(
                                        "lat",
                                        location.latitude.toString()
                                    )
                                    .appendQueryParameter(
                                        "lon",
                                        location.longitude.toString()
                                    )
                            }
                        }
                    }

                    is PriceFilterModel -> {
                        val selectedItems: List<PriceFilterItemModel> =
                            with(FilterDialogFragment) { indices.pickByIndices(filterModel.items) }
                        for (i in args.linkUri.queryParameterNames) {
                            if (i != "payment_fee_min" && i != "payment_fee_max") {
                                for (j in args.linkUri.getQueryParameters(i)) {
                                    newFilterUri.appendQueryParameter(i, j)
                                }
                            }
                        }
                        // Min and max are each optional on an item and are written as floats, so a
                        // min of 100 becomes "100.0"; an item with neither adds nothing.
                        selectedItems.forEach {
                            it.min?.let {
                                newFilterUri =
                                    newFilterUri.appendQueryParameter(
                                        "payment_fee_min",
                                        it.toFloat().toString()
                                    )
                            }
                            it.max?.let {
                                newFilterUri =
                                    newFilterUri.appendQueryParameter(
                                        "payment_fee_max",
                                        it.toFloat().toString()
                                    )
                            }
                        }
                    }

                    is DateFilterModel -> {
                        val selectedItems: List<DateFilterItemModel> =
                            with(FilterDialogFragment) { indices.pickByIndices(filterModel.items) }
                        for (i in args.linkUri.queryParameterNames) {
                            if (i != "start_date" && i != "end_date") {
                                for (j in args.linkUri.getQueryParameters(i)) {
                                    newFilterUri.appendQueryParameter(i, j)
                                }
                            }
                        }
                        // Each selected item adds one start_date followed by one end_date.
                        selectedItems.forEach {
                            newFilterUri =
                                newFilterUri.appendQueryParameter(
                                    "start_date",
                                    it.start
                                )
                            newFilterUri =
                                newFilterUri.appendQueryParameter("end_date", it.endDate)
                        }
                    }

                    is TagFilterModel -> {
                        val selectedItems: List<String> =
                            with(FilterDialogFragment) { indices.pickByIndices(filterModel.items) }
                        for (i in args.linkUri.queryParameterNames) {
                            if (i != "tag") {
                                for (j in args.linkUri.getQueryParameters(i)) {
                                    newFilterUri.appendQueryParameter(i, j)
                                }
                            }
                        }
                        selectedItems.forEach {
                            newFilterUri =
                                newFilterUri.appendQueryParameter("tag", it)
                        }
                    }

                    is CityFilterModel -> {
                        val selectedItems: List<String> =
                            with(FilterDialogFragment) { indices.pickByIndices(filterModel.items) }
                        for (i in args.linkUri.queryParameterNames) {
                            if (i != "city") {
                                for (j in args.linkUri.getQueryParameters(i)) {
                                    newFilterUri.appendQueryParameter(i, j)
                                }
                            }
                        }
                        selectedItems.forEach {
                            newFilterUri =
                                newFilterUri.appendQueryParameter("city", it)
                        }
                    }

                }
                // A link that had a query still posts when nothing is selected, and the posted uri
                // then has no query.
                val newUri = newFilterUri.build()
                // Nothing is posted when neither the link nor the result has any parameter, but the dialog is still dismissed.
                if (newUri.query != null || args.linkUri.query != null) {
                    (viewModelDelegate.value as CommunicationViewModel).postUri(newUri)
                }
                // Reached on every path that gets past the permission check, whether or not a uri
                // was posted.
                fragment.dismiss()
            }

            // A single day was picked: filter from its start to its end
            else -> {
                val todayDate = captured1 as Calendar
                val dialog = captured2 as Dialog
                val fragment = captured3 as FilterDialogFragment
                val argsDelegate = captured4 as Lazy<FilterDialogArgs>
                val args by argsDelegate

                // Working on a copy leaves the captured todayDate unchanged between clicks.
                val calendar = Calendar.getInstance()
                calendar.time = todayDate.time

                // Start is 00:00:00 and end is 23:59:59 of that day in the device's default time
                // zone; milliseconds are not reset, but the format below does not print them.
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)

                val startDate = calendar.time

                calendar.set(Calendar.HOUR_OF_DAY, 23)
                calendar.set(Calendar.MINUTE, 59)
                calendar.set(Calendar.SECOND, 59)

                val endDate = calendar.time

                // Times are printed in UTC with a literal Z; in a zone at UTC+3, the day's start
                // 00:00:00 prints as 21:00:00Z of the previous day and its end prints as
                // 20:59:59Z.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.forLanguageTag("tr"))

                simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")

                val start = simpleDateFormat.format(startDate)
                val end = simpleDateFormat.format(endDate)

                var newFilterUri = Uri.Builder()

                // Any existing start_date and end_date are dropped so the link carries exactly one
                // range, and every other parameter is copied.
                for (i in args.linkUri.queryParameterNames) {
                    if (i != "start_date" && i != "end_date") {
                        for (j in args.linkUri.getQueryParameters(i)) {
                            newFilterUri.appendQueryParameter(i, j)
                        }
                    }
                }
                newFilterUri =
                    newFilterUri.appendQueryParameter(
                        "start_date",
                        start
                    )
                newFilterUri =
                    newFilterUri.appendQueryParameter(
                        "end_date",
                        end
                    )

                (viewModelDelegate.value as CommunicationViewModel).postUri(newFilterUri.build())
                // Unlike kind 1, this branch always posts; it then closes both the date dialog and
                // the filter fragment.
                dialog.dismiss()
                fragment.dismiss()
            }
        }
    }
}
