/*
 * Shows a screen for changing either the phone number or the email, with the mode taken from a
 * serializable extra on the hosting activity's intent. onCreate passes that mode and the current
 * phone and email extras to the view model before any view exists. createBinding then builds the
 * binding by hand, and initView attaches the text watchers, click listeners, a phone length limit
 * and the view-model observers. The action bar title is set from the same mode both when the view
 * is built and again on every resume.
 */
package com.dralerex.wellemex.ui.profile.updatephone.input

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.binding.UpdatePhoneEmailBinding
import app.phone.BaseHiltFragment
import app.phone.PhoneTextWatcher
import app.phone.UpdatePhoneEmailStateObserver
import app.phone.UpdatePhoneEmailTextWatcher
import app.ui.click.ClickHandler
import app.ui.listener.DispatchingClickListener
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.ProgressButton
import com.dralerex.wellemex.ui.custom.StateLayout

/**
 * A fragment that allows the users to update the phone or email.
 */
class UpdatePhoneEmailFragment : BaseHiltFragment<UpdatePhoneEmailBinding>() {
  private val viewModelLazy = viewModels<UpdatePhoneEmailViewModel>()
  val viewModel: UpdatePhoneEmailViewModel get() = viewModelLazy.value
  var isRequestSent = false

  /**
   * Resolved on first access, which happens in onCreate. A missing extra, or one of another type,
   * yields null through the as? cast instead of throwing.
   */
  val typeLazy = lazy {
    activity?.intent?.getSerializableExtra("EXTRAS_TYPE") as? UpdatePhoneEmailType
  }
  private val type: UpdatePhoneEmailType? by typeLazy

  /**
   * Set in onCreate. Reading either field before that throws UninitializedPropertyAccessException.
   */
  lateinit var mPhone: String
  lateinit var mEmail: String

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): UpdatePhoneEmailBinding {
    val view = inflater.inflate(R.layout.fragment_update_phone_email, container, false)
    // Id of the view being looked up, reported when it is missing
    var id = R.id.buttonContinue
    // Each failed lookup leaves the block through return@run with id still holding the view that
    // was not found, so the throw below can name it.
    run {
      val buttonContinue = ViewBindings.findChildViewById<ProgressButton>(view, id) ?: return@run
      id = R.id.frameLayout
      // The result is dropped: this view must exist, but the binding below does not receive it.
      ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
      id = R.id.linearLayoutPhoneContainer
      val linearLayoutPhoneContainer = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
      id = R.id.linearLayoutRoot
      val linearLayoutRoot = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
      id = R.id.spinnerCountry
      val spinnerCountry = ViewBindings.findChildViewById<MaterialAutoCompleteTextView>(view, id) ?: return@run
      // The layout root must be a StateLayout, or this cast throws ClassCastException.
      val stateLayout = view as StateLayout
      id = R.id.textInputEditTextEmail
      val textInputEditTextEmail = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run
      id = R.id.textInputEditTextPhone
      val textInputEditTextPhone = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run
      id = R.id.textInputLayoutEmail
      val textInputLayoutEmail = ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run
      id = R.id.textInputLayoutPhone
      val textInputLayoutPhone = ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run
      id = R.id.textViewCountryCode
      val textViewCountryCode = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
      id = R.id.textViewDescription
      val textViewDescription = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
      // The root StateLayout fills two constructor slots.
      return UpdatePhoneEmailBinding(
        stateLayout, buttonContinue, linearLayoutPhoneContainer, linearLayoutRoot, spinnerCountry,
        stateLayout, textInputEditTextEmail, textInputEditTextPhone, textInputLayoutEmail,
        textInputLayoutPhone, textViewCountryCode, textViewDescription
      )
    }
    // Reached only when a lookup above returned null.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
  }

  override fun initView(binding: UpdatePhoneEmailBinding, savedInstanceState: Bundle?) {
    // A null or unknown type clears the activity title instead of setting an action bar title.
    when (type) {
      UpdatePhoneEmailType.PHONE -> {
        val activity = activity as? AppCompatActivity
        activity?.supportActionBar?.setTitle(getString(R.string.update_phone))
      }
      UpdatePhoneEmailType.EMAIL -> {
        val activity = activity as? AppCompatActivity
        activity?.supportActionBar?.setTitle(getString(R.string.update_email))
      }
      else -> activity?.title = ""
    }

    viewBinding.textInputEditTextPhone.addTextChangedListener(PhoneTextWatcher(this))
    viewBinding.textInputEditTextEmail.addTextChangedListener(UpdatePhoneEmailTextWatcher(this))

    viewBinding.buttonContinue.setOnClickListener(DispatchingClickListener(this, DISPATCHER_CLICK))

    // Appending to the existing filters keeps any filters already set. The new array must be
    // assigned back, because adding to an array creates a copy. With a limit of 13, a 14th
    // character is rejected.
    val filter = viewBinding.textInputEditTextPhone.filters
    val filterLength = InputFilter.LengthFilter(13)
    viewBinding.textInputEditTextPhone.filters = filter + filterLength

    viewBinding.textViewCountryCode.setOnClickListener(ClickHandler(this, CLICK))

    with (viewModel) {
      // Observers are bound to the view lifecycle, so they detach when the view is destroyed and
      // are not doubled when it is rebuilt.
      stateLiveData.observe(viewLifecycleOwner, UpdatePhoneEmailStateObserver(this@UpdatePhoneEmailFragment))
      events.observe(viewLifecycleOwner, UpdatePhoneEmailEventHandler(this@UpdatePhoneEmailFragment))
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Missing extras become empty strings, so setupInput never gets a null phone or email, though
    // type may still be null.
    mPhone = activity?.intent?.getStringExtra("EXTRAS_PHONE") ?: ""
    mEmail = activity?.intent?.getStringExtra("EXTRAS_EMAIL") ?: ""
    viewModel.setupInput(type, mPhone, mEmail)
  }

  override fun onResume() {
    super.onResume()

    // Applies the title again each time the fragment resumes, repeating the logic from initView.
    when (type) {
      UpdatePhoneEmailType.PHONE -> {
        val activity = activity as? AppCompatActivity
        activity?.supportActionBar?.setTitle(getString(R.string.update_phone))
      }
      UpdatePhoneEmailType.EMAIL -> {
        val activity = activity as? AppCompatActivity
        activity?.supportActionBar?.setTitle(getString(R.string.update_email))
      }
      else -> activity?.title = ""
    }
  }

  /**
   * Ids passed to the click listeners above to tell the two click sources apart.
   */
  companion object {
    private const val CLICK = 23
    private const val DISPATCHER_CLICK = 20
  }

  var initialized: Boolean = true
}
