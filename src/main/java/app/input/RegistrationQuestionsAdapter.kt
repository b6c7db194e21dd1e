/*
 * Drives a RecyclerView of registration questions: each item's questionType string picks a view
 * type, onCreateViewHolder inflates the matching layout, and each holder's bind registers the
 * holder in holdersById under the question id. Answers are collected only when a holder's validate
 * runs. On success it writes the parsed value into answersById; on failure it removes that entry
 * and shows an error, so the map reflects the latest validation of each question. Dropdown and
 * multi-select holders take their values from outside through selectedValue and selectedOptions.
 * Items must be RegistrationQuestionsModel, or the casts in getItemViewType and bind throw.
 */
package app.input

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.auth.register.MultiClickListener
import app.binding.AgreeCheckBinding
import app.binding.InputFieldBinding
import app.binding.InputRowBinding
import app.binding.QuestionsTextOrDropdownLayoutBinding
import app.binding.UserItemBinding
import app.clicks2.DispatchClickListener
import extensions.hide
import extensions.show
import app.ui.listener.MultiFocusChangeListener
import app.ui2.SimpleListAdapter
import app.ui2.SimpleViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.RegistrationQuestionsModel
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import java.util.Locale

class RegistrationQuestionsAdapter(
    val fragment: FragmentManager
) : SimpleListAdapter<Any>() {

    /**
     * Filled by each holder's bind and keyed by question id, so code outside a holder can find it
     * by id and call validate. Binding another holder to the same id overwrites the earlier entry.
     */
    val holdersById = mutableMapOf<String, SimpleViewHolder>()
    /**
     * Keyed by question id and linked, so iteration follows the order in which answers were first
     * inserted. Values are a String for text, phone, dropdown and URL questions, a List of option
     * keys for multi-select, and a Boolean for agree-check.
     */
    val answersById = linkedMapOf<String, Any>()

    companion object {
        // QuestionType and onCreateViewHolder both use these Ints, so a value changed here changes
        // both the lookup and the layout choice.
        private const val TEXT_VIEW_TYPE = 1
        private const val DROPDOWN_VIEW_TYPE = 3
        private const val MULTI_SELECT_VIEW_TYPE = 4
        const val PHONE_VIEW_TYPE = 2
        const val AGREE_CHECK_VIEW_TYPE = 5
        private const val URL_VIEW_TYPE = 6
    }

    /**
     * The question types the backend sends, each with the view type of its row.
     */
    enum class QuestionType(val viewType: Int) {
        TEXT(TEXT_VIEW_TYPE),
        PHONE_NUMBER(PHONE_VIEW_TYPE),
        DROPDOWN(DROPDOWN_VIEW_TYPE),
        MULTI_SELECT(MULTI_SELECT_VIEW_TYPE),
        AGREE_CHECK(AGREE_CHECK_VIEW_TYPE),
        URL(URL_VIEW_TYPE),
    }

    /**
     * Normalises the backend name before the enum lookup: "multi-select" becomes "MULTI_SELECT"
     * and "agree-check" becomes "AGREE_CHECK". Locale.ROOT keeps the uppercase conversion
     * independent of the device locale, such as the Turkish dotted i. valueOf throws
     * IllegalArgumentException for any name with no matching constant.
     */
    override fun getItemViewType(position: Int): Int {
        val typeName = (items[position] as RegistrationQuestionsModel).questionType
            .replace("-", "_")
            .uppercase(Locale.ROOT)
        return QuestionType.valueOf(typeName).viewType
    }

    /**
     * Each branch inflates one layout and fetches its required children by ID. If a child is
     * absent it throws NullPointerException naming the missing ID; otherwise it wraps the children
     * in a binding for the matching holder. The else branch handles URL_VIEW_TYPE and also any
     * value not listed above.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TEXT_VIEW_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.questions_text_layout, parent, false)
                val editText = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.editText)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.editText))
                val inputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.inputLayout)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.inputLayout))
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
                TextQuestionViewHolder(QuestionsTextOrDropdownLayoutBinding(view as LinearLayout, editText, inputLayout, title, 1))
            }
            PHONE_VIEW_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.questions_phone_number_layout, parent, false)
                val editText = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.editText)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.editText))
                val inputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.inputLayout)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.inputLayout))
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
                PhoneQuestionViewHolder(InputRowBinding(view as LinearLayout, editText, inputLayout, title))
            }
            DROPDOWN_VIEW_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.questions_dropdown_layout, parent, false)
                val editText = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.editText)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.editText))
                val inputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.inputLayout)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.inputLayout))
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
                DropdownQuestionViewHolder(QuestionsTextOrDropdownLayoutBinding(view as LinearLayout, editText, inputLayout, title, 0))
            }
            MULTI_SELECT_VIEW_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.questions_multi_select_layout, parent, false)
                val error = ViewBindings.findChildViewById<TextView>(view, R.id.error)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.error))
                val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayout)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.linearLayout))
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerView))
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
                MultiSelectQuestionViewHolder(UserItemBinding(view as LinearLayout, error, linearLayout, recyclerView, title))
            }
            AGREE_CHECK_VIEW_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.questions_agree_check_layout, parent, false)
                val error = ViewBindings.findChildViewById<TextView>(view, R.id.error)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.error))
                val switchQuestions = ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.switchQuestions)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.switchQuestions))
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
                AgreeCheckQuestionViewHolder(AgreeCheckBinding(view as LinearLayout, error, switchQuestions, title))
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.questions_url_layout, parent, false)
                val editText = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.editText)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.editText))
                val inputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.inputLayout)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.inputLayout))
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
                UrlQuestionViewHolder(InputFieldBinding(view as LinearLayout, editText, inputLayout, title))
            }
        }
    }

    // ===================== Text =====================
    inner class TextQuestionViewHolder(private val binding: QuestionsTextOrDropdownLayoutBinding) :
        SimpleViewHolder(binding) {

        /**
         * Set only in bind, so calling validate on a holder that was never bound throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var question: RegistrationQuestionsModel

        override fun bind(data: Any) {
            question = data as RegistrationQuestionsModel
            holdersById[question.id] = this
            with(binding) {
                textView.text = question.label
                editText.apply {
                    addTextChangedListener(TextQuestionTextWatcher(this@with))
                    onFocusChangeListener = MultiFocusChangeListener(this@with, 2)
                }
            }
        }

        /**
         * Reads the live edit text. A required blank answer clears the stored entry and sets the
         * empty-field error; any other text is stored as typed, without trimming, and an optional
         * field may store an empty string.
         */
        override fun validate(): Boolean {
            with(binding) {
                val value = editText.text.toString()
                if (question.required && value.isBlank()) {
                    answersById.remove(question.id)
                    inputLayout.error = root.context.getString(R.string.field_can_not_be_empty)
                    return false
                }
                answersById[question.id] = value
                inputLayout.error = null
            }
            return true
        }
    }

    // ===================== Phone =====================
    inner class PhoneQuestionViewHolder(private val binding: InputRowBinding) :
        SimpleViewHolder(binding) {

        private lateinit var question: RegistrationQuestionsModel

        /**
         * In this binding the edit text is contentView and its TextInputLayout is divider, so both
         * are cast where they are used.
         */
        override fun bind(data: Any) {
            question = data as RegistrationQuestionsModel
            holdersById[question.id] = this
            with(binding) {
                label.text = question.label
                (contentView as TextInputEditText).apply {
                    addTextChangedListener(PhoneNumberFormatter(binding, this@PhoneQuestionViewHolder))
                    onFocusChangeListener = SearchFocusListener(binding)
                }
            }
        }

        override fun validate(): Boolean {
            with(binding) {
                val phone = (contentView as TextInputEditText).text.toString()
                val layout = divider as TextInputLayout
                // A blank optional field is accepted. Otherwise, after non-digits are stripped, only
                // input with exactly 11 digits is accepted.
                // Everything else removes the stored answer and shows an error.
                if (!question.required && phone.isBlank()) {
                    answersById[question.id] = phone
                    layout.error = null
                    return true
                }
                // False only for a required blank field, which skips the digit check and falls
                // through to the empty-field error below.
                if (!question.required || !phone.isBlank()) {
                    val digits = phone.replace("\\D".toRegex(), "")
                    // Only digits are counted, so separators don't affect the length: "0532 123 45
                    // 67" gives "05321234567", which has 11 digits and passes.
                    if (digits.length == 11) {
                        // Stored as "+" followed by exactly 12 digits, prefixed with the 90 country code
                        val localNumber = phone.replace("\\D".toRegex(), "")
                            .filter { it.isDigit() }
                            .removePrefix("0")
                        // For "0532 123 45 67" the digits drop the leading 0 to give "5321234567",
                        // then gain "90" to give "905321234567". take and padEnd then fix the
                        // length at 12, so "+905321234567" is stored.
                        val withCountryCode = if (!localNumber.startsWith("90")) "90$localNumber" else localNumber
                        val fullPhone = "+" + withCountryCode.take(12).padEnd(12, '0')
                        answersById[question.id] = fullPhone
                        layout.error = null
                        return true
                    }
                }
                answersById.remove(question.id)
                // Blank text here can only come from a required field, so it gets the empty-field
                // message; any non-blank text reaching this point had the wrong digit count.
                layout.error = if (phone.isBlank())
                    root.context.getString(R.string.field_can_not_be_empty)
                else
                    root.context.getString(R.string.invalid_e_phone)
                return false
            }
        }
    }

    // ===================== Dropdown =====================
    inner class DropdownQuestionViewHolder(private val binding: QuestionsTextOrDropdownLayoutBinding) :
        SimpleViewHolder(binding) {

        private lateinit var question: RegistrationQuestionsModel
        /**
         * Written by DropdownSelectionListener when an option is chosen. validate reads this and
         * not the edit text, so text shown in the field does not count as an answer by itself. The
         * empty default means nothing is chosen.
         */
        var selectedValue: String = ""

        override fun bind(data: Any) {
            question = data as RegistrationQuestionsModel
            holdersById[question.id] = this

            with(binding) {
                textView.text = question.label
                editText.apply {
                    addTextChangedListener(DropdownTextWatcher(binding))
                    setOnClickListener(
                        MultiClickListener(
                            binding,
                            question,
                            this@RegistrationQuestionsAdapter,
                            this@DropdownQuestionViewHolder,
                            3
                        )
                    )
                }
            }
        }

        /**
         * A required question fails while selectedValue is blank. An optional one with no choice
         * stores an empty string.
         */
        override fun validate(): Boolean {
            with(binding) {
                if (question.required && selectedValue.isBlank()) {
                    answersById.remove(question.id)
                    inputLayout.error = root.context.getString(R.string.field_can_not_be_empty)
                    return false
                }
                answersById[question.id] = selectedValue
                inputLayout.error = null
            }
            return true
        }
    }

    // ===================== Multi Select =====================
    inner class MultiSelectQuestionViewHolder(private val binding: UserItemBinding) :
        SimpleViewHolder(binding) {

        lateinit var question: RegistrationQuestionsModel
        /**
         * One options adapter per holder, reused across binds; refreshOptions replaces its items
         * each time it runs.
         */
        val optionsAdapter = QuestionsMultiSelectAdapter()
        /**
         * Maps each option to whether it is chosen. bind replaces it with an all-false map, so
         * earlier choices are dropped whenever the holder is bound again.
         */
        var selectedOptions: MutableMap<String, Boolean> = mutableMapOf()

        override fun bind(data: Any) {
            question = data as RegistrationQuestionsModel
            holdersById[question.id] = this
            // Null options give an empty map, and duplicate option strings collapse to a single
            // key. associateWith keeps the options' order, which later decides the order of the
            // stored answer.
            selectedOptions = question.options.orEmpty().associateWith { false }.toMutableMap()

            binding.title.text = question.label
            refreshOptions()

            (binding.recyclerView as RecyclerView).apply {
                // Rows that wrap, so the selected options flow onto new lines when they no longer
                // fit across the width.
                layoutManager = FlexboxLayoutManager(context).apply {
                    flexDirection = FlexDirection.ROW
                    flexWrap = FlexWrap.WRAP
                }
                adapter = optionsAdapter
            }

            (binding.linearLayout as LinearLayout).setOnClickListener(
                DispatchClickListener(10, this, this@RegistrationQuestionsAdapter)
            )
        }

        /**
         * Collects the keys marked true in option order. A required question with none chosen
         * removes its answer and shows the error view. Otherwise the list is stored, and for an
         * optional question it may be empty.
         */
        override fun validate(): Boolean {
            val selected = selectedOptions.filter { it.value }.keys.toList()
            if (question.required && selected.isEmpty()) {
                answersById.remove(question.id)
                binding.error.show()
                return false
            }
            answersById[question.id] = selected
            binding.error.hide()
            return true
        }

        /**
         * Shows only the chosen options: {A=true, B=false, C=true} becomes the list [A, C], and
         * with nothing chosen the list is emptied and hidden. It must run after selectedOptions
         * changes, or the display keeps the old selection.
         */
        fun refreshOptions() {
            val selected = selectedOptions.filter { it.value }.keys.toList()
            if (selected.isEmpty()) {
                binding.recyclerView.hide()
                optionsAdapter.items.clear()
                optionsAdapter.items.addAll(emptyList())
                optionsAdapter.notifyDataSetChanged()
            } else {
                binding.recyclerView.show()
                optionsAdapter.items.clear()
                optionsAdapter.items.addAll(selected)
                optionsAdapter.notifyDataSetChanged()
            }
        }
    }

    // ===================== Agree Check =====================
    inner class AgreeCheckQuestionViewHolder(private val binding: AgreeCheckBinding) :
        SimpleViewHolder(binding) {

        private lateinit var question: RegistrationQuestionsModel

        /**
         * No listener is attached to the switch; validate reads isChecked directly when it runs.
         */
        override fun bind(data: Any) {
            question = data as RegistrationQuestionsModel
            holdersById[question.id] = this
            binding.title.text = question.label
        }

        /**
         * A required question needs the switch on. Otherwise the checked state is stored as a
         * Boolean, so an unchecked optional switch stores false.
         */
        override fun validate(): Boolean {
            with(binding) {
                if (question.required && !switchQuestions.isChecked) {
                    answersById.remove(question.id)
                    error.show()
                    return false
                }
                answersById[question.id] = switchQuestions.isChecked
                error.hide()
            }
            return true
        }
    }

    // ===================== URL =====================
    inner class UrlQuestionViewHolder(private val binding: InputFieldBinding) :
        SimpleViewHolder(binding) {

        private lateinit var question: RegistrationQuestionsModel
        private val urlPattern = Regex("^https?://([\\w-]+\\.)+[\\w-]+(/[\\w-./?%&=]*)?$")

        override fun bind(data: Any) {
            question = data as RegistrationQuestionsModel
            holdersById[question.id] = this

            with(binding) {
                textView.text = question.label
                (editText as TextInputEditText).apply {
                    addTextChangedListener(UrlTextWatcher(binding))
                    onFocusChangeListener = FormFocusListener(binding)
                }
            }
        }

        /**
         * Two checks in order: required blank text fails with the empty-field message, and then
         * the text must match urlPattern. Only matching text is stored, unchanged.
         */
        override fun validate(): Boolean {
            with(binding) {
                val text = (editText as TextInputEditText).text.toString()
                val layout = inputLayout as TextInputLayout
                if (question.required && text.isBlank()) {
                    answersById.remove(question.id)
                    layout.error = root.context.getString(R.string.field_can_not_be_empty)
                    return false
                }
                if (!urlPattern.matches(text)) {
                    answersById.remove(question.id)
                    layout.error = root.context.getString(R.string.enter_valid_url)
                    return false
                }
                answersById[question.id] = text
                layout.error = null
            }
            return true
        }
    }
}
