/*
 * Loads one masa through BriviDexViewModel, copies it into the form once, and lets the user change
 * it before saving. BriviDexOneViewModel supplies the meeting apps and, for each category, its
 * themes. Each form section has a guide indicator, set by one of the update…Check methods or by
 * updateDateValidation. These read the views rather than a model, so they must run after any view
 * they read has changed. Dates travel as UTC ISO strings: fillDate turns them into local display
 * text, and updateDateValidation parses that text back, while helper listeners receive this
 * activity and call its public members and launchers.
 */
package com.dralerex.wellemex.ui.masa.edit

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CalendarView
import android.widget.TimePicker
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.NetworkResult
import app.binding.ActivityMasaEditBinding
import app.binding.DatePickerDialogBinding
import app.binding.TimePickerDialogBinding
import app.brividex.sort.ImageListAdapter
import app.clicks.ActionClickListener
import app.auth.register.ClickDispatcher
import app.ui.masa.DateTimePickConfirmListener
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.BriviDexViewModel
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneViewModel
import com.dralerex.wellemex.ui.brividex.createmasaone.model.ThemeModel
import com.dralerex.wellemex.ui.brividex.createmasaone.model.VenueModel
import com.dralerex.wellemex.ui.imagegallery.GalleryActivity
import com.fasterxml.jackson.databind.ObjectMapper
import masa.listeners.CalendarDateChangeListener
import masa.listeners.DialogDismissClickListener
import masa.listeners.MasaEditClickListener
import masa.listeners.MasaEditImageClickListener
import masa.listeners.MasaEditSubmitClickListener
import masa.listeners.MeetingItemClickListener
import masa.listeners.ThemeItemClickListener
import masa.listeners.TimePickerConfirmListener
import masa.listeners.ToggleCheckedListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * Edits a published masa (id under "MASA_ID_EXTRA_KEY"): title, category, theme, venue or online
 * link, dates, limit, visibility, photos, description, guests and, while nobody has joined, the fee.
 * Saving sends the whole masa as an update; on success the screen closes with RESULT_OK so the
 * detail screen reloads.
 */
class MasaEditActivity : MasaEditHiltBase() {

    @Inject
    lateinit var mObjectMapper: ObjectMapper

    /** The activity binding under the name the edit helpers use. */
    val binding: ActivityMasaEditBinding get() = viewBinding

    /**
     * Holds the masa being edited, its category list, the question toggles, and the load, save and
     * progress results that the observers below use.
     */
    val viewModel: BriviDexViewModel by ViewModelLazy(
        BriviDexViewModel::class, ViewModelStoreSupplier(this), ViewModelFactorySupplier(this), CreationExtrasSupplier(this)
    )
    /**
     * Supplies meeting apps and category themes; both view models are created on first access,
     * which happens in onCreate.
     */
    val oneViewModel: BriviDexOneViewModel by ViewModelLazy(
        BriviDexOneViewModel::class, BriviDexOneViewModelStoreSupplier(this), BriviDexOneViewModelFactorySupplier(this), BriviDexOneCreationExtrasSupplier(this)
    )

    /** How the start and end dates are shown, e.g. "14 Aralık 2026". */
    val DATE_DISPLAY_FORMAT = SimpleDateFormat("dd MMMM yyyy", Locale.forLanguageTag("tr"))
    /**
     * SimpleDateFormat is not thread-safe, so these shared instances may not be used from several
     * threads at once.
     */
    val displayDateFormat get() = DATE_DISPLAY_FORMAT
    /**
     * 24-hour time such as "09:05", which parseDateTime and showTimePicker split back on the
     * colon.
     */
    val timeFormat = SimpleDateFormat("HH:mm", Locale.forLanguageTag("tr"))
    /**
     * The 'Z' is quoted text, not a zone pattern, so the output is right only because the zone is
     * set to UTC: a local 21:00 on a UTC+3 device formats as T18:00:00Z.
     */
    private val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.forLanguageTag("tr")).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    /**
     * Needs http or https, at least two dot-separated host labels, and an optional path of
     * letters, digits, underscores and -./?%&=. A host without a dot, a port or a # does not
     * match.
     */
    val urlPattern = Regex("^https?://([\\w-]+\\.)+[\\w-]+(/[\\w-./?%&=]*)?$")

    /**
     * Set from the loaded masa or from the map result; updateLocationCheck needs it in physical
     * mode.
     */
    var venueModel: VenueModel? = null
    /** Preselections from the loaded masa; each is applied once and then cleared. */
    var onlineVenueId: String? = null
    var themeId: Int? = null
    /** The start and end as ISO strings, set by updateDateValidation while the range is valid. */
    var startDateValue: String? = null
    var endDateValue: String? = null
    /** With attendees the fee can no longer change. */
    var hasAttendees = false
    /**
     * Set by the first successful load, so later emissions of masa do not overwrite what the user
     * has typed.
     */
    private var formFilled = false

    val mediaAdapter = ImageListAdapter()
    /**
     * The same list that ThemeStateHandler fills and ThemeItemClickListener reads; it is cleared
     * on each category change.
     */
    private val themes = ArrayList<ThemeModel>()

    /** The map screen; its result is the venue. */
    val imageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A result without a venue leaves the current one in place.
                val venue = result.data?.let { IntentCompat.getParcelableExtra(it, "VENUE_EXTRA_KEY", VenueModel::class.java) }
                if (venue != null) {
                    venueModel = venue
                    binding.textViewVenue.text = venue.formattedAddress
                    updateLocationCheck()
                }
            }
        }

    /** The photo sort screen; its result is the reordered list. */
    val locationLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            app.ui.clicks.ResultDispatcher(this, 15).onActivityResult(it)
        }

    /** The gallery for a guest's photo; its result goes to the guests view. */
    val dateLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), app.callbacks.DispatchingCallback(this, 14))

    /** The gallery for a new masa photo; its result is the uploaded photo's URL. */
    private val galleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val url = result.data?.getStringExtra("IMAGE_RESPONSE_EXTRA_KEY")
            // Needs RESULT_OK and a URL, so a cancelled pick adds nothing.
            if (result.resultCode == Activity.RESULT_OK && url != null) {
                mediaAdapter.addImage(url)
                mediaAdapter.notifyDataSetChanged()
                // One added photo is enough to complete the photo section.
                binding.guideIndicator4.setChecked(true)
            }
        }

    override fun createBinding(): ActivityMasaEditBinding = ActivityMasaEditBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // May be null; the same id is also sent to the gallery as USER_ID_EXTRA_KEY and to the
        // guest gallery click.
        val masaId = intent.getStringExtra("MASA_ID_EXTRA_KEY")
        viewModel.initialize(masaId)
        oneViewModel.loadMeetingApps()

        // Starts empty and is handed to CategoriesLoadedHandler together with the category
        // observer.
        val categoryAdapter = ArrayAdapter(this, R.layout.spinner_text_layout, mutableListOf<String>())
        binding.dropdown1.setAdapter(categoryAdapter)
        // position indexes viewModel.categories directly, so the adapter's entries must be in the
        // same order as that list; if no list has arrived yet, the category is null.
        binding.dropdown1.setOnItemClickListener { _, _, position, _ ->
            val category = viewModel.categories.value?.get(position)
            binding.inputLayout2.error = null
            // The chosen category is kept in the tag, which updateBasicInfoCheck reads as the
            // category being set.
            binding.dropdown1.tag = category
            // A new category brings its own themes, so the theme choice starts over.
            themeId = null
            binding.dropdown3.setText("", false)
            binding.dropdown3.tag = null
            themes.clear()
            // Without a category no themes are requested, and the theme section stays incomplete.
            category?.let { oneViewModel.loadThemes(it.id) }
            updateBasicInfoCheck()
        }
        viewModel.categories.observe(this, FunctionObserver(CategoriesLoadedHandler(categoryAdapter)))

        val themeAdapter = ArrayAdapter(this, R.layout.spinner_text_layout, mutableListOf<String>())
        binding.dropdown3.setAdapter(themeAdapter)
        binding.dropdown3.setOnItemClickListener(ThemeItemClickListener(this, themes))
        // The themes LiveData sends null after each result; only the results go to the handler.
        val themeStateHandler = ThemeStateHandler(themes, themeAdapter, this)
        oneViewModel.themesLiveData.observe(this, androidx.lifecycle.Observer<NetworkResult<List<ThemeModel>>?> { it?.let(themeStateHandler) })

        val meetingAdapter = ArrayAdapter(this, R.layout.spinner_text_layout, mutableListOf<String>())
        binding.dropdown2.setAdapter(meetingAdapter)
        binding.dropdown2.setOnItemClickListener(MeetingItemClickListener(this))
        oneViewModel.meetingAppsLiveData.observe(this, FunctionObserver(MeetingAppStateHandler(meetingAdapter, this)))

        binding.editText2.setOnFocusChangeListener { _, hasFocus ->
            // Each word of the title starts with a capital once the field is left.
            if (!hasFocus) {
                val text = binding.editText2.text?.toString().orEmpty()
                // Splits on single spaces and joins with them, so runs of spaces survive: "a  b"
                // has an empty middle word and stays two spaces apart.
                binding.editText2.setText(text.split(" ").joinToString(" ") { CapitalizeFirstLetter(it) })
            }
        }
        binding.secondaryButton.setOnClickListener(MasaEditClickListener(this, 1))
        binding.layoutStartDate.setOnClickListener(MasaEditClickListener(this, 0))
        binding.layoutEndDate.setOnClickListener {
            // The end date cannot be before the start date.
            val start = binding.textViewStartDate.text.toString()
            // The labels hold display text, and text not in that format makes parse throw.
            val startMillis = if (start.isNotBlank()) DATE_DISPLAY_FORMAT.parse(start)?.time else null
            val end = binding.textViewEndDate.text.toString()
            val endMillis = if (end.isNotBlank()) DATE_DISPLAY_FORMAT.parse(end)?.time else null
            // The calendar opens on the current end, else the start, else now; the start is the
            // earliest day allowed, and there is no latest day.
            showDatePicker(true, endMillis ?: startMillis ?: Calendar.getInstance().timeInMillis, startMillis, null)
        }
        binding.layoutStartTime.setOnClickListener { showTimePicker(true) }
        binding.layoutEndTime.setOnClickListener(MasaEditImageClickListener(this, 0))

        binding.switch2.setOnCheckedChangeListener(ToggleCheckedListener(this, 0))
        binding.editText3.filters = arrayOf<InputFilter>(TenDigitInputFilter())

        // Photos scroll in one horizontal row.
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = mediaAdapter
        // Taps on real photos do nothing here; only the null-path item opens the gallery.
        mediaAdapter.itemClickListener = { _, path ->
            // The trailing empty item is the "add photo" button.
            if (path == null) {
                // Inside its own initializer the local is not yet in scope, so intent here is the
                // activity's intent and the masa id is forwarded.
                val intent = Intent(this, GalleryActivity::class.java)
                    .putExtra("USER_ID_EXTRA_KEY", intent.getStringExtra("MASA_ID_EXTRA_KEY"))
                galleryLauncher.launch(intent)
            }
        }
        binding.buttonSortImages.setOnClickListener(MasaEditImageClickListener(this, 1))
        // A new guest's photo comes from the gallery (guest upload); its result goes to the guests view.
        binding.guestsView.binding.buttonSelectFromGallery.setOnClickListener(ActionClickListener(9, this, masaId))

        binding.buttonSave.setOnClickListener(MasaEditSubmitClickListener(this, 0))
        binding.buttonCancel.setOnClickListener(MasaEditSubmitClickListener(this, 1))

        viewModel.result.observe(this) {
            // EmptyResult counts as still running, and any other result hides the bar.
            binding.progressIndicator.visibility = if (it is NetworkResult.EmptyResult) View.VISIBLE else View.GONE
            if (it is NetworkResult.ErrorResult) showMessage(R.string.general_error_message)
        }
        // A tapped registration question (ClickDispatcher 10) turns required or optional; it is saved with the masa.
        viewModel.question.observe(this) { id ->
            viewModel.getMasaModel().registrationQuestions?.firstOrNull { it.id == id }?.let { it.required = !it.required }
            showQuestions()
        }
        viewModel.masa.observe(this) {
            if (it is NetworkResult.SuccessResult && !formFilled) {
                formFilled = true
                fillForm(it.data)
            }
        }
        viewModel.created.observe(this) {
            when (it) {
                is NetworkResult.EmptyResult -> binding.progressIndicator.visibility = View.VISIBLE
                is NetworkResult.SuccessResult -> {
                    binding.progressIndicator.visibility = View.GONE
                    // The result is set before finish so the opener receives RESULT_OK.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                else -> {
                    binding.progressIndicator.visibility = View.GONE
                    showMessage(R.string.general_error_message)
                }
            }
        }
    }

    /** Puts the loaded masa into the form. */
    private fun fillForm(masa: MasaModel) {
        binding.editText2.setText(masa.title)
        masa.category?.let {
            binding.dropdown1.setText(it.name, false)
            binding.dropdown1.tag = it
            // The theme is not set here: its id waits until the themes that loadThemes requests
            // have arrived.
            themeId = masa.theme?.id
            oneViewModel.loadThemes(it.id)
        }
        val venue = masa.venueModel
        val online = masa.onlineVenueModel
        // Physical mode applies unless only an online venue exists, so a masa with neither opens
        // in physical mode with no venue.
        if (venue != null || online == null) {
            venueModel = venue
            binding.textViewVenue.text = venue?.formattedAddress.orEmpty()
            binding.secondaryButton.visibility = View.VISIBLE
            binding.textViewVenue.visibility = View.VISIBLE
            binding.inputLayout6.visibility = View.GONE
            binding.inputLayout7.visibility = View.GONE
        } else {
            binding.secondaryButton.visibility = View.GONE
            binding.textViewVenue.visibility = View.GONE
            binding.inputLayout6.visibility = View.VISIBLE
            binding.inputLayout7.visibility = View.VISIBLE
            binding.editText5.setText(online.url)
            onlineVenueId = online.id
            binding.dropdown2.setText(online.appName, false)
            // The tag holds the app id, and updateLocationCheck only tests it for null.
            binding.dropdown2.tag = online.id
        }
        fillDate(masa.start, binding.textViewStartDate, binding.textView18)
        fillDate(masa.end, binding.textViewEndDate, binding.textViewEndTime)
        // A quota turns the limit on; null means no limit, with the count field hidden.
        binding.switch2.isChecked = masa.quota != null
        binding.editText3.visibility = if (masa.quota != null) View.VISIBLE else View.GONE
        masa.quota?.let { binding.editText3.setText(it.toString()) }
        // switch1 on means not public, and a null isPublic leaves it off.
        binding.switch1.isChecked = masa.isPublic == false
        // Null photo entries are dropped before they reach the adapter.
        mediaAdapter.addImages(masa.media.orEmpty().filterNotNull())
        mediaAdapter.notifyDataSetChanged()
        binding.editText4.setText(masa.description)
        binding.guestsView.setGuests(masa.guests?.filterNotNull())
        // Nulls count as zero: 0 approved and 2 pending give 2, which locks the fee.
        hasAttendees = (masa.approvedAttendeeCount ?: 0) + (masa.pendingAttendeeCount ?: 0) > 0
        val payment = masa.payment
        // The fee can be changed only for a paid masa nobody has joined yet.
        if (payment?.type == 0 && !hasAttendees) {
            binding.inputLayout5.visibility = View.VISIBLE
            payment.fee?.let { binding.editText1.setText(it.toString()) }
        } else {
            binding.inputLayout5.visibility = View.GONE
        }
        // The checks come last because each reads the views just filled.
        showQuestions()
        updateBasicInfoCheck()
        updateLocationCheck()
        updateDateValidation()
        updateLimitCheck()
        // More than one item means at least one photo besides the add item.
        binding.guideIndicator4.setChecked(mediaAdapter.itemCount > 1)
    }

    /** One row per registration question of the masa, with whether it must be answered to join. */
    private fun showQuestions() {
        // Reads the same model the question observer changes, so each rebuild shows the latest
        // toggles.
        val questions = viewModel.getMasaModel().registrationQuestions.orEmpty()
        binding.textViewQuestionsTitle.visibility = if (questions.isEmpty()) View.GONE else View.VISIBLE
        // Old rows are removed first, so repeated calls do not pile rows up.
        binding.layoutQuestions.removeAllViews()
        questions.forEach { question ->
            binding.layoutQuestions.addView(android.widget.TextView(this).apply {
                text = getString(if (question.required) R.string.question_required else R.string.question_optional, question.label)
                // Padding values are pixels, not dp.
                setPadding(0, 16, 0, 16)
                setOnClickListener(ClickDispatcher(10, this@MasaEditActivity, question.id))
            })
        }
    }

    private fun fillDate(iso: String?, dateView: android.widget.TextView, timeView: android.widget.TextView) {
        // A null or unparseable string returns early and leaves both labels unchanged.
        val date = iso?.let { runCatching { isoFormat.parse(it) }.getOrNull() } ?: return
        // isoFormat parses as UTC while the display formats use the device zone, so T18:00:00Z
        // shows as 21:00 on a UTC+3 device.
        dateView.text = DATE_DISPLAY_FORMAT.format(date)
        dateView.visibility = View.VISIBLE
        timeView.text = timeFormat.format(date)
        timeView.visibility = View.VISIBLE
    }

    fun showMessage(id: Int) {
        Toast.makeText(this, getString(id), Toast.LENGTH_LONG).show()
    }

    /**
     * Date dialog for the start date (isEndDate false) or the end date. The calendar opens on
     * selectedMillis; minDateMillis and maxDateMillis bound it when given.
     */
    fun showDatePicker(isEndDate: Boolean, selectedMillis: Long, minDateMillis: Long?, maxDateMillis: Long?) {
        val dialogBinding = DatePickerDialogBinding.inflate(layoutInflater)
        val dialog = Dialog(this).apply {
            setContentView(dialogBinding.rootLayout)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val calendarView = dialogBinding.calendarView as CalendarView
        minDateMillis?.let { calendarView.minDate = it }
        maxDateMillis?.let { calendarView.maxDate = it }
        // A selected day outside the bounds is not applied, and the calendar stays on its own
        // default; for example, an end label earlier than the start leaves the calendar on its
        // initial day.
        if ((minDateMillis == null || selectedMillis >= minDateMillis) && (maxDateMillis == null || selectedMillis <= maxDateMillis)) {
            calendarView.date = selectedMillis
        }
        dialogBinding.textViewTitle.text = getString(if (isEndDate) R.string.end_date else R.string.start_date)

        // OK without tapping a day confirms the day the calendar shows.
        val selected = Calendar.getInstance().apply { timeInMillis = calendarView.date }
        // selected is shared by the date listener and the OK listener, so both work on one
        // Calendar.
        calendarView.setOnDateChangeListener(CalendarDateChangeListener(selected))
        dialogBinding.buttonCancel.setOnClickListener(DialogDismissClickListener(dialog, 0))
        dialogBinding.buttonOk.setOnClickListener(DateTimePickConfirmListener(this, selected, !isEndDate, dialog))
        dialog.show()
    }

    /** Time dialog for the start time (isStart) or the end time. */
    fun showTimePicker(isStart: Boolean) {
        val dialogBinding = TimePickerDialogBinding.inflate(layoutInflater)
        val dialog = Dialog(this).apply {
            setContentView(dialogBinding.rootLayout)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialogBinding.textViewTitle.text = getString(if (isStart) R.string.start_time else R.string.end_time)
        val picker = dialogBinding.timePicker as TimePicker
        picker.setIs24HourView(true)
        // The matching time label on the form gives the starting value.
        val current = if (isStart) binding.textView18.text else binding.textViewEndTime.text
        // "HH:mm" text opens on that time; without it the picker opens on the next full hour.
        val parts = current?.split(":")
        // "09:30" opens at 9:30, while an empty label or "9" splits into one part and falls back
        // to the next hour.
        if (parts != null && parts.size == 2 && parts.all { p -> p.toIntOrNull() != null }) {
            picker.hour = parts[0].toInt()
            picker.minute = parts[1].toInt()
        } else {
            // At 23:40 the added hour rolls into the next day, so the picker opens at 00:00.
            val next = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 1) }
            picker.hour = next[Calendar.HOUR_OF_DAY]
            picker.minute = 0
        }
        dialogBinding.buttonCancel.setOnClickListener(DialogDismissClickListener(dialog, 1))
        dialogBinding.buttonOk.setOnClickListener(TimePickerConfirmListener(dialogBinding, dialog, isStart, this))
        dialog.show()
    }

    /**
     * Reads the four date and time labels. A start strictly before the end sets startDateValue
     * and endDateValue (UTC ISO strings); otherwise both are cleared and the error is shown.
     */
    fun updateDateValidation() {
        // Cleared first, so any path that does not reach a valid range leaves them null.
        startDateValue = null
        endDateValue = null
        binding.textViewDateError.visibility = View.GONE
        val start = parseDateTime(binding.textViewStartDate.text, binding.textView18.text)
        val end = parseDateTime(binding.textViewEndDate.text, binding.textViewEndTime.text)
        var valid = false
        // A missing date or time on either side leaves the range unset and shows no error.
        if (start != null && end != null) {
            when {
                // parseDateTime zeroes seconds and milliseconds, so equal minutes fall to the
                // equal-dates branch.
                start.before(end) -> {
                    startDateValue = isoFormat.format(start.time)
                    endDateValue = isoFormat.format(end.time)
                    valid = true
                }
                start.after(end) -> {
                    binding.textViewDateError.text = getString(R.string.end_before_start)
                    binding.textViewDateError.visibility = View.VISIBLE
                }
                else -> {
                    binding.textViewDateError.text = getString(R.string.dates_equal)
                    binding.textViewDateError.visibility = View.VISIBLE
                }
            }
        }
        // Only a valid range completes the dates section.
        binding.guideIndicator3.setChecked(valid)
    }

    private fun parseDateTime(date: CharSequence?, time: CharSequence?): Calendar? {
        if (date.isNullOrBlank() || time.isNullOrBlank()) return null
        // The parsed day starts at 00:00 in the device zone, and hour and minute then overwrite
        // the time.
        val day = runCatching { DATE_DISPLAY_FORMAT.parse(date.toString()) }.getOrNull() ?: return null
        val parts = time.split(":")
        // Parts after the minute are ignored, so "10:30:15" reads as 10:30 and "9:5" as 09:05.
        val hour = parts.getOrNull(0)?.toIntOrNull() ?: return null
        val minute = parts.getOrNull(1)?.toIntOrNull() ?: return null
        return Calendar.getInstance().apply {
            this.time = day
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }

    /** Title (3 to 80 characters), category and theme together. */
    fun updateBasicInfoCheck() {
        val title = binding.editText2.text?.toString().orEmpty()
        // length counts untrimmed characters, so "  ab" passes while "ab" fails.
        val valid = title.isNotBlank() && title.length in 3..80 &&
            binding.dropdown1.tag != null && binding.dropdown3.tag != null
        binding.guideIndicator1.setChecked(valid)
    }

    /** A venue in physical mode, or an app and a link in online mode. */
    fun updateLocationCheck() {
        // secondaryButton visible means physical mode, as fillForm sets it.
        val valid = if (binding.secondaryButton.visibility == View.VISIBLE) {
            venueModel != null
        } else {
            // Online mode needs both an app tag and a non-blank link.
            binding.dropdown2.tag != null && !binding.editText5.text.isNullOrBlank()
        }
        binding.guideIndicator2.setChecked(valid)
    }

    /** No limit, or a limit with a value. */
    fun updateLimitCheck() {
        // Complete with the switch off, or with it on and any text, even "0".
        binding.guideIndicator5.setChecked(!binding.switch2.isChecked || !binding.editText3.text.isNullOrEmpty())
    }

    /** Shows each error under its field; a null message means "can not be empty". */
    fun showFieldErrors(errors: Map<BriviDexViewModel.MasaField, String?>) {
        // One general toast is shown per call, before the per-field errors.
        showToast(R.string.fill_required_fields)
        val defaultMessage = getString(R.string.field_can_not_be_empty)
        errors.forEach { (field, error) ->
            val message = error ?: defaultMessage
            // Fields with no branch here get no message.
            when (field) {
                BriviDexViewModel.MasaField.LABEL -> binding.inputLayout1.error = message
                BriviDexViewModel.MasaField.CATEGORY -> binding.inputLayout2.error = message
                BriviDexViewModel.MasaField.THEME -> binding.inputLayout8.error = message
                // Physical mode has no text field to mark, so a toast asks for a venue instead.
                BriviDexViewModel.MasaField.LOCATION ->
                    if (binding.secondaryButton.visibility == View.VISIBLE) showToast(R.string.select_venue)
                    else binding.inputLayout6.error = message
                // Start and end share one label, so when both have errors the last one handled is
                // shown.
                BriviDexViewModel.MasaField.START_DATE, BriviDexViewModel.MasaField.END_DATE -> {
                    binding.textViewDateError.text = message
                    binding.textViewDateError.visibility = View.VISIBLE
                }
                BriviDexViewModel.MasaField.LIMIT -> binding.inputLayout3.error = message
                // Photos have no field either, so a toast is shown.
                BriviDexViewModel.MasaField.MEDIA -> showToast(R.string.add_image_first)
                BriviDexViewModel.MasaField.DESCRIPTION -> binding.inputLayout4.error = message
                BriviDexViewModel.MasaField.FEE -> binding.inputLayout5.error = message
                else -> {}
            }
        }
    }
}
