/*
 * Shows the add-card form, builds its view binding by hand and connects the form to
 * AddCardViewModel. createBinding inflates the layout and checks that each required child exists.
 * onViewCreated attaches text watchers to the three input fields and sends the continue button's
 * clicks to the view model as SaveCardClicked. It then observes the view model's state and
 * one-shot events for the life of the view, passing state to UiStateRenderer and events to
 * NavigationEventHandler, each built around this fragment.
 */
package com.dralerex.wellemex.ui.settings.payment.addcard

import addcard.CardNumberWatcher
import addcard.ExpiryDateWatcher
import addcard.FirstFieldWatcher
import addcard.HiltFragmentBase
import addcard.NavigationEventHandler
import addcard.SecondFieldWatcher
import addcard.ThirdFieldWatcher
import addcard.UiStateRenderer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dralerex.wellemex.R
import databinding.DialogFragmentAddCardBinding
import kotlin.jvm.internal.Ref
import androidx.viewbinding.ViewBindings

class AddCardFragment: HiltFragmentBase<DialogFragmentAddCardBinding>() {

  /**
   * Scoped to this fragment, so the same view model is returned while the fragment lives.
   */
  val viewModel by viewModels<AddCardViewModel>()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    with(binding as DialogFragmentAddCardBinding) {
      // Each field gets a watcher built around this fragment. The card number and expiry fields
      // get a second watcher further down, so each edit there runs both, in the order they were
      // added.
      textInputEditTextCardHolderName.addTextChangedListener(FirstFieldWatcher(this@AddCardFragment))
      textInputEditTextCardNumber.addTextChangedListener(SecondFieldWatcher(this@AddCardFragment))
      textInputEditTextCardExpire.addTextChangedListener(ThirdFieldWatcher(this@AddCardFragment))

      buttonContinue.setOnClickListener { viewModel.onSuccess(AddCardEvents.SaveCardClicked) }

      textInputEditTextCardNumber.addTextChangedListener(CardNumberWatcher())

      // Instantiate ExpiryDateWatcher
      val validatoin = Ref.BooleanRef()
      var edittieText = ""
      // The watcher gets validatoin and the string holder as shared references, so it can change
      // their contents in place. The holder copies edittieText once, here, so later changes to the
      // local and the watcher's writes to the holder stay separate.
      textInputEditTextCardExpire.addTextChangedListener(
          ExpiryDateWatcher(textInputEditTextCardExpire, validatoin, Ref.ObjectRef<String>().apply {
            element = edittieText
          })
      )

      viewModel.apply {
        // Observing with viewLifecycleOwner removes both observers when the view is destroyed, so
        // a recreated view does not pile up stale renderers.
        state.observe(viewLifecycleOwner, UiStateRenderer(this@AddCardFragment)::invoke)
        events.observe(viewLifecycleOwner, NavigationEventHandler(this@AddCardFragment)::invoke)
      }
    }
  }

  /**
   * Looks up the required children in a fixed order and records each id in id before its lookup,
   * so a failure can name the first missing view.
   */
  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogFragmentAddCardBinding {
    val view = inflater.inflate(R.layout.dialog_fragment_add_card, container, false)
    // Tracks the id of the view being looked up, for the error message
    var id = R.id.buttonContinue
    val button = ViewBindings.findChildViewById<View>(view, R.id.buttonContinue) as Button?
    if (button != null) {
      id = R.id.frameLayout
      if ((ViewBindings.findChildViewById<View>(view, R.id.frameLayout) as FrameLayout?) != null) {
        id = R.id.progressIndicator
        val progressIndicator = ViewBindings.findChildViewById<View>(view, R.id.progressIndicator) as CircularProgressIndicator?
        if (progressIndicator != null) {
          id = R.id.textInputEditTextCardExpire
          val cardExpire = ViewBindings.findChildViewById<View>(view, R.id.textInputEditTextCardExpire) as TextInputEditText?
          if (cardExpire != null) {
            id = R.id.textInputEditTextCardHolderName
            val cardHolderName = ViewBindings.findChildViewById<View>(view, R.id.textInputEditTextCardHolderName) as TextInputEditText?
            if (cardHolderName != null) {
              id = R.id.textInputEditTextCardNumber
              val cardNumber = ViewBindings.findChildViewById<View>(view, R.id.textInputEditTextCardNumber) as TextInputEditText?
              if (cardNumber != null) {
                id = R.id.textInputLayoutCardExpire
                if ((ViewBindings.findChildViewById<View>(view, R.id.textInputLayoutCardExpire) as TextInputLayout?) != null) {
                  id = R.id.textInputLayoutCardHolderName
                  if ((ViewBindings.findChildViewById<View>(view, R.id.textInputLayoutCardHolderName) as TextInputLayout?) != null) {
                    id = R.id.textInputLayoutCardNumber
                    if ((ViewBindings.findChildViewById<View>(view, R.id.textInputLayoutCardNumber) as TextInputLayout?) != null) {
                      // The frame layout and the three TextInputLayouts are only checked for
                      // presence and are not passed in. The root must be a LinearLayout, or this
                      // cast throws.
                      return DialogFragmentAddCardBinding(view as LinearLayout, button, progressIndicator,
                          cardExpire, cardHolderName, cardNumber)
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // For example, if the button and frame layout are found but the progress indicator is not, id
    // still holds R.id.progressIndicator, and the message names that resource.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun initView(binding: DialogFragmentAddCardBinding, savedInstanceState: Bundle?) {
  }

  companion object {
    const val initMarker = 0
  }

}
