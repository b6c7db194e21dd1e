package com.dralerex.wellemex.ui.brividex.createmasathree

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TimePicker
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.binding.BriviDexThreePaidBinding
import app.binding.TimePickerDialogBinding
import app.ui.click.ClickHandler
import app.clicks.CheckedChangeHandler
import app.clicks2.ClickDispatcher
import app.ui.actions.ClickActionListener
import app.ui.listener.MultiClickListener
import app.ui.masa.ToggleCheckedListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.BriviDexViewModel
import filters.PaidAmountTextWatcher
import filters.CancellationRulesBinder
import filters.CheckedChangeHandler2
import filters.DecimalInputFilter
import filters.FeeCategory
import filters.HiltPaidFragmentBase
import filters.MasaStateHandler
import filters.PaidAmountToggleHandler
import filters.PaidSubmitResultHandler
import filters.PriceTextWatcher
import filters.SaveMasaAction
import filters.TimePickerClickListener
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone

/**
 * Represents the step 3 of the Create Masa flow for a Paid Masa.
 * This fragment allows the organizer to specify fees, expenses, ticket options,
 * invited emails, times and the cancellation rule of a paid event.
 */
class BriviDexThreePaidFragment :
    HiltPaidFragmentBase<BriviDexThreePaidBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * The 'Z' is quoted, so it is written as a literal letter, not as a zone offset.
     */
    val timeFormat = SimpleDateFormat("HH:mm", Locale.forLanguageTag("tr"))
    val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.forLanguageTag("tr")).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    val maxFee = 2_000_000.0
    var totalFee: Double? = 0.0

    /**
     * Shows the given field errors on the form.
     * @param errors The invalid fields with their messages; a null message falls back to the "can not be empty" text.
     * @return True if any error was shown, false otherwise.
     */
    fun showValidationErrors(errors: LinkedHashMap<FeeCategory, String?>): Boolean {
        val emptyFieldError = getString(R.string.field_can_not_be_empty)
        val binding = binding as BriviDexThreePaidBinding
        var hasError = false
        // The message is shown once after the loop. Fields missing from the map keep any error
        // they already had.
        for ((field, message) in errors) {
            val error = message ?: emptyFieldError
            // Ordinals: fee, expenses, ticket, cancellation rule
            when (field.ordinal) {
                0 -> binding.textInputLayoutMasaFee.error = error
                1 -> binding.textInputLayoutMasaExpenses.error = error
                2 -> {
                    // With tickets switched off, a ticket error is ignored and does not count
                    // toward the return value.
                    if (!binding.switchButtonTicket.isChecked) continue
                    binding.textViewTicketError.visibility = View.VISIBLE
                }
                3 -> {
                    binding.textViewCancellationRuleError.visibility = View.VISIBLE
                    // The cancellation rule always shows the "can not be empty" text and ignores
                    // any message passed in.
                    binding.textViewCancellationRuleError.text = emptyFieldError
                }
                else -> continue
            }
            hasError = true
        }
        if (hasError) {
            showToast(R.string.please_fill_required_fields)
        }
        return hasError
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BriviDexThreePaidBinding {
        return BriviDexThreePaidBinding.inflate(inflater, container, false)
    }

    override fun initView(binding: BriviDexThreePaidBinding, savedInstanceState: Bundle?) {

        binding as BriviDexThreePaidBinding
        // ViewModel for the entire create masa flow, shared across steps
        val viewModel = activityViewModels<BriviDexViewModel>()

        // ViewModel specific to this step (step 3)
        val paidBriviDexThreeViewModel = viewModels<BriviDexThreeViewModel>()

        // Shared between SaveMasaAction and PaidSubmitResultHandler, so the save step and the
        // created observer see the same holder.
        val resultRef = kotlin.jvm.internal.Ref.BooleanRef()

        // The filter is appended, so filters already set on the field stay in place.
        binding.textInputEditTextFee.filters = binding.textInputEditTextFee.getFilters().toMutableList().apply {
            add(DecimalInputFilter())
        }.toTypedArray()

        // The fee and expenses watchers share this holder, so both read and write one amount
        // state.
        val amountRef = kotlin.jvm.internal.Ref.BooleanRef()
        val feeWatcherRef = kotlin.jvm.internal.Ref.DoubleRef()
        binding.textInputEditTextFee.addTextChangedListener(PriceTextWatcher(binding, amountRef, this, feeWatcherRef))

        binding.textInputEditTextMasaExpenses.filters = binding.textInputEditTextMasaExpenses.getFilters().toMutableList().apply {
            add(DecimalInputFilter())
        }.toTypedArray()

        val expensesWatcherRef = kotlin.jvm.internal.Ref.DoubleRef()
        binding.textInputEditTextMasaExpenses.addTextChangedListener(PaidAmountTextWatcher(binding, amountRef, this, expensesWatcherRef))

        binding.masaSwitchButtonMasaType.itemClickListener = PaidAmountToggleHandler(binding, this)
        binding.switchButtonTicket.setOnCheckedChangeListener(ToggleCheckedListener(binding, this, 3))

        binding.buttonAddEmail.setOnClickListener(ClickDispatcher(4, binding, this))

        binding.linearLayoutStartTime.setOnClickListener(ClickHandler(this, 9))
        binding.linearLayoutEndTime.setOnClickListener(MultiClickListener(this, 6))

        // All three radio listeners and SaveMasaAction share this holder for the selected expense type.
        val ruleRef = kotlin.jvm.internal.Ref.IntRef()

        binding.radioButton1.setOnCheckedChangeListener(
            ToggleCheckedListener(binding, ruleRef, 2)
        )
        binding.radioButton2.setOnCheckedChangeListener(
            CheckedChangeHandler2(
                0, binding, ruleRef
        ))
        binding.radioButton3.setOnCheckedChangeListener(
            CheckedChangeHandler(
                                1, binding, ruleRef))

        // One list instance is passed to the rules binder, the masa handler and the save action,
        // so all of them see the same cancellation rule buttons.
        var emails = ArrayList<RadioButton>()
        // These observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed.
        viewModel.value.rules.observe(viewLifecycleOwner, FunctionObserver(CancellationRulesBinder(binding,
            this, emails)))
        viewModel.value.masa.observe(viewLifecycleOwner, FunctionObserver(MasaStateHandler(binding, this, emails)))

        viewModel.value.mutableLoading.observe(viewLifecycleOwner, FunctionObserver(SaveMasaAction(binding, ruleRef, emails,
            this, resultRef, viewModel, paidBriviDexThreeViewModel)))

        viewModel.value.created.observe(viewLifecycleOwner, FunctionObserver(
            PaidSubmitResultHandler(resultRef, this, paidBriviDexThreeViewModel)
        ))

    }

    /**
     * Adds valid and unique email addresses as chips to the chip group, up to 10 chips in total.
     * @param emails The list of email addresses to add.
     * @return True if any new email was added, false otherwise.
     */
    fun addEmailChips(
        binding: BriviDexThreePaidBinding,
        emails: List<String>?
    ): Boolean {
        if (emails == null) return false
        // Copied so that subList below never views the caller's list.
        val emailList = emails.toMutableList()
        var candidates: List<String> = emailList
        val chipGroup = binding.chipGroupEmail

        // The group holds at most 10 chips. With 8 chips and 5 emails, only the first 2 emails are
        // tried. The cut happens before validation, so invalid or duplicate entries still use up
        // slots.
        if (emails.size + chipGroup.childCount > 10) {
            val availableSlots = 10 - chipGroup.childCount
            if (emails.size > availableSlots) {
                candidates = emailList.subList(0, availableSlots)
            }
        }

        // One listener instance serves every chip added in this call.
        val listener = ClickActionListener(binding, 5)
        var added = false
        fun hasNoDuplicate(email: String): Boolean {
            for (i in 0 until chipGroup.childCount) {
                // Every child of the group must be a Chip, or this cast throws.
                val chip = chipGroup.getChildAt(i) as Chip
                if (chip.text == email) {
                    return false // Duplicate found
                }
            }
            return true // No duplicate, safe to add
        }
        // Each chip is added to the group right away, so repeats within the same input are caught
        // too. Matching is exact and case-sensitive.
        for (raw in candidates) {
            // The address is trimmed before validation and is stored trimmed.
            val email = raw.trim()
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) continue

            if (!hasNoDuplicate(email)) continue

            val chip = layoutInflater.inflate(
                R.layout.chip_layout,
                chipGroup,
                false
            ) as Chip

            chip.text = email
            chipGroup.addView(chip)
            binding.briviDexGuideIndicatorLayoutMasaTicket.setChecked(true)

            chip.setOnClickListener(listener)
            chip.setOnCloseIconClickListener(listener)
            binding.textInputLayoutEmail.error = null
            added = true
        }

        return added
    }

    /**
     * Displays a time picker dialog for selecting the start or end time.
     * @param isStartTime True if for start time, false for end time.
     */
    fun showTimePicker(isStartTime: Boolean) {
        val timePickerDialogBinding = TimePickerDialogBinding.inflate(layoutInflater)

        val dialog = Dialog(requireContext())
        dialog.setContentView(timePickerDialogBinding.root)
        // The window gets a transparent background, so only the layout's own background shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))

        // Determine the dialog title based on whether it's for start or end time.
        val title = if (isStartTime) getString(R.string.start_time) else getString(R.string.end_time)
        timePickerDialogBinding.textViewTitle.text = title
        val timePicker = timePickerDialogBinding.timePicker as TimePicker
        // This matches the 24-hour "HH:mm" text that is parsed below.
        timePicker.setIs24HourView(true)

        // Parse current time from the corresponding TextView to pre-fill the time picker.
        val timeParts = if (isStartTime) {
            (binding as BriviDexThreePaidBinding).textViewStartTime.text.split(":")
        } else {
            (binding as BriviDexThreePaidBinding).textViewEndTime.text.split(":")
        }
        // The text must be "H:M" digits, e.g. "09:30" gives hour 9 and minute 30. Any other text
        // throws.
        timePicker.setHour(timeParts[0].toInt())
        timePicker.setMinute(timeParts[1].toInt())

        dialog.show()
        (timePickerDialogBinding.buttonCancel as MaterialButton).setOnClickListener(ClickHandler(dialog, 10))

        (timePickerDialogBinding.buttonOk as MaterialButton).setOnClickListener( TimePickerClickListener(
            timePickerDialogBinding, dialog, isStartTime, this))
    }



}
