/*
 * Builds the external registration screen. createBinding inflates the layout and builds a
 * RegisterBinding from checked child lookups, and initView connects that binding to behaviour. The
 * policy text gets three tappable, bold, recoloured regions that open other navigation
 * destinations. The phone, name and country-code views get watchers, a length filter and a click
 * listener from the auth.register helpers. Ref holders share state: one boolean flag goes to both
 * the phone watcher and the country-code listener, and a user id holder goes to both the
 * login-result observer and the register button listener.
 */
package com.dralerex.wellemex.ui.authentication.register

import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dralerex.wellemex.R
import app.binding.RegisterBinding
import app.ui2.BaseFragment
import app.auth.register.CountryListObserver
import app.auth.register.ErrorClearWatcher
import app.auth.register.ErrorDisablingWatcher
import app.auth.register.LoginResponseObserver
import app.auth.register.MasaActionClickListener
import app.auth.register.MultiActionClickListener
import app.auth.register.PhoneNumberTextWatcher
import app.text.CustomTypefaceSpan
import kotlin.jvm.internal.Ref

class RegisterFragmentExternal : BaseFragment<RegisterBinding>() {

    companion object {
        /**
         * Mode value passed to both MultiActionClickListener and MasaActionClickListener; 0 is the
         * only mode this fragment passes.
         */
        const val DEFAULT_MODE = 0
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RegisterBinding {
        // Inflates with attachToParent false, so attaching the returned root is left to the
        // caller; afterwards every listed id must be found or an exception is thrown.
        val view = inflater.inflate(R.layout.fragment_register_external, container, false)
        // Each required child view is looked up in turn; the id of the first missing one is reported
        var id = R.id.buttonRegister
        val buttonRegister = ViewBindings.findChildViewById<Button>(view, id)
        if (buttonRegister != null) {
            id = R.id.checkBoxNewsletter
            val checkBoxNewsletter = ViewBindings.findChildViewById<CheckBox>(view, id)
            if (checkBoxNewsletter != null) {
                id = R.id.checkBoxPolicy
                val checkBoxPolicy = ViewBindings.findChildViewById<CheckBox>(view, id)
                if (checkBoxPolicy != null) {
                    id = R.id.linearLayoutRoot
                    // linearLayoutRoot, progressIndicatorMain, textView38 and textViewNewsletter
                    // are only checked for presence; none of them is stored in the binding.
                    if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                        id = R.id.progressIndicator
                        val progressIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(view, id)
                        if (progressIndicator != null) {
                            id = R.id.progressIndicatorMain
                            if (ViewBindings.findChildViewById<CircularProgressIndicator>(view, id) != null) {
                                id = R.id.spinnerCountry
                                val spinnerCountry = ViewBindings.findChildViewById<MaterialAutoCompleteTextView>(view, id)
                                if (spinnerCountry != null) {
                                    id = R.id.textInputEditTextName
                                    val textInputEditTextName = ViewBindings.findChildViewById<TextInputEditText>(view, id)
                                    if (textInputEditTextName != null) {
                                        id = R.id.textInputEditTextPhone
                                        val textInputEditTextPhone = ViewBindings.findChildViewById<TextInputEditText>(view, id)
                                        if (textInputEditTextPhone != null) {
                                            id = R.id.textInputLayoutName
                                            val textInputLayoutName = ViewBindings.findChildViewById<TextInputLayout>(view, id)
                                            if (textInputLayoutName != null) {
                                                id = R.id.textInputLayoutPhone
                                                val textInputLayoutPhone = ViewBindings.findChildViewById<TextInputLayout>(view, id)
                                                if (textInputLayoutPhone != null) {
                                                    id = R.id.textView38
                                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                        id = R.id.textViewCountryCode
                                                        val textViewCountryCode = ViewBindings.findChildViewById<TextView>(view, id)
                                                        if (textViewCountryCode != null) {
                                                            id = R.id.textViewNewsletter
                                                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                                id = R.id.textViewPolicy
                                                                val textViewPolicy = ViewBindings.findChildViewById<TextView>(view, id)
                                                                if (textViewPolicy != null) {
                                                                    // The root is cast to ScrollView, so a layout with a
                                                                    // different root type throws ClassCastException even
                                                                    // when every child is found.
                                                                    return RegisterBinding(
                                                                        view as ScrollView, buttonRegister, checkBoxNewsletter,
                                                                        checkBoxPolicy, progressIndicator, spinnerCountry,
                                                                        textInputEditTextName, textInputEditTextPhone,
                                                                        textInputLayoutName, textInputLayoutPhone,
                                                                        textViewCountryCode, textViewPolicy
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds that view's id, and
        // getResourceName turns it into the full resource name used in the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView(binding: RegisterBinding, savedInstanceState: Bundle?) {

        // Scoped to the host activity, so fragments of the same activity that ask for
        // RegisterViewModel share one instance; the lazy itself is also passed to
        // MasaActionClickListener.
        val viewModelLazy = activityViewModels<RegisterViewModel>()
        // Delegated local: the ViewModel is resolved on first access, which happens at the observe
        // calls below.
        val viewModel: RegisterViewModel by viewModelLazy

        val policyText = getString(R.string.register_policy_info)
        val spannableString = SpannableString(policyText)
        // Each span navigates by destination id on tap; requireView() and navigate can throw, and
        // runCatching keeps such a throw out of the click handling, so the tap then does nothing.
        val clickableSpan =object : ClickableSpan() {
            override fun onClick(widget: View) {
                runCatching {
                    Navigation.findNavController(requireView()).navigate(R.id.privacyPolicyAgreementFragment)
                }.onFailure {

                }
            }

            // Left empty so the default link styling, link colour and underline, is not applied;
            // the look comes only from the typeface and colour spans set below.
            override fun updateDrawState(ds: TextPaint) {

            }
        }
        // Same pattern as the first span, opening contactFragment.
        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                runCatching {
                    Navigation.findNavController(requireView()).navigate(R.id.contactFragment)
                }.onFailure {

                }
            }

            override fun updateDrawState(ds: TextPaint) {

            }
        }

        // Same pattern again, opening termsAgreementFragment.
        val clickableSpan3 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                runCatching {
                    Navigation.findNavController(requireView()).navigate(R.id.termsAgreementFragment)
                }.onFailure {

                }
            }

            override fun updateDrawState(ds: TextPaint) {

            }
        }
        // Character ranges of the three links inside register_policy_info
        spannableString.setSpan(clickableSpan,20,42,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // Each link range gets three spans over the same offsets: the click target, the Nunito
        // extra-bold typeface and the masa_black colour. The offsets are absolute positions in the
        // resolved string, so they must match its text in every locale; an end past the string
        // length makes setSpan throw IndexOutOfBoundsException.
        spannableString.setSpan(CustomTypefaceSpan(ResourcesCompat.getFont(this.requireContext(), R.font.nunito_extrabold)),20,42,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // The colour span uses EXCLUSIVE_INCLUSIVE where the others use INCLUSIVE_INCLUSIVE; these
        // flags only govern growth when text is inserted at a span edge, which SpannableString
        // does not allow.
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.masa_black)),20,42,Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        spannableString.setSpan(clickableSpan3,90,111,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(CustomTypefaceSpan(ResourcesCompat.getFont(this.requireContext(), R.font.nunito_extrabold)),90,111,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.masa_black)),90,111,Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        // The contact link lies between the other two in the text (66–86 between 20–42 and 90–111)
        // even though it is set last; the ranges do not overlap.
        spannableString.setSpan(clickableSpan2,66,86,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(CustomTypefaceSpan(ResourcesCompat.getFont(this.requireContext(), R.font.nunito_extrabold)),66,86,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.masa_black)),66,86,Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.textViewPolicy.text = spannableString
        // LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it none of
        // the onClick methods would run.
        binding.textViewPolicy.movementMethod = LinkMovementMethod()

        // Ref holders share one mutable Boolean by reference. The add-watcher flag keeps its
        // default false and the before-text-changed flag starts true. Only the second is also
        // given to MultiActionClickListener, so either side sees the other's writes.
        val allowExecuteAddTextWatcherLogicPhone = Ref.BooleanRef()
        val allowExecuteBeforeTextChangedLogicPhone = Ref.BooleanRef()
        allowExecuteBeforeTextChangedLogicPhone.element = true


        binding.textInputEditTextPhone.addTextChangedListener(PhoneNumberTextWatcher(binding, allowExecuteAddTextWatcherLogicPhone, allowExecuteBeforeTextChangedLogicPhone))
        // Appends to the existing filter array instead of replacing it, so filters declared in the
        // layout stay active while input is capped at 13 characters.
        binding.textInputEditTextPhone.filters = binding.textInputEditTextPhone.filters + InputFilter.LengthFilter(13)


        binding.textViewCountryCode.setOnClickListener(MultiActionClickListener(
            binding, this, allowExecuteBeforeTextChangedLogicPhone, DEFAULT_MODE
        ))

        // The phone field ends up with two text watchers, PhoneNumberTextWatcher added first and
        // ErrorClearWatcher second, and TextView calls them in the order they were added.
        binding.textInputEditTextName.addTextChangedListener(ErrorDisablingWatcher(binding))
        binding.textInputEditTextPhone.addTextChangedListener(ErrorClearWatcher(binding))

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not pile up a second observer on the same LiveData.
        viewModel.countries.observe(viewLifecycleOwner, CountryListObserver(this,binding))

        // Shared holder for the user id: LoginResponseObserver and MasaActionClickListener receive
        // the same Ref, so a value one stores is what the other reads.
        val userId = Ref.ObjectRef<String>()
        userId.element = ""
        viewModel.googleLoginResult.observe(viewLifecycleOwner,LoginResponseObserver(binding,userId))

        // Gets the empty-field error text, the fragment, the shared user id holder and the
        // ViewModel lazy rather than a resolved ViewModel instance.
        binding.buttonRegister.setOnClickListener(
            MasaActionClickListener(
                binding,getString(R.string.field_can_not_be_empty),
                this,userId,viewModelLazy,DEFAULT_MODE
            )
        )


    }
}
