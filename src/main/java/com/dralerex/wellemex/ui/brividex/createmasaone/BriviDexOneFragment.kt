/*
 * Runs the first form screen for creating a masa: title, category, theme, tags, location (venue or
 * online meeting app plus link), start and end date and time, and an optional participant limit.
 * Field state goes to the activity-scoped BriviDexViewModel, while themes and meeting apps come
 * from the fragment's own BriviDexOneViewModel as NetworkResult values. Listener objects built in
 * initView and onResume receive the binding or the fragment. After an edit, the update and
 * validate methods recompute one guide indicator per section. validateDateRange turns the shown
 * local date and time into UTC ISO strings held in startDateTime and endDateTime.
 */
package com.dralerex.wellemex.ui.brividex.createmasaone

import app.clicks.ActionClickListener
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CalendarView
import android.widget.TimePicker
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.auth.register.ClickDispatcher
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.chip.Chip
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.BriviDexViewModel
import com.dralerex.wellemex.ui.brividex.createmasaone.model.ThemeModel
import com.dralerex.wellemex.ui.brividex.createmasaone.model.VenueModel
import dagger.hilt.android.AndroidEntryPoint
import app.binding.DatePickerDialogBinding
import databinding.FragmentCreateMasaOneBinding
import app.binding.TimePickerDialogBinding
import app.clicks2.ClickDispatcher as LayoutClickDispatcher
import app.ui.click.ClickHandler
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import app.ui.listener.DispatchingClickListener
import app.ui.listener.MultiClickListener
import app.ui.listener.MultiFocusChangeListener
import app.ui.masa.CalendarDateChangeListener
import app.ui.masa.CategoryErrorWatcher
import app.ui.masa.CategoryItemClickListener
import app.ui.masa.BriviDexOneStateHandler
import app.ui.masa.BriviDexSubmitHandler
import app.ui.masa.DateConfirmListener
import app.ui.masa.DateTimePickConfirmListener
import app.ui.masa.DialogDismissListener
import app.ui.masa.DigitLimitInputFilter
import app.ui.masa.HiltInjectedFragment
import app.ui.masa.MasaField
import app.ui.masa.MasaModelBinder
import app.ui.masa.SelectionItemClickListener
import app.ui.masa.ThemeItemClickListener
import app.ui.masa.TitleErrorWatcher
import app.ui.masa.TitleTextWatcher
import app.ui.masa.ToggleCheckedListener
import app.ui.masa.VenueModeHandler
import app.api.NetworkResult
import app.ui.clicks.ResultDispatcher

/**
 * Hilt injects objectMapper before onCreate. The form is built in initView, which receives the
 * binding that createBinding inflates.
 */
@AndroidEntryPoint
class BriviDexOneFragment : HiltInjectedFragment<FragmentCreateMasaOneBinding>() {


    @Inject
    lateinit var objectMapper: ObjectMapper

    /**
     * The view is inflated with attachToParent false, so the parent fragment machinery adds it to
     * the container.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCreateMasaOneBinding {
        return FragmentCreateMasaOneBinding.inflate(inflater, container, false)
    }


    /**
     * Scoped to the host activity, so loading, created, masa and categories are shared with other
     * screens of that activity. briviDexOneViewModel lives only as long as this fragment.
     */
    val briviDexViewModel: BriviDexViewModel by activityViewModels()
    val briviDexOneViewModel: BriviDexOneViewModel by viewModels()

    companion object {
        // Index of the first option of masaSwitchButtonLocation. showValidationErrors compares
        // selectedItemIndex against it to tell the venue mode from the online mode.
        const val DEFAULT_VALUE = 0
    }

    /**
     * Accepts only http or https followed by one or more dotted host labels made of word
     * characters or hyphens, then an optional path. A link without a scheme, or a host with no
     * dot, does not match.
     */
    val urlRegex = Regex("^https?://([\\w-]+\\.)+[\\w-]+(/[\\w-./?%&=]*)?$")
    /**
     * Registered in a property initializer, so the launcher exists before the fragment reaches the
     * created state, which registerForActivityResult requires.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultDispatcher(this, 12))
    /**
     * All three formats use the Turkish locale, so month abbreviations in the shown dates are
     * Turkish. validateDateRange must parse with this same dateFormat.
     */
    val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.forLanguageTag("tr"))
    /**
     * The literal 'Z' is only text. The format becomes UTC once initView sets its timeZone; before
     * that it would print local time with a Z suffix.
     */
    val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.forLanguageTag("tr"))
    val timeFormat = SimpleDateFormat("HH:mm", Locale.forLanguageTag("tr"))
    /**
     * Theme id waiting to be selected once themes arrive. The themes observer reads it on each
     * SuccessResult and then clears it, whether or not a theme matched.
     */
    var selectedThemeId: Int? = null
    /**
     * Meeting app id waiting to be selected. It is handled the same way as selectedThemeId by the
     * meeting apps observer.
     */
    var selectedMeetingAppId: String? = null
    var venue: VenueModel? = null
    /**
     * UTC ISO start and end instants. Only validateDateRange writes them, and they stay null
     * unless start is strictly before end.
     */
    var startDateTime: String? = null
    var endDateTime: String? = null

    /**
     * Wires every input listener and the three activity view model observers. It runs with the
     * freshly inflated binding.
     */
    override fun initView(viewBinding: FragmentCreateMasaOneBinding, savedInstanceState: Bundle?) {
        val binding = viewBinding as FragmentCreateMasaOneBinding
        // Must run before the first validateDateRange call; otherwise the ISO strings would carry
        // local time. Example: at UTC+3, a local 14:30 is formatted as 11:30:00Z.
        isoFormat.timeZone = TimeZone.getTimeZone("UTC")

        // One mutable boolean box is handed to both the loading handler and the created handler,
        // so each sees the other's writes.
        val validationField = Ref.BooleanRef()

        binding.buttonAddTag.setOnClickListener(ActionClickListener(1, binding, this))

        binding.masaSwitchButtonLocation.itemClickListener = VenueModeHandler(binding, this)

        binding.textInputEditTextOnlineMeetingLink.addTextChangedListener(TitleErrorWatcher(binding, this))

        binding.linearLayoutStartDate.setOnClickListener(ClickDispatcher(3, binding, this))


        binding.linearLayoutEndDate.setOnClickListener(LayoutClickDispatcher(3, binding, this))

        binding.linearLayoutStartTime.setOnClickListener(ClickHandler(this, 6))

        binding.linearLayoutEndTime.setOnClickListener(MultiClickListener(this, 5))

        binding.switchButtonLimit.setOnCheckedChangeListener(ToggleCheckedListener(binding, this, 0))

        // The filters array replaces any filters set in the layout for the limit field, instead of
        // adding to them.
        val filters = arrayOf<InputFilter>(DigitLimitInputFilter())

        binding.textInputEditTextLimit.apply { this.filters = filters }.addTextChangedListener(
            CategoryErrorWatcher(
                binding, this
            )
        )

        binding.textInputEditTextLabel.addTextChangedListener(TitleTextWatcher(this))
        // MultiFocusChangeListener gets the binding, not the fragment.
        binding.textInputEditTextLabel.onFocusChangeListener = MultiFocusChangeListener(binding, 1)


        binding.buttonLocation.setOnClickListener(DispatchingClickListener(this, 4))

        // Each loading value builds a new BriviDexSubmitHandler and invokes it at once. Only
        // validationField carries state from one call to the next.
        briviDexViewModel.mutableLoading.observe(viewLifecycleOwner) {
            BriviDexSubmitHandler(binding, this, validationField)(it)
        }

        briviDexViewModel.created.observe(viewLifecycleOwner) {
            BriviDexOneStateHandler(validationField, this)(it)
        }

        // Each emitted masa is pushed into the form by a new MasaModelBinder.
        briviDexViewModel.masa.observe(viewLifecycleOwner) {
            MasaModelBinder(binding, this)(it)
        }
    }

    /**
     * The spinner adapters and observers are built here, not in initView, so each resume gives the
     * three spinners new adapters and observes again with the view lifecycle owner.
     */
    override fun onResume() {
        super.onResume()
        val binding = binding as FragmentCreateMasaOneBinding
        val categoryAdapter = ArrayAdapter(
            requireContext(), R.layout.spinner_text_layout, mutableListOf<String>()
        )
        binding.spinnerCategory.apply {
            setAdapter(categoryAdapter)
            setDropDownBackgroundResource(R.drawable.dropdown_bg)
            setOnItemClickListener(CategoryItemClickListener(this@BriviDexOneFragment))
        }
        // The adapter holds names only. CategoryItemClickListener receives the fragment, not this
        // list.
        briviDexViewModel.categories.observe(viewLifecycleOwner) {
            categoryAdapter.clear()
            val names = it.map { category -> category.name }
            categoryAdapter.addAll(names)
            categoryAdapter.notifyDataSetChanged()
        }

        // Kept index-aligned with themeAdapter. ThemeItemClickListener gets this list so a clicked
        // position can map back to a ThemeModel. Both lists are cleared and filled together below.
        val themeList = mutableListOf<ThemeModel>()

        val themeAdapter = ArrayAdapter(
            requireContext(), R.layout.spinner_text_layout, mutableListOf<String>()
        )
        binding.spinnerTheme.apply {
            setAdapter(themeAdapter)
            setDropDownBackgroundResource(R.drawable.dropdown_bg)
            setOnItemClickListener(ThemeItemClickListener(this@BriviDexOneFragment, themeList))
        }


        briviDexOneViewModel.themesLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is NetworkResult.EmptyResult -> {
                    // With no themes, the shown text and the ThemeModel tag are cleared.
                    // updateNextButtonState then sees an empty theme and unchecks the label
                    // indicator.
                    themeList.clear()
                    themeAdapter.clear()
                    themeAdapter.notifyDataSetChanged()
                    binding.spinnerTheme.apply {
                        setText(
                            "", false
                        )
                        tag = null
                    }
                    updateNextButtonState()
                }

                is NetworkResult.ErrorResult -> showToast(R.string.general_error_message)

                is NetworkResult.SuccessResult -> {
                    themeList.clear()
                    themeAdapter.clear()
                    themeList.addAll(it.data)
                    themeAdapter.addAll(it.data.map { theme -> theme.name })
                    themeAdapter.notifyDataSetChanged()

                    // A pending theme id is applied only if it is in the new list. The label
                    // indicator is rechecked only when a pending id existed.
                    if (selectedThemeId != null) {
                        val matchedTheme = it.data.find { theme -> theme.id == selectedThemeId }
                        matchedTheme?.let { theme ->
                            binding.spinnerTheme.apply {
                                setText(theme.name, false)
                                // The tag holds the whole ThemeModel here. For the meeting spinner
                                // below, the tag holds just the app id string.
                                tag = theme
                            }
                        }
                        updateNextButtonState()
                    }
                    selectedThemeId = null
                }
                else -> {}
            }
        }
        val onlineMeetingLinkAdapter = ArrayAdapter<String>(
            requireContext(), R.layout.spinner_text_layout, mutableListOf<String>()
        )
        binding.spinnerOnlineMeetingLink.apply {
            setAdapter(onlineMeetingLinkAdapter)
            setDropDownBackgroundResource(R.drawable.dropdown_bg)
            setOnItemClickListener(SelectionItemClickListener(this@BriviDexOneFragment, 0))
        }

        briviDexOneViewModel.meetingAppsLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is NetworkResult.EmptyResult -> {
                    onlineMeetingLinkAdapter.clear()
                    onlineMeetingLinkAdapter.notifyDataSetChanged()
                    // With no meeting apps, the spinner's text layout is disabled. A SuccessResult
                    // enables it again.
                    binding.textInputLayoutOnlineMeetingSpinner.isEnabled = false
                }

                is NetworkResult.ErrorResult -> showToast(R.string.general_error_message)
                is NetworkResult.SuccessResult -> {
                    onlineMeetingLinkAdapter.clear()
                    onlineMeetingLinkAdapter.addAll(it.data.map { app -> app.name })
                    onlineMeetingLinkAdapter.notifyDataSetChanged()
                    binding.textInputLayoutOnlineMeetingSpinner.isEnabled = true
                    if (selectedMeetingAppId != null) {
                        val app = it.data.find { meetingApp ->
                            meetingApp.id == selectedMeetingAppId
                        }
                        app?.let {
                            binding.spinnerOnlineMeetingLink.setText(app.name, false)
                            // showValidationErrors treats a null tag on this spinner as "no app
                            // chosen", so this id has to be set along with the text.
                            binding.spinnerOnlineMeetingLink.tag = app.id
                            updateMeetingLinkState()
                        }
                    }
                    selectedMeetingAppId = null
                }
                else -> {}
            }
        }
    }


    /**
     * Adds one chip per tag not already shown. Null tags add nothing. Every child of chipGroup is
     * cast to Chip, so the group must hold only chips.
     */
    fun addTagChips(
        binding: FragmentCreateMasaOneBinding, tags: List<String>?,
    ) {
        // One ClickHandler instance serves both the body click and the close icon of every chip
        // added in this call.
        val onClickListener = ClickHandler(binding, 7)
        for (tag in tags.orEmpty()) {
            var exists = false
            val chipGroup = binding.chipGroup
            // Matching is by exact chip text. Because each new chip is added before the next tag
            // is checked, repeats inside one list are skipped too. Example: tags a, b, a with b
            // already shown adds a single chip, a.
            for (i in 0 until chipGroup.childCount) {
                val child = chipGroup.getChildAt(i) as Chip
                if (child.text == tag) {
                    exists = true
                    break
                }
            }
            if (exists) continue

            val chip = layoutInflater.inflate(R.layout.chip_layout, chipGroup, false) as Chip
            chip.text = tag
            chipGroup.addView(chip)
            // The tag indicator is checked and the tag error cleared only when a chip is actually
            // added. A call that adds nothing leaves both as they were.
            binding.briviDexGuideIndicatorLayoutTags.setChecked(true)
            chip.setOnClickListener(onClickListener)
            chip.setOnCloseIconClickListener(onClickListener)
            binding.textInputLayoutTags.error = null
        }
    }

    /**
     * The label indicator needs all three fields. The title must be non-blank and 3 to 80
     * characters long, so "ab" fails and "  x " passes. Category and theme only need non-empty
     * spinner text.
     */
    fun updateNextButtonState() {
        val binding = binding as FragmentCreateMasaOneBinding
        val title: CharSequence = binding.textInputEditTextLabel.text ?: ""
        val isTitleValid = title.isNotBlank() && title.length in 3..80
        val isCategoryValid = binding.spinnerCategory.text?.isNotEmpty() == true
        val isThemeValid = binding.spinnerTheme.text?.isNotEmpty() == true
        binding.briviDexGuideIndicatorLayoutLabel.setChecked(isTitleValid && isCategoryValid && isThemeValid)
    }


    /**
     * Checked when the limit switch is off, or when it is on and the limit field has at least one
     * character. Example: switch on with empty text gives false.
     */
    fun updateLimitValidity() {
        val binding = binding as FragmentCreateMasaOneBinding
        val noLimit = !binding.switchButtonLimit.isChecked
        val hasLimit = binding.switchButtonLimit.isChecked && (binding.textInputEditTextLimit.text?.length ?: 0) > 0
        binding.briviDexGuideIndicatorLayoutLimit.setChecked(noLimit || hasLimit)
    }

    /**
     * With option index 1 (online), both a chosen app name and a non-blank link are needed. In any
     * other mode, the indicator simply follows whether materialCardViewLocation is visible.
     */
    fun updateMeetingLinkState() {
        val binding = binding as FragmentCreateMasaOneBinding
        binding.briviDexGuideIndicatorLayoutLocation.setChecked(if (binding.masaSwitchButtonLocation.selectedItemIndex == 1) {
            val hasText = binding.spinnerOnlineMeetingLink.text.isNotEmpty()
            val hasLink = !binding.textInputEditTextOnlineMeetingLink.text.isNullOrBlank()
            hasText && hasLink
        } else {
            binding.materialCardViewLocation.visibility == View.VISIBLE
        })
    }

    /**
     * Shows a calendar dialog. The allowed range starts at today's midnight at the earliest, and a
     * preselected day is shown only if it falls inside the range.
     */
    fun showDatePicker(
        isStartDate: Boolean, minDate: Long?, maxDate: Long?, selectedDate: Long?,
    ) {
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val binding = DatePickerDialogBinding.inflate(layoutInflater)
        val dialog = Dialog(requireContext()).apply {
            setContentView(binding.root)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val calendarView = binding.calendarView as CalendarView

        minDate?.let {
            // A minDate at or before today's midnight is replaced by today's midnight, so past
            // days can never be picked. The same value also becomes the initially shown date.
            if (minDate > calendar.timeInMillis) {
                calendarView.date = it
                calendarView.minDate = it
            } else {
                calendarView.date = calendar.timeInMillis
                calendarView.minDate = calendar.timeInMillis
            }
        }
        maxDate?.let {
            // A maxDate at or before today's midnight is ignored, and the view keeps its own
            // default upper bound.
            if (it > calendar.timeInMillis) {
                calendarView.maxDate = it
            }
        }

        // The bounds are widened to whole days, from the start of the min day to 23:59:59.999 of
        // the max day. Example: a selectedDate at noon on the max day is still accepted. Outside
        // this range, the shown date stays as set above.
        selectedDate?.let {
            val minDateCal = Calendar.getInstance()
            minDateCal.timeInMillis = calendarView.minDate
            minDateCal.apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val minTimestamp = minDateCal.timeInMillis
            val maxDateCal = Calendar.getInstance()
            maxDateCal.timeInMillis = calendarView.maxDate
            maxDateCal.apply {
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
                set(Calendar.SECOND, 59)
                set(Calendar.MILLISECOND, 999)
            }
            val maxTimestamp = maxDateCal.timeInMillis

            if (it in minTimestamp..maxTimestamp) {
                calendarView.date = it
            }
        }
        val dialogTitle = if (isStartDate) getString(R.string.start_date) else getString(R.string.end_date)
        binding.textViewTitle.text = dialogTitle

        val currentCalendar = Calendar.getInstance()
        // This single Calendar starts at the shown date and is passed to both the date change
        // listener and the confirm listener. Both work on the same object, with no copy.
        currentCalendar.timeInMillis = calendarView.date

        calendarView.setOnDateChangeListener(CalendarDateChangeListener(currentCalendar))

        dialog.show()

        binding.buttonCancel.setOnClickListener(DispatchingClickListener(dialog, 5))

        // DateConfirmListener gets the fragment and isStartDate, so the start and end pickers
        // share this code.
        binding.buttonOk.setOnClickListener(DateConfirmListener(this, currentCalendar, isStartDate, dialog))

    }

    /**
     * timePickerType true means the start time, false the end time. It picks the title and the
     * text view that seeds the picker.
     */
    fun showTimePicker(timePickerType: Boolean) {
        val binding = binding as FragmentCreateMasaOneBinding

        val timeDialogBinding = TimePickerDialogBinding.inflate(layoutInflater)

        val timePickerDialog = Dialog(requireContext()).apply {
            setContentView(timeDialogBinding.rootLayout)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val timePickerTitleText = if (timePickerType) getString(R.string.start_time)
        else getString(R.string.end_time)

        timeDialogBinding.textViewTitle.text = timePickerTitleText

        (timeDialogBinding.timePicker as TimePicker).setIs24HourView(true)

        val currentTime = if (timePickerType) binding.textViewStartTime else binding.textViewEndTime

        // With no time shown yet, the picker starts at the next full hour. Example: 14:37 gives
        // 15:00. At 23:10 the hour becomes 24, which a lenient Calendar rolls to 0, so the picker
        // shows 00:00.
        if (currentTime?.text.isNullOrBlank()) {
            val calendar = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, get(Calendar.HOUR_OF_DAY) + 1)
                set(Calendar.MINUTE, 0)
            }
            (timeDialogBinding.timePicker as TimePicker).hour = calendar[Calendar.HOUR_OF_DAY]
            (timeDialogBinding.timePicker as TimePicker).minute = calendar[Calendar.MINUTE]
        } else {
            // The shown time must be "HH:mm", as timeFormat produces. Text without a colon, or
            // with non-numeric parts, throws here.
            currentTime?.text?.split(":")?.also {
                val hour = it[0].toInt()
                val minute = it[1].toInt()
                (timeDialogBinding.timePicker as TimePicker).hour = hour
                (timeDialogBinding.timePicker as TimePicker).minute = minute
            }
        }

        timePickerDialog.show()

        timeDialogBinding.buttonCancel.setOnClickListener(DialogDismissListener(timePickerDialog, 0))

        timeDialogBinding.buttonOk.setOnClickListener(
            DateTimePickConfirmListener(
                timeDialogBinding, timePickerDialog, timePickerType, this
            )
        )
    }


    /**
     * Resets both instants and all date and time styling to the neutral look, then, only when all
     * four value views are visible, combines each date with its time to minute precision and
     * compares them.
     */
    fun validateDateRange() {
        // Cleared first, so any return path that does not reach the valid branch leaves both null.
        startDateTime = null
        endDateTime = null
        val binding = binding as FragmentCreateMasaOneBinding
        binding.textViewCalendarError.apply { visibility = View.GONE }
        val defaultColor = ContextCompat.getColor(requireContext(), R.color.masa_black)
        binding.textViewStartDateTitle.apply {
            setTextColor(defaultColor)
            // Titles go back to half alpha. The error branches below raise the flagged ones to
            // full alpha.
            alpha = 0.5f
        }
        binding.imageViewStartDate.apply {
            imageTintList = ColorStateList.valueOf(defaultColor)
        }
        binding.textViewStartTimeTitle.apply {
            setTextColor(defaultColor)
            alpha = 0.5f
        }
        binding.textViewStartTime.apply {
            setTextColor(defaultColor)
            binding.imageViewStartTime.apply {
                imageTintList = ColorStateList.valueOf(defaultColor)
            }
        }
        binding.textViewEndDateTitle.apply {
            setTextColor(defaultColor)
            alpha = 0.5f
        }
        binding.textViewEndDate.apply {
            setTextColor(defaultColor)
            binding.imageViewEndDate.apply {
                imageTintList = ColorStateList.valueOf(defaultColor)
            }
        }
        binding.textViewEndTimeTitle.apply {
            setTextColor(defaultColor)
            alpha = 0.5f
        }
        binding.textViewEndTime.apply {
            setTextColor(defaultColor)
            binding.imageViewEndTime.apply {
                imageTintList = ColorStateList.valueOf(defaultColor)
            }
        }



        // Stays false when any of the four values is hidden, so the calendar indicator is
        // unchecked until all four are chosen.
        var isValid = false

        if (binding.textViewStartDate.visibility == View.VISIBLE && binding.textViewEndDate.visibility == View.VISIBLE && binding.textViewStartTime.visibility == View.VISIBLE && binding.textViewEndTime.visibility == View.VISIBLE) {
            val startDateCal = Calendar.getInstance().apply {
                // The date text is parsed with dateFormat in local time. The time parts then
                // overwrite hour and minute, and seconds and milliseconds are zeroed, so equal
                // minutes compare as equal.
                time = dateFormat.parse(binding.textViewStartDate.text.toString())!!
                val timeParts = binding.textViewStartTime.text.toString().split(":")
                set(Calendar.HOUR_OF_DAY, timeParts[0].toInt())
                set(Calendar.MINUTE, timeParts[1].toInt())
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }

            val endDateCal = Calendar.getInstance().apply {
                time = dateFormat.parse(binding.textViewEndDate.text.toString())!!
                val timeParts = binding.textViewEndTime.text.toString().split(":")
                set(Calendar.HOUR_OF_DAY, timeParts[0].toInt())
                set(Calendar.MINUTE, timeParts[1].toInt())
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }

            when {
                // Start after end flags only the end date and end time, on the view that the end
                // is the one to move.
                startDateCal > endDateCal -> {
                    binding.textViewCalendarError.apply {
                        text = getString(R.string.fix_end_date)
                        visibility = View.VISIBLE
                    }
                    binding.textViewEndDateTitle.apply {
                            setTextColor(ContextCompat.getColor(requireContext(), R.color.error_color))
                            alpha = 1.0f
                        }
                    binding.textViewEndDate.apply {
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.error_color))
                    }
                    binding.imageViewEndDate.apply {
                            imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.error_color))
                        }
                    binding.textViewEndTime.apply {
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.error_color))
                    }
                    binding.textViewEndTimeTitle.apply {
                            setTextColor(ContextCompat.getColor(requireContext(), R.color.error_color))
                            alpha = 1.0f
                        }
                    binding.imageViewEndTime.apply {
                            imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.error_color))
                        }

                }

                // Only a strictly earlier start is valid. Example: start 10:00 and end 10:01 on
                // the same day pass, and both instants are stored in UTC.
                startDateCal < endDateCal -> {
                    startDateTime = isoFormat.format(startDateCal.time)
                    endDateTime = isoFormat.format(endDateCal.time)
                    isValid = true
                }

                else -> {
                    binding.textViewCalendarError.apply {
                        text = getString(R.string.dates_can_not_be_equal)
                        visibility = View.VISIBLE
                    }
                    binding.textViewStartTimeTitle.apply {
                            setTextColor(ContextCompat.getColor(requireContext(), R.color.error_color))
                            alpha = 1.0f
                        }
                    binding.textViewStartTime.apply {
                            setTextColor(ContextCompat.getColor(requireContext(), R.color.error_color))
                        binding.imageViewStartTime.apply {
                                imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.error_color))
                            }
                        }
                    binding.textViewEndTimeTitle.apply {
                            setTextColor(ContextCompat.getColor(requireContext(), R.color.error_color))
                            alpha = 1.0f
                        }
                    binding.textViewEndTime.apply {
                            setTextColor(ContextCompat.getColor(requireContext(), R.color.error_color))
                        binding.imageViewEndTime.apply {
                                imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.error_color))
                            }
                        }
                }
            }
        }

        binding.briviDexGuideIndicatorLayoutCalendar.setChecked(isValid)
    }

}


/**
 * Shows one toast, then marks each field in the map in insertion order. A null message means the
 * generic "can not be empty" text is used.
 */
fun BriviDexOneFragment.showValidationErrors(errors: LinkedHashMap<MasaField, String?>) {
    showToast(R.string.please_fill_required_fields)
    val defaultMessage = getString(R.string.field_can_not_be_empty)
    val binding = binding as FragmentCreateMasaOneBinding
    binding.run {
        errors.forEach { (field, error) ->
            val message = error ?: defaultMessage
            when (field) {
                MasaField.LABEL -> {
                    textInputLayoutLabel.error = message
                }

                MasaField.CATEGORY -> {
                    textInputLayoutCategory.error = message
                }

                MasaField.THEME -> {
                    textInputLayoutTheme.error = message
                }

                MasaField.TAG -> {
                    textInputLayoutTags.error = message
                }

                // In venue mode (index DEFAULT_VALUE) only textViewLocationError is shown, and the
                // map's message is not used. In online mode the app spinner and the link are
                // checked on their own terms.
                MasaField.LOCATION -> {

                    // The first switch option only shows the location error, the other one validates app and link
                    if (masaSwitchButtonLocation.selectedItemIndex == BriviDexOneFragment.DEFAULT_VALUE) {
                        textViewLocationError.visibility = View.VISIBLE
                    } else {
                        // A null tag means no app was chosen, because the meeting apps observer
                        // sets the tag to the app id only together with the text.
                        if (spinnerOnlineMeetingLink.tag as String? == null) {
                            textInputLayoutOnlineMeetingSpinner.error = getString(R.string.field_can_not_be_empty)
                        }
                        val link = textInputEditTextOnlineMeetingLink.text.toString()
                        // An empty link gets the map's message. A non-empty link that fails
                        // urlRegex gets the URL message instead, whatever the map held.
                        if (link.isEmpty()) {
                            textInputLayoutOnlineMeetingLink.error = message
                        } else if (!urlRegex.matches(link)) {
                            textInputLayoutOnlineMeetingLink.error = getString(R.string.enter_valid_url)
                        }
                    }
                }

                // The shared calendar error text takes this message. An END_DATE entry later in
                // the map overwrites it, so the last of the two wins.
                MasaField.START_DATE -> {
                    textViewCalendarError.apply {
                        text = message
                        visibility = View.VISIBLE
                    }

                    // Only parts still hidden, meaning not yet picked, are tinted red. Parts that
                    // were picked keep their current color.
                    if (textViewStartDate.visibility == View.GONE) {
                        textViewStartDateTitle.apply {
                            setTextColor(ContextCompat.getColor(requireContext(), R.color.error_color))
                            alpha = 1.0f
                        }
                        imageViewStartDate.apply {
                            imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.error_color))
                        }
                    }
                    if (textViewStartTime.visibility == View.GONE) {
                        textViewStartTimeTitle.apply {
                            setTextColor(ContextCompat.getColor(requireContext(), R.color.error_color))
                            alpha = 1.0f
                        }
                        imageViewStartTime.apply {
                            imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.error_color))
                        }
                    }

                }

                // Mirrors START_DATE for the end date and end time.
                MasaField.END_DATE -> {
                    textViewCalendarError.apply {
                        text = message
                        visibility = View.VISIBLE
                    }

                    if (textViewEndDate.visibility == View.GONE) {
                        textViewEndDateTitle.apply {
                            setTextColor(ContextCompat.getColor(requireContext(), R.color.error_color))
                            alpha = 1.0f
                        }
                        imageViewEndDate.apply {
                            imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.error_color))
                        }
                    }
                    if (textViewEndTime.visibility == View.GONE) {
                        textViewEndTimeTitle.apply {
                            setTextColor(ContextCompat.getColor(requireContext(), R.color.error_color))
                            alpha = 1.0f
                        }
                        imageViewEndTime.apply {
                            imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.error_color))
                        }
                    }
                }

                // The error shows on the limit layout whatever the switch state is.
                MasaField.LIMIT -> {
                    textInputLayoutLimit.error = message

                }

                else -> {}
            }
        }
    }
}
