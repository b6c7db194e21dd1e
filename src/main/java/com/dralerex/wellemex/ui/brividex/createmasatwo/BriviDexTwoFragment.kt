/*
 * Runs the second masa-creation step: description, images, guests and rules. createBinding
 * inflates the layout by hand and fails at once if any required view is absent. initView then
 * wires the image list, the click listeners and text listener, and observers on the activity-wide
 * view model (loaded masa, submit trigger, creation result) and on this screen's own rules. The
 * helper handlers built there share state through Ref holders for the masa id, the pending submit
 * and the pending rules. The image order outlives recreation because it is saved under the same
 * extra key that the picker screens use for their results.
 */
package com.dralerex.wellemex.ui.brividex.createmasatwo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.widget.NestedScrollView
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.BriviDexViewModel
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.brividex.createmasatwo.custom.GuestsView
import com.dralerex.wellemex.ui.custom.BriviDexGuideIndicatorLayout
import app.brividex.sort.ImageListAdapter
import app.deeplink.ViewUtils
import brividex.listeners.BriviDexTwoField
import brividex.listeners.HiltInjectableFragment
import databinding.FragmentCreateMasaTwoBinding
import androidx.viewbinding.ViewBindings
import app.api.NetworkResult
import app.clicks.ActionClickListener
import app.ui.clicks.ResultDispatcher
import app.ui.listener.DispatchingClickListener
import brividex.listeners.CheckedStateObserver
import brividex.listeners.GalleryLaunchHandler
import brividex.listeners.GuideCheckedListener
import brividex.listeners.MasaResponseHandler
import brividex.listeners.ResultStateObserver
import brividex.listeners.SubmitClickHandler
import brividex.listeners.SubmitResultObserver
import kotlin.jvm.internal.Ref

/**
 * The methods below read the inherited binding and assert it is non-null, so they may only run
 * while the fragment's view exists.
 */
class BriviDexTwoFragment : HiltInjectableFragment<FragmentCreateMasaTwoBinding>() {


    companion object {
        /**
         * Used as the x position when scrolling to the bottom of the form.
         */
        const val DEFAULT_INDEX = 0
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCreateMasaTwoBinding {
        // attachToRoot is false, so the container only supplies layout params and the view is not
        // added to it here.
        val view = inflater.inflate(R.layout.fragment_create_masa_two, container, false)

        // Returning Nothing lets each ?: chain below throw, and the message carries the full
        // resource name of the missing id.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val buttonImagesSort = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonImagesSort)
            ?: missingView(R.id.buttonImagesSort)
        val checkBoxOther = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkBoxOther)
            ?: missingView(R.id.checkBoxOther)
        val briviDexGuideIndicatorLayoutDesc = ViewBindings.findChildViewById<BriviDexGuideIndicatorLayout>(view, R.id.briviDexGuideIndicatorLayoutDesc)
            ?: missingView(R.id.briviDexGuideIndicatorLayoutDesc)
        val briviDexGuideIndicatorLayoutImage = ViewBindings.findChildViewById<BriviDexGuideIndicatorLayout>(view, R.id.briviDexGuideIndicatorLayoutImage)
            ?: missingView(R.id.briviDexGuideIndicatorLayoutImage)
        val briviDexGuideIndicatorMasaGuests = ViewBindings.findChildViewById<BriviDexGuideIndicatorLayout>(view, R.id.briviDexGuideIndicatorMasaGuests)
            ?: missingView(R.id.briviDexGuideIndicatorMasaGuests)
        val briviDexGuideIndicatorMasaRules = ViewBindings.findChildViewById<BriviDexGuideIndicatorLayout>(view, R.id.briviDexGuideIndicatorMasaRules)
            ?: missingView(R.id.briviDexGuideIndicatorMasaRules)
        val guestView = ViewBindings.findChildViewById<GuestsView>(view, R.id.guestView)
            ?: missingView(R.id.guestView)
        val linearLayoutCheckBoxGroup = ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayoutCheckBoxGroup)
            ?: missingView(R.id.linearLayoutCheckBoxGroup)
        // The layout root must itself be a NestedScrollView; any other root type throws
        // ClassCastException here.
        val scrollView = view as NestedScrollView
        val recyclerViewImages = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerViewImages)
            ?: missingView(R.id.recyclerViewImages)
        val switchButtonRules = ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.switchButtonRules)
            ?: missingView(R.id.switchButtonRules)
        val textInputEditTexOtherRule = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.textInputEditTexOtherRule)
            ?: missingView(R.id.textInputEditTexOtherRule)
        val textInputEditTextMasaDesc = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.textInputEditTextMasaDesc)
            ?: missingView(R.id.textInputEditTextMasaDesc)
        val textInputLayoutMasaDesc = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.textInputLayoutMasaDesc)
            ?: missingView(R.id.textInputLayoutMasaDesc)
        val textInputLayoutOtherRule = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.textInputLayoutOtherRule)
            ?: missingView(R.id.textInputLayoutOtherRule)
        // These four views are checked for presence only and are not passed to the binding.
        ViewBindings.findChildViewById<TextView>(view, R.id.textView1) ?: missingView(R.id.textView1)
        ViewBindings.findChildViewById<TextView>(view, R.id.textView2) ?: missingView(R.id.textView2)
        ViewBindings.findChildViewById<TextView>(view, R.id.textView4) ?: missingView(R.id.textView4)
        ViewBindings.findChildViewById<TextView>(view, R.id.textView43) ?: missingView(R.id.textView43)
        val textViewGuestError = ViewBindings.findChildViewById<TextView>(view, R.id.textViewGuestError)
            ?: missingView(R.id.textViewGuestError)
        val textViewMediaError = ViewBindings.findChildViewById<TextView>(view, R.id.textViewMediaError)
            ?: missingView(R.id.textViewMediaError)
        val textViewRulesError = ViewBindings.findChildViewById<TextView>(view, R.id.textViewRulesError)
            ?: missingView(R.id.textViewRulesError)

        // The same NestedScrollView fills both the root slot and the scrollView slot, and the
        // arguments must follow the constructor's order.
        return FragmentCreateMasaTwoBinding(
            scrollView, buttonImagesSort, checkBoxOther, briviDexGuideIndicatorLayoutDesc,
            briviDexGuideIndicatorLayoutImage, briviDexGuideIndicatorMasaGuests,
            briviDexGuideIndicatorMasaRules, guestView, linearLayoutCheckBoxGroup, scrollView,
            recyclerViewImages, switchButtonRules, textInputEditTexOtherRule, textInputEditTextMasaDesc,
            textInputLayoutMasaDesc, textInputLayoutOtherRule, textViewGuestError, textViewMediaError,
            textViewRulesError
        )
    }

    /**
     * Every launcher is registered in a property initializer, so registration happens while the
     * fragment is being constructed, which the Activity Result API requires to happen before the
     * fragment is created.
     */
    private val imagePickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { uri ->
                selectedImages.add(uri.toString())
            }
        }
    }

    /**
     * Images picked in the gallery for the masa come back as the uploaded image's name and are
     * added to the thumbnail list.
     */
    val documentPickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getStringExtra("IMAGE_RESPONSE_EXTRA_KEY")?.let { image ->
                imageAdapter.addImage(image)
                imageAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Guest photos picked in the gallery go to the guest form.
     */
    val cameraLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultDispatcher(this, 13))

    /**
     * The sort screen returns the images in their new order, which replaces the thumbnail list.
     */
    val sortImagesLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getStringArrayListExtra("IMAGE_RESPONSE_EXTRA_KEY")?.let { images ->
                imageAdapter.setItems(images)
                imageAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The launcher lambdas refer to this adapter, and that is fine even though it is declared
     * below them, because the lambdas only run after construction has finished.
     */
    val imageAdapter = ImageListAdapter()
    var selectedText = ""
    val selectedImages = arrayListOf<String>()
    override fun initView(viewBinding: FragmentCreateMasaTwoBinding, savedInstanceState: Bundle?) {

        val binding = viewBinding
        // activityViewModels gives a Lazy scoped to the host activity, so this instance is shared
        // across the creation steps. viewModels scopes the second one to this fragment alone, and
        // both are resolved later through .value.
        val briviDexViewModel = activityViewModels<BriviDexViewModel>()
        val briviDexTwoViewModel = viewModels<BriviDexTwoViewModel>()
        // Set when this screen posts the masa. `created` navigates only while it is true, so
        // creations this screen did not submit are ignored.
        val submitPending = Ref.BooleanRef()
        // The masa id, known once the masa is loaded; the gallery uploads images under it.
        val masaId = Ref.ObjectRef<String>()
        // Rules of the loaded masa, applied once the rule checkboxes exist.
        val pendingRules = Ref.ObjectRef<List<String>?>()
        with(binding) {
            // The layout is horizontal and not reversed, so the thumbnails run left to right in
            // adapter order.
            val recyclerViewLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerViewImages.layoutManager = recyclerViewLayoutManager
            recyclerViewImages.adapter = imageAdapter
            // The last item, the add button, opens the gallery.
            imageAdapter.itemClickListener = GalleryLaunchHandler(this@BriviDexTwoFragment, masaId)

            // The Ref is passed rather than the id itself because the id is only filled in after
            // the masa loads.
            guestView.binding.buttonSelectFromGallery.setOnClickListener(ActionClickListener(2, this@BriviDexTwoFragment, masaId))
            guestView.setValidateListener(CheckedStateObserver(binding))

            switchButtonRules.setOnCheckedChangeListener(GuideCheckedListener(binding, this@BriviDexTwoFragment, briviDexTwoViewModel))
            buttonImagesSort.setOnClickListener(DispatchingClickListener(this@BriviDexTwoFragment, 6))
            // Every edit clears any error that validateFields set, and the guide indicator shows
            // checked only while the text is non-blank.
            textInputEditTextMasaDesc.addTextChangedListener { text: Editable? ->
                textInputLayoutMasaDesc.error = null
                briviDexGuideIndicatorLayoutDesc.setChecked(text.isNullOrBlank().not())
            }

            // Using viewLifecycleOwner ties each observer to the view's lifetime. The observers
            // stop when the view is destroyed and are added afresh when the view is recreated.
            // Each payload is cast before it is handed to its handler.
            briviDexTwoViewModel.value.rules.observe(viewLifecycleOwner, BriviDexTwoFragmentObserver { response ->
                ResultStateObserver(binding, this@BriviDexTwoFragment, pendingRules, briviDexTwoViewModel)(response as NetworkResult<*>)
            })
            // The activity's button sets loading; this screen then checks and posts its fields.
            briviDexViewModel.value.mutableLoading.observe(viewLifecycleOwner, BriviDexTwoFragmentObserver { clicked ->
                SubmitClickHandler(this@BriviDexTwoFragment, binding, submitPending, briviDexViewModel, briviDexTwoViewModel)(clicked as Boolean)
            })
            // The created result is passed to SubmitResultObserver together with submitPending, so
            // this screen reacts only after it has posted the masa itself.
            briviDexViewModel.value.created.observe(viewLifecycleOwner, BriviDexTwoFragmentObserver { response ->
                SubmitResultObserver(submitPending, this@BriviDexTwoFragment, briviDexTwoViewModel)(response as NetworkResult<*>)
            })
            // savedInstanceState is passed along so the handler receives it together with the
            // masaId and pendingRules holders.
            briviDexViewModel.value.masa.observe(viewLifecycleOwner, BriviDexTwoFragmentObserver { result ->
                MasaResponseHandler(masaId, savedInstanceState, this@BriviDexTwoFragment, binding, pendingRules)(result as NetworkResult<*>)
            })
        }
    }


    /**
     * A snapshot of the adapter's current items is stored so that the thumbnail order survives
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // This copies the items into a new ArrayList, which putStringArrayList requires.
        val listImages = ArrayList(imageAdapter.items.toList())

        outState.putStringArrayList("IMAGE_RESPONSE_EXTRA_KEY", listImages)
    }

    /**
     * Ticks each checkbox whose text equals a rule. If the group holds more than two children, the
     * first rule that matched no box goes into the Other field. Example: with rules [A, B] and
     * boxes A and C, box A is checked, the map becomes {A=true, B=false}, and B is written to the
     * Other field with Other checked.
     */
    fun populateCheckBoxes(result: List<String>) {

        // associateWith keeps the order of the rules and merges duplicates into a single key.
        val rulesListMap = result.associateWith { false }.toMutableMap()

        val binding = this.binding!! as FragmentCreateMasaTwoBinding

        for (view in binding.linearLayoutCheckBoxGroup.children) {
            if (view is CheckBox) {
                // Each box is reset first, so rules from an earlier load do not stay checked.
                view.isChecked = false
                for (rule in result) {
                    if (view.text == rule) {
                        view.isChecked = true
                        rulesListMap[rule] = true
                    }
                }
            }
        }

        if (binding.linearLayoutCheckBoxGroup.childCount > 2) {

            // Only the first unmatched rule is shown in the Other field; any other unmatched rules
            // are left out.
            rulesListMap.entries.firstOrNull { it.value == false }?.let { (otherItemKey, _) ->

                binding.textInputEditTexOtherRule.setText(otherItemKey)
                binding.checkBoxOther.isChecked = true
                binding.briviDexGuideIndicatorMasaRules.setChecked(true)
                ViewUtils.show(binding.textInputLayoutOtherRule)

                // post defers the scroll until after layout. The binding is read again because the
                // view may have been destroyed before the runnable runs.
                binding.scrollView.post {

                    val layout = this.binding as FragmentCreateMasaTwoBinding? ?: return@post
                    layout.scrollView.smoothScrollTo(DEFAULT_INDEX, layout.root.bottom)
                }
            }
        }
    }

    /**
     * Returns true at the first checked box. A checked Other box counts as selected even when its
     * text is blank, but in that case it does not set the indicator. The indicator is never
     * cleared here.
     */
    fun checkRulesSelected(): Boolean {

        val binding = this.binding!! as FragmentCreateMasaTwoBinding

        binding.textViewRulesError.isGone = true

        binding.linearLayoutCheckBoxGroup.children.forEach { checkBox ->

            if (checkBox is CheckBox && checkBox.isChecked) {

                if (checkBox.id == R.id.checkBoxOther) {

                    if (binding.textInputEditTexOtherRule.text.isNullOrBlank().not()) {

                        binding.briviDexGuideIndicatorMasaRules.setChecked(true)
                    }
                }
                else {

                    binding.briviDexGuideIndicatorMasaRules.setChecked(true)

                }
                return true
            }
        }
        return false
    }

    /**
     * Example: for {DESCRIPTION=null, RULES="x"} with the rules switch off, the description gets
     * the generic message and the rules entry is skipped, so the method returns true and shows the
     * toast. If the only entry is GUESTS and the guest switch is off, it returns false and shows
     * no toast.
     */
    fun validateFields(
        newInvalidFields: Map<BriviDexTwoField, String?>
    ): Boolean {
        val genericErrToLocalizeLater = getString(R.string.field_can_not_be_empty)

        val binding = this.binding!! as FragmentCreateMasaTwoBinding

        var shouldContinue = false
        for ((field: BriviDexTwoField, errMsg: String?) in newInvalidFields) {
            // A null message falls back to the localized generic text. MEDIA ignores the message
            // and only shows its error view.
            val message = errMsg ?: genericErrToLocalizeLater
            when (field) {
                BriviDexTwoField.MEDIA -> {
                    binding.textViewMediaError.visibility = View.VISIBLE
                }
                BriviDexTwoField.DESCRIPTION -> {
                    binding.textInputLayoutMasaDesc.error = message
                }
                BriviDexTwoField.GUESTS -> {
                    if (binding.guestView.binding.switchButtonMasaGuests.isChecked.not()) continue
                    binding.textViewGuestError.visibility = View.VISIBLE
                }
                BriviDexTwoField.RULES -> {
                    if (binding.switchButtonRules.isChecked.not()) continue
                    binding.textViewRulesError.visibility = View.VISIBLE
                }
                else -> continue
            }
            // This line is reached only by the four handled fields, and only when their error is
            // actually shown.
            shouldContinue = true
        }

        if (shouldContinue) {
            showToast(R.string.please_fill_required_fields)
        }
        return shouldContinue
    }
}
