/*
 * Drives the SMS-code step of registration: it binds the layout's views by hand, shows which phone
 * number the code went to, and counts down from the timeout in the register response.
 * createBinding must run before initView and startTimer, because both cast the stored binding to
 * RegisterSmsBinding. The activity-scoped RegisterViewModel's loginResult is handled by
 * RegisterStateObserver. The continue button gets a MultiClickListener that shares the same
 * response holder, view model and fragment.
 */
package com.dralerex.wellemex.ui.authentication.register

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.PinEditTextLayout
import app.binding.RegisterSmsBinding
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.auth.register.MultiClickListener
import app.auth.register.RegisterSmsFragmentArgs
import app.auth.register.Hilt_RegisterSmsFragment
import app.auth.register.RegisterStateObserver
import app.auth.register.tickerCountdown
import app.text.CustomTypefaceSpan
import app.wellemex.common.AnalyticsTracker
import javax.inject.Inject

class RegisterSmsFragment : Hilt_RegisterSmsFragment<ViewBinding>() {
	@Inject
	lateinit var mMasaAnalytics: AnalyticsTracker

	/**
	 * Looks up each required child in a fixed order, setting missingId to the id about to be
	 * looked up, so a failure names the first absent view. For example, if buttonContinue is found
	 * but pinEditTextLayout is not, the exception names pinEditTextLayout.
	 */
	override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
		val view = inflater.inflate(R.layout.fragment_register_sms, group, false)
		var missingId = R.id.buttonContinue
		val buttonContinue = ViewBindings.findChildViewById<Button>(view, R.id.buttonContinue)
		if (buttonContinue != null) {
			missingId = R.id.pinEditTextLayout
			val pinEditTextLayout =
				ViewBindings.findChildViewById<PinEditTextLayout>(view, R.id.pinEditTextLayout)
			if (pinEditTextLayout != null) {
				missingId = R.id.progressIndicator
				val progressIndicator =
					ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progressIndicator)
				if (progressIndicator != null) {
					missingId = R.id.textViewSeconds
					val textViewSeconds = ViewBindings.findChildViewById<TextView>(view, R.id.textViewSeconds)
					if (textViewSeconds != null) {
						missingId = R.id.textViewSmsInfo
						val textViewSmsInfo = ViewBindings.findChildViewById<TextView>(view, R.id.textViewSmsInfo)
						if (textViewSmsInfo != null) {
							// The root view must be a LinearLayout, otherwise this cast throws
							// ClassCastException.
							return RegisterSmsBinding(
								view as LinearLayout,
								buttonContinue,
								pinEditTextLayout,
								progressIndicator,
								textViewSeconds,
								textViewSmsInfo
							)
						}
					}
				}
			}
		}
		// Reached only when one of the lookups returned null.
		val resourceName = view.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: $resourceName")
	}

	override fun initView(viewBinding: ViewBinding, savedInstanceState: Bundle?) {
		val binding = (viewBinding as RegisterSmsBinding)
		val args by navArgs<RegisterSmsFragmentArgs>()
		// This is the lazy holder, not the view model, so it is read through .value and shared
		// with other fragments of the same activity.
		val viewModel = activityViewModels<RegisterViewModel>()
		// A single mutable holder passed to MultiClickListener, so the listener and this method
		// refer to the same element reference.
		val registerResponse = Ref.ObjectRef<RegisterResponseModel>()
		registerResponse.element = args.registerResponseModel
		val smsInfoText = getString(R.string.sms_sent_info, args.phoneNumber)
		val smsInfo = SpannableString(smsInfoText)

		// Bolds the first phoneNumber.length characters of the formatted text, and the inclusive
		// flags extend the span to text later inserted at either edge.
		smsInfo.setSpan(
			CustomTypefaceSpan(
				ResourcesCompat.getFont(
					requireContext(),
					R.font.nunito_bold
				)
			), 0, args.phoneNumber.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
		)
		binding.textViewSmsInfo.text = smsInfo
		startTimer(registerResponse.element.timeOut)
		// The observer is tied to viewLifecycleOwner, so it stops receiving results once the
		// fragment's view is destroyed.
		viewModel.value.loginResult.observe(
			viewLifecycleOwner,
			RegisterStateObserver(binding, this, viewModel)::invoke
		)
		binding.buttonContinue.setOnClickListener(
			MultiClickListener(binding, this, registerResponse, viewModel, 0)
		)
	}

	/**
	 * Resets the button label, then formats each tick as m:ss by treating seconds times 1000 as
	 * milliseconds. For example, 75 becomes 75000, which shows as "1:15".
	 */
	fun startTimer(seconds: Int) {
		val binding = (binding as RegisterSmsBinding)
		binding.buttonContinue.text = getString(R.string.keep)
		val simpleDateFormat = SimpleDateFormat("m:ss", Locale.forLanguageTag("tr"))
		lifecycleScope.launch(Dispatchers.Main) {
			flow { tickerCountdown(seconds, this@RegisterSmsFragment) }
				.onEach { time ->
					val view = view
					// A null view means the fragment's view is gone, so the job is cancelled to
					// stop further ticks. launch always supplies a Job, so the throw is not
					// reached from here.
					if (view != null) {
						val message = getString(
							R.string.sms_seconds_info,
							simpleDateFormat.format(time.times(1000))
						)
						val spannableString = SpannableString(message)
						val customTypefaceSpan =
							CustomTypefaceSpan(ResourcesCompat.getFont(requireContext(), R.font.nunito_bold))
						// setSpan throws IndexOutOfBoundsException if the formatted message is
						// shorter than 33 characters.
						spannableString.setSpan(
							customTypefaceSpan, 29, 33,
							Spannable.SPAN_INCLUSIVE_INCLUSIVE
						)
						(this@RegisterSmsFragment.binding as RegisterSmsBinding).textViewSeconds.text = spannableString
					} else coroutineContext[Job]?.cancel()
						?: throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $this")
				}
				.onCompletion { exception ->
					// countdown ran out without an error
					if (exception == null) {
						(this@RegisterSmsFragment.binding as RegisterSmsBinding).textViewSeconds.text =
							getString(R.string.sms_time_out)
						(this@RegisterSmsFragment.binding as RegisterSmsBinding).buttonContinue.text =
							getString(R.string.send_again)
					}
				}
				.launchIn(this)
		}
	}

	companion object {
		const val DEFAULT_SECONDS = 0
	}

}
