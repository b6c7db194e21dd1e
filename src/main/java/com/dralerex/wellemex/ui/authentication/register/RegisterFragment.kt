/*
 * Builds the registration form screen. createBinding inflates the layout, checks that every
 * required view exists and packs them into a FormScreenBinding. initView then styles two help
 * texts with fixed-offset spans and attaches watchers and click handlers to the form's fields;
 * those helpers share state through the binding, the fragment itself and two boolean refs created
 * in initView. Country and Google login results come from a RegisterViewModel shared with the host
 * activity and are observed for the lifetime of the fragment's view. If accountType is set before
 * initView runs, it picks the switch's initial position.
 */
package com.dralerex.wellemex.ui.authentication.register

import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.auth.register.BusinessTypeListener
import app.auth.register.CodeGroupingTextWatcher
import app.auth.register.RegisterCountriesObserver
import app.auth.register.SecondErrorClearWatcher
import app.auth.register.FragmentClickListener
import app.auth.register.GoogleLoginStateHandler
import app.auth.register.FourthErrorDisablingWatcher
import app.auth.register.SixthErrorClearWatcher
import app.auth.register.PasswordMatchWatcher
import app.auth.register.PatternErrorWatcher
import app.auth.register.SeventhErrorClearWatcher
import app.auth.register.Hilt_RegisterFragment
import app.auth.register.RegisterLinkSpan
import app.auth.register.RegisterPrivacySpan
import app.auth.register.RegisterTermsSpan
import app.auth.register.RegisterTypeItemClickListener
import app.auth.register.EighthErrorDisablingWatcher
import app.auth.register.NinthErrorDisablingWatcher
import app.auth.register.ViewClickListener
import app.binding.FormScreenBinding
import app.wellemex.common.AnalyticsTracker
import app.text.CustomTypefaceSpan
import app.ui.clicks.DispatchingClickListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.MasaSwitchButton
import dagger.hilt.android.AndroidEntryPoint
import java.util.regex.Pattern
import javax.inject.Inject
import kotlin.jvm.internal.Ref

@AndroidEntryPoint
class RegisterFragment : Hilt_RegisterFragment<ViewBinding>() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    @JvmField
    val passwordPattern = Pattern.compile("^(?=.*[0-9])(?=.*[A-Z])(?=.*[a-z]).{8,}$")

    /**
     * Filled in by Hilt when the fragment is attached, which happens before onResume reads it.
     */
    @Inject
    lateinit var mMasaAnalytics: AnalyticsTracker

    /**
     * Read only in initView, so it must be set before that runs to have any effect. Blank leaves
     * the switch as it is, "personal" selects position 0, and any other non-blank value selects
     * position 1.
     */
    var accountType = ""

    /**
     * Each lookup first stores its id in missingId. A null result returns out of the findViews
     * block only, so control falls through to the throw carrying the id of the first absent view.
     * The `as X?` casts throw ClassCastException if a view exists with the wrong type, and the
     * layout root must be a ScrollView.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_register, container, false)
        // id of the first required view that could not be found
        var missingId = R.id.buttonGoogle
        run findViews@{
            val googlePlusButtonView = ViewBindings.findChildViewById<View>(view, R.id.buttonGoogle) as MaterialButton? ?: return@findViews
            missingId = R.id.buttonRegister
            val buttonRegister = ViewBindings.findChildViewById<View>(view, R.id.buttonRegister) as Button? ?: return@findViews
            missingId = R.id.checkBoxNewsletter
            val checkBoxNewsletter = ViewBindings.findChildViewById<View>(view, R.id.checkBoxNewsletter) as CheckBox? ?: return@findViews
            missingId = R.id.checkBoxPolicy
            val checkBoxPolicy = ViewBindings.findChildViewById<View>(view, R.id.checkBoxPolicy) as CheckBox? ?: return@findViews
            missingId = R.id.linearLayoutRoot
            val linearLayoutRoot = ViewBindings.findChildViewById<View>(view, R.id.linearLayoutRoot) as LinearLayout? ?: return@findViews
            missingId = R.id.materialCardView
            // Checked for presence only: the reference is not kept or passed to the binding, and
            // the same holds for textView40 and textViewNewsletter.
            ViewBindings.findChildViewById<View>(view, R.id.materialCardView) as MaterialCardView? ?: return@findViews
            missingId = R.id.progressIndicator
            val progressIndicator =
                ViewBindings.findChildViewById<View>(view, R.id.progressIndicator) as CircularProgressIndicator? ?: return@findViews
            missingId = R.id.progressIndicatorGoogle
            val progressIndicatorGoogleButton =
                ViewBindings.findChildViewById<View>(view, R.id.progressIndicatorGoogle) as CircularProgressIndicator? ?: return@findViews
            missingId = R.id.progressIndicatorMain
            val progressIndicatorRegisterButton =
                ViewBindings.findChildViewById<View>(view, R.id.progressIndicatorMain) as CircularProgressIndicator? ?: return@findViews
            missingId = R.id.spinnerBusinessType
            val spinnerBusinessType =
                ViewBindings.findChildViewById<View>(view, R.id.spinnerBusinessType) as MaterialAutoCompleteTextView? ?: return@findViews
            missingId = R.id.spinnerCountry
            val spinnerCountryName =
                ViewBindings.findChildViewById<View>(view, R.id.spinnerCountry) as MaterialAutoCompleteTextView? ?: return@findViews
            missingId = R.id.switchButtonAccountType
            val switchButton = ViewBindings.findChildViewById<View>(view, R.id.switchButtonAccountType) as MasaSwitchButton? ?: return@findViews
            missingId = R.id.textInputEditTextEmail
            val textInputEditTextEmail =
                ViewBindings.findChildViewById<View>(view, R.id.textInputEditTextEmail) as TextInputEditText? ?: return@findViews
            missingId = R.id.textInputEditTextEmailAgain
            val textInputEditTextEmailAgain =
                ViewBindings.findChildViewById<View>(view, R.id.textInputEditTextEmailAgain) as TextInputEditText? ?: return@findViews
            missingId = R.id.textInputEditTextName
            val textInputEditTextName =
                ViewBindings.findChildViewById<View>(view, R.id.textInputEditTextName) as TextInputEditText? ?: return@findViews
            missingId = R.id.textInputEditTextPassword
            val textInputEditTextPassword =
                ViewBindings.findChildViewById<View>(view, R.id.textInputEditTextPassword) as TextInputEditText? ?: return@findViews
            missingId = R.id.textInputEditTextPasswordAgain
            val textInputEditTextPasswordAgain =
                ViewBindings.findChildViewById<View>(view, R.id.textInputEditTextPasswordAgain) as TextInputEditText? ?: return@findViews
            missingId = R.id.textInputEditTextPhone
            val textInputEditTextPhone =
                ViewBindings.findChildViewById<View>(view, R.id.textInputEditTextPhone) as TextInputEditText? ?: return@findViews
            missingId = R.id.textInputEditTextTaxNumber
            val textInputEditTextTaxNumber =
                ViewBindings.findChildViewById<View>(view, R.id.textInputEditTextTaxNumber) as TextInputEditText? ?: return@findViews
            missingId = R.id.textInputEditTextTaxOffice
            val textInputEditTextTaxOffice =
                ViewBindings.findChildViewById<View>(view, R.id.textInputEditTextTaxOffice) as TextInputEditText? ?: return@findViews
            missingId = R.id.textInputLayoutBusinessType
            val textInputLayoutBusinessType =
                ViewBindings.findChildViewById<View>(view, R.id.textInputLayoutBusinessType) as TextInputLayout? ?: return@findViews
            missingId = R.id.textInputLayoutEmail
            val textInputLayoutEmail =
                ViewBindings.findChildViewById<View>(view, R.id.textInputLayoutEmail) as TextInputLayout? ?: return@findViews
            missingId = R.id.textInputLayoutEmailAgain
            val textInputLayoutEmailAgain =
                ViewBindings.findChildViewById<View>(view, R.id.textInputLayoutEmailAgain) as TextInputLayout? ?: return@findViews
            missingId = R.id.textInputLayoutName
            val textInputLayoutName =
                ViewBindings.findChildViewById<View>(view, R.id.textInputLayoutName) as TextInputLayout? ?: return@findViews
            missingId = R.id.textInputLayoutPassword
            val textInputLayoutPassword =
                ViewBindings.findChildViewById<View>(view, R.id.textInputLayoutPassword) as TextInputLayout? ?: return@findViews
            missingId = R.id.textInputLayoutPasswordAgain
            val textInputLayoutPasswordAgain =
                ViewBindings.findChildViewById<View>(view, R.id.textInputLayoutPasswordAgain) as TextInputLayout? ?: return@findViews
            missingId = R.id.textInputLayoutPhone
            val textInputLayoutPhone =
                ViewBindings.findChildViewById<View>(view, R.id.textInputLayoutPhone) as TextInputLayout? ?: return@findViews
            missingId = R.id.textInputLayoutTaxNumber
            val textInputLayoutTaxNumber =
                ViewBindings.findChildViewById<View>(view, R.id.textInputLayoutTaxNumber) as TextInputLayout? ?: return@findViews
            missingId = R.id.textInputLayoutTaxOffice
            val textInputLayoutTaxOffice =
                ViewBindings.findChildViewById<View>(view, R.id.textInputLayoutTaxOffice) as TextInputLayout? ?: return@findViews
            missingId = R.id.textView38
            val textView38 = ViewBindings.findChildViewById<View>(view, R.id.textView38) as TextView? ?: return@findViews
            missingId = R.id.textView39
            val textView39 = ViewBindings.findChildViewById<View>(view, R.id.textView39) as TextView? ?: return@findViews
            missingId = R.id.textView40
            ViewBindings.findChildViewById<View>(view, R.id.textView40) as TextView? ?: return@findViews
            missingId = R.id.textViewCountryCode
            val textViewCountryCode = ViewBindings.findChildViewById<View>(view, R.id.textViewCountryCode) as TextView? ?: return@findViews
            missingId = R.id.textViewNewsletter
            ViewBindings.findChildViewById<View>(view, R.id.textViewNewsletter) as TextView? ?: return@findViews
            missingId = R.id.textViewPasswordRules
            val textViewPasswordRules = ViewBindings.findChildViewById<View>(view, R.id.textViewPasswordRules) as TextView? ?: return@findViews
            missingId = R.id.textViewPolicy
            val textViewPolicy = ViewBindings.findChildViewById<View>(view, R.id.textViewPolicy) as TextView? ?: return@findViews
            // The argument order must match FormScreenBinding's constructor. Many of these views
            // share a type (TextInputEditText, TextInputLayout, TextView), so a swap still
            // compiles and only shows up at run time as listeners attached to the wrong views.
            return FormScreenBinding(
                view as ScrollView,
                googlePlusButtonView,
                buttonRegister,
                checkBoxNewsletter,
                checkBoxPolicy,
                linearLayoutRoot,
                progressIndicator,
                progressIndicatorGoogleButton,
                progressIndicatorRegisterButton,
                spinnerBusinessType,
                spinnerCountryName,
                switchButton,
                textInputEditTextEmail,
                textInputEditTextEmailAgain,
                textInputEditTextName,
                textInputEditTextPassword,
                textInputEditTextPasswordAgain,
                textInputEditTextPhone,
                textInputEditTextTaxNumber,
                textInputEditTextTaxOffice,
                textInputLayoutBusinessType,
                textInputLayoutEmail,
                textInputLayoutEmailAgain,
                textInputLayoutName,
                textInputLayoutPassword,
                textInputLayoutPasswordAgain,
                textInputLayoutPhone,
                textInputLayoutTaxNumber,
                textInputLayoutTaxOffice,
                textView38,
                textView39,
                textViewCountryCode,
                textViewPasswordRules,
                textViewPolicy

            )
        }
        // For example, if checkBoxPolicy is absent, the message ends with its entry name,
        // id/checkBoxPolicy.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(binding: ViewBinding, savedInstanceState: Bundle?) {
        // The cast relies on createBinding, which either returns a FormScreenBinding or throws.
        val formScreenBinding = binding as FormScreenBinding

        this.let { fragment ->
            val viewModel = activityViewModels<RegisterViewModel>()

            val privacyInfo = getString(R.string.register_policy_info)

            val spannableString = SpannableString(privacyInfo)

            val privacySpan = RegisterPrivacySpan(this)
            val linkSpan = RegisterLinkSpan(this)
            val termsSpan = RegisterTermsSpan(this)

            // The offsets 20–42, 66–86 and 90–111 are fixed character positions in
            // register_policy_info. Each range gets its own handler span, an extra-bold typeface
            // and a colour. Editing the string or adding a translation shifts the text under them,
            // and an end past the string's length makes setSpan throw IndexOutOfBoundsException.
            spannableString.setSpan(termsSpan, 20, 42, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString.setSpan(
                CustomTypefaceSpan(
                    ResourcesCompat.getFont(
                        requireContext(),
                        R.font.nunito_extrabold
                    )
                ), 20, 42, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            // EXCLUSIVE_INCLUSIVE versus INCLUSIVE_INCLUSIVE only changes how a span grows when
            // text is inserted at its edges, and a SpannableString's text never changes.
            spannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.masa_black
                    )
                ), 20, 42, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(
                privacySpan,
                90,
                111,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(
                CustomTypefaceSpan(
                    ResourcesCompat.getFont(
                        requireContext(),
                        R.font.nunito_extrabold
                    )
                ), 90, 111, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.masa_black)),
                90,
                111,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )


            // This range lies between the other two in the text but is set last. Span order only
            // matters where ranges overlap, and these three ranges do not.
            spannableString.setSpan(
                linkSpan,
                66,
                86,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(
                CustomTypefaceSpan(
                    ResourcesCompat.getFont(
                        requireContext(),
                        R.font.nunito_extrabold
                    )
                ), 66, 86, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.masa_black)),
                66,
                86,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            with(formScreenBinding.fifthLabel) {
                text = spannableString
                // Without a movement method the TextView does not route taps to spans in its text
                // that handle clicks.
                movementMethod = LinkMovementMethod()
            }

            val passwordRules = getString(R.string.password_rules)

            val passwordRulesSpannableString = SpannableString(passwordRules)

            // The two extra-bold ranges, 16–71 and 75–80, also index fixed positions, here in
            // password_rules, and they break the same way if that string changes.
            passwordRulesSpannableString.setSpan(
                CustomTypefaceSpan(ResourcesCompat.getFont(requireContext(), R.font.nunito_extrabold)),
                16,
                71,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            passwordRulesSpannableString.setSpan(
                CustomTypefaceSpan(ResourcesCompat.getFont(requireContext(), R.font.nunito_extrabold)),
                75,
                80,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            // Only typeface spans are applied here, so no movement method is needed.
            formScreenBinding.fourthLabel.text = passwordRulesSpannableString

            // These are shared mutable flags. countryValidationField starts false and goes only to
            // numberTextWatcher. phoneValidationField starts true and goes to both
            // numberTextWatcher and thirdLabel's click listener, so a write by one is seen by the
            // other.
            val countryValidationField = Ref.BooleanRef()
            val phoneValidationField = Ref.BooleanRef()
            phoneValidationField.element = true

            val numberTextWatcher =
                CodeGroupingTextWatcher(formScreenBinding, countryValidationField, phoneValidationField)

            // sixthInput gets a second watcher further down. TextView calls its watchers in the
            // order they were added, so this one sees each change before SeventhErrorClearWatcher
            // does.
            formScreenBinding.sixthInput.addTextChangedListener(numberTextWatcher)
            // `+=` builds a new array from the existing filters plus a 13-character limit and
            // assigns it back. Filters already set on the field, for example from the layout, are
            // kept, and input beyond 13 characters is cut off.
            formScreenBinding.sixthInput.filters += InputFilter.LengthFilter(13)
            // Also gets an int argument of 0, alongside the binding, the fragment and the shared
            // phone flag.
            formScreenBinding.thirdLabel.setOnClickListener(
                ViewClickListener(
                    formScreenBinding,
                    fragment,
                    phoneValidationField, 0
                )
            )

            // Each watcher holds the whole binding, so it can reach other views besides the field
            // it is attached to. None of these watchers receives the boolean refs.
            formScreenBinding.eighthInput.addTextChangedListener(NinthErrorDisablingWatcher(formScreenBinding))
            formScreenBinding.seventhInput.addTextChangedListener(EighthErrorDisablingWatcher(formScreenBinding))
            formScreenBinding.thirdInput.addTextChangedListener(FourthErrorDisablingWatcher(formScreenBinding))
            formScreenBinding.firstInput.addTextChangedListener(SecondErrorClearWatcher(formScreenBinding))
            formScreenBinding.sixthInput.addTextChangedListener(SeventhErrorClearWatcher(formScreenBinding))
            // Also gets the fragment, whose public members, such as passwordPattern, are reachable
            // from it.
            formScreenBinding.fourthInput.addTextChangedListener(
                PatternErrorWatcher(
                    formScreenBinding,
                    fragment
                )
            )
            formScreenBinding.fifthInput.addTextChangedListener(SixthErrorClearWatcher(formScreenBinding))
            formScreenBinding.secondInput.addTextChangedListener(PasswordMatchWatcher(formScreenBinding))


            // Assigned before the preset selection below, so the listener is already in place when
            // setSelection runs.
            formScreenBinding.switchButton.itemClickListener =
                BusinessTypeListener(
                    formScreenBinding,
                    fragment
                )


            // The comparison is exact and case-sensitive, so "Personal" selects position 1.
            if (accountType.isNotBlank()) {
                if (accountType == "personal") formScreenBinding.switchButton.setSelection(0) else formScreenBinding.switchButton.setSelection(
                    1
                )
            }


            // The same list object feeds the dropdown adapter and FragmentClickListener, so both
            // see the same two entries in the same order, with private_company at position 0.
            val privateList = ArrayList<String>()
            privateList.add(getString(R.string.private_company))
            privateList.add(getString(R.string.limited_or_joint_stock_company))

            // ArrayAdapter uses spinner_text_layout for each row and shows each item's toString.
            formScreenBinding.firstDropdown.setAdapter(
                ArrayAdapter(
                    requireActivity(),
                    R.layout.spinner_text_layout,
                    privateList
                )
            )

            formScreenBinding.firstDropdown.setDropDownBackgroundResource(R.drawable.dropdown_bg)
            formScreenBinding.firstDropdown.onItemClickListener =
                RegisterTypeItemClickListener(formScreenBinding, fragment)

            // Observing with viewLifecycleOwner removes the observer when the fragment's view is
            // destroyed, so a recreated view registers fresh observers and the old ones never
            // write into a dead binding. LiveData delivers its current value, if it has one, when
            // the observer becomes active, so a country list loaded earlier is applied right away.
            viewModel.value.countries.observe(
                viewLifecycleOwner,
                CallbackObserver(
                    RegisterCountriesObserver(
                        formScreenBinding,
                        fragment, viewModel
                    )
                )
            )

            // googleLoginResult is delivered the same way, tied to the view's lifecycle, to a
            // handler holding the current binding and fragment.
            viewModel.value.googleLoginResult.observe(
                viewLifecycleOwner,
                CallbackObserver(GoogleLoginStateHandler(formScreenBinding, fragment))
            )

            // Resolved once here and handed to the click listener, rather than looked up on every
            // click.
            val fieldCanNotBeEmpty = getString(R.string.field_can_not_be_empty)

            // FragmentClickListener receives the empty-field message, the dropdown list, the
            // shared view model and an int argument of 0. submitButton instead gets a
            // DispatchingClickListener with 1, the fragment and the view model.
            formScreenBinding.cancelButton.setOnClickListener(
                FragmentClickListener(
                    formScreenBinding,
                    fieldCanNotBeEmpty,
                    fragment,
                    privateList, viewModel,
                    0
                )
            )
            formScreenBinding.submitButton.setOnClickListener(
                DispatchingClickListener(
                    1,
                    fragment,
                    viewModel
                )


            )
        }


    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on the first display, so coming back to this screen logs
        // the event again. The first argument is passed as null.
        mMasaAnalytics.logEvent(null, "signup_view_")
    }

}
