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
import kotlin.jvm.internal.j_2

class BriviDexTwoFragment : HiltInjectableFragment() {


    companion object {
        /**
         * Used as the x offset when scrolling to the bottom.
         */
        const val DEFAULT_INDEX = 0
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_create_masa_two, container, false)

        // Returns Nothing, so each `?:` below either yields a non-null view or throws with the
        // resource name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val buttonImagesSort = j_2.Q(view, R.id.buttonImagesSort) as MaterialButton?
            ?: missingView(R.id.buttonImagesSort)
        val checkBoxOther = j_2.Q(view, R.id.checkBoxOther) as CheckBox?
            ?: missingView(R.id.checkBoxOther)
        val briviDexGuideIndicatorLayoutDesc = j_2.Q(view, R.id.briviDexGuideIndicatorLayoutDesc) as BriviDexGuideIndicatorLayout?
            ?: missingView(R.id.briviDexGuideIndicatorLayoutDesc)
        val briviDexGuideIndicatorLayoutImage = j_2.Q(view, R.id.briviDexGuideIndicatorLayoutImage) as BriviDexGuideIndicatorLayout?
            ?: missingView(R.id.briviDexGuideIndicatorLayoutImage)
        val briviDexGuideIndicatorMasaGuests = j_2.Q(view, R.id.briviDexGuideIndicatorMasaGuests) as BriviDexGuideIndicatorLayout?
            ?: missingView(R.id.briviDexGuideIndicatorMasaGuests)
        val briviDexGuideIndicatorMasaRules = j_2.Q(view, R.id.briviDexGuideIndicatorMasaRules) as BriviDexGuideIndicatorLayout?
            ?: missingView(R.id.briviDexGuideIndicatorMasaRules)
        val guestView = j_2.Q(view, R.id.guestView) as GuestsView?
            ?: missingView(R.id.guestView)
        val linearLayoutCheckBoxGroup = j_2.Q(view, R.id.linearLayoutCheckBoxGroup) as LinearLayout?
            ?: missingView(R.id.linearLayoutCheckBoxGroup)
        // The layout root must be a NestedScrollView; it is passed as both the binding root and
        // scrollView.
        val scrollView = view as NestedScrollView
        val recyclerViewImages = j_2.Q(view, R.id.recyclerViewImages) as RecyclerView?
            ?: missingView(R.id.recyclerViewImages)
        val switchButtonRules = j_2.Q(view, R.id.switchButtonRules) as SwitchMaterial?
            ?: missingView(R.id.switchButtonRules)
        val textInputEditTexOtherRule = j_2.Q(view, R.id.textInputEditTexOtherRule) as TextInputEditText?
            ?: missingView(R.id.textInputEditTexOtherRule)
        val textInputEditTextMasaDesc = j_2.Q(view, R.id.textInputEditTextMasaDesc) as TextInputEditText?
            ?: missingView(R.id.textInputEditTextMasaDesc)
        val textInputLayoutMasaDesc = j_2.Q(view, R.id.textInputLayoutMasaDesc) as TextInputLayout?
            ?: missingView(R.id.textInputLayoutMasaDesc)
        val textInputLayoutOtherRule = j_2.Q(view, R.id.textInputLayoutOtherRule) as TextInputLayout?
            ?: missingView(R.id.textInputLayoutOtherRule)
        // These views are only checked for presence; the binding does not keep them.
        j_2.Q(view, R.id.textView1) as TextView? ?: missingView(R.id.textView1)
        j_2.Q(view, R.id.textView2) as TextView? ?: missingView(R.id.textView2)
        j_2.Q(view, R.id.textView4) as TextView? ?: missingView(R.id.textView4)
        j_2.Q(view, R.id.textView43) as TextView? ?: missingView(R.id.textView43)
        val textViewGuestError = j_2.Q(view, R.id.textViewGuestError) as TextView?
            ?: missingView(R.id.textViewGuestError)
        val textViewMediaError = j_2.Q(view, R.id.textViewMediaError) as TextView?
            ?: missingView(R.id.textViewMediaError)
        val textViewRulesError = j_2.Q(view, R.id.textViewRulesError) as TextView?
            ?: missingView(R.id.textViewRulesError)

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
     * Registered as property initialisers so registration happens before the fragment is created,
     * as the Activity Result API requires. Only appends on RESULT_OK with a non-null data URI.
     */
    private val imagePickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { uri ->
                selectedImages.add(uri.toString())
            }
        }
    }

    private val documentPickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.dataString?.let { image ->
                selectedImages.add(image)
            }
        }
    }

    /**
     * The result intent is not read here; whatever selectedText holds when the camera returns is
     * appended.
     */
    private val cameraLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            selectedImages.add(selectedText)
        }
    }

    private val imageAdapter = ImageListAdapter()
    private var selectedText = ""
    private val selectedImages = arrayListOf<String>()
    override fun initView(viewBinding: ViewBinding, savedInstanceState: Bundle?) {

        val binding = viewBinding as FragmentCreateMasaTwoBinding
        val briviDexViewModel: BriviDexViewModel by activityViewModels()
        val briviDexTwoViewModel: BriviDexTwoViewModel by viewModels()
        // Set only after this screen's checks pass and next is enabled. `created` navigates only
        // while it is true, so creations this screen did not submit are ignored.
        var isCountListenerTriggeredProgrammatically = false
        var selectedImage = ""
        var selectedRules: List<String>? = null
        with(binding) {
            var recyclerViewLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerViewImages.layoutManager = recyclerViewLayoutManager
            recyclerViewImages.adapter = imageAdapter
            imageAdapter.onItemClickListener = { image: String ->
                selectedImage = image
                imagePickerLauncher.launch(Intent(Intent.ACTION_PICK).setType("image/*"))
            }

            val guestView = binding.guestView
            guestView.binding.addButton.setOnClickListener {
                selectedImage = ""
                documentPickerLauncher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
            }

            // selectedRules stays null until the masa observer runs, so rules arriving first
            // populate nothing.
            briviDexTwoViewModel.rules.observe(viewLifecycleOwner, BriviDexTwoFragmentObserver { response ->
                if (response != null) selectedRules?.let { populateCheckBoxes(it) }
            })

            switchButtonRules.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
                with (briviDexGuideIndicatorMasaRules) {
                    textViewRulesError.isGone = true

                    // The indicator is checked when rules are switched off, or when at least one
                    // rule is selected.
                    this.isChecked = isChecked.not() || checkRulesSelected()
                }
            }
            buttonImagesSort.setOnClickListener {
                // Natural String order of the stored URIs, followed by a full rebind.
                selectedImages.sort()
                imageAdapter.notifyDataSetChanged()
            }
            textInputEditTextMasaDesc.addTextChangedListener { text: Editable? ->
                textInputLayoutMasaDesc.error = null
                // Whitespace-only text leaves the indicator unchecked.
                briviDexGuideIndicatorLayoutDesc.isChecked = text.isNullOrBlank().not()
            }
            guestView.setValidateListener { isValid: Boolean ->
                textViewGuestError.isGone = isValid
                briviDexGuideIndicatorMasaGuests.isChecked = isValid
            }
            briviDexViewModel.loading.observe(viewLifecycleOwner, BriviDexTwoFragmentObserver { result ->
                if (result == true && briviDexTwoViewModel.isApiNextEnabled) {
                    // Insertion order is kept, so errors are applied in MEDIA, DESCRIPTION, RULES
                    // order.
                    val invalidFields = LinkedHashMap<BriviDexTwoField, String?>()

                    if (selectedImages.isEmpty()) invalidFields[BriviDexTwoField.MEDIA] = null

                    // Only empty text counts as missing here; whitespace-only text passes this
                    // check.
                    if (textInputEditTextMasaDesc.text.isNullOrEmpty()) invalidFields[BriviDexTwoField.DESCRIPTION] = null

                    // This call also hides the rules error and may check the rules indicator.
                    if (checkRulesSelected().not()) invalidFields[BriviDexTwoField.RULES] = null

                    // validateFields returns true when it showed any error. Next is enabled only
                    // when none was shown.
                    if (validateFields(invalidFields).not()) {
                        isCountListenerTriggeredProgrammatically = true
                        briviDexViewModel.setNextEnabled(true)
                    }
                }
            })

            briviDexViewModel.created.observe(viewLifecycleOwner, BriviDexTwoFragmentObserver { response ->
                if (isCountListenerTriggeredProgrammatically && response != null) {
                    // Reset before navigating so a single creation navigates only once.
                    isCountListenerTriggeredProgrammatically = false
                    briviDexTwoViewModel.setApiCallFinished(true)
                    findNavController().navigate(R.id.action_briviDexTwoFragment_to_briviDexThreeFragment)
                }
            })


            briviDexViewModel.masa.observe(viewLifecycleOwner, BriviDexTwoFragmentObserver { result ->
                val masa = result as? MasaModel ?: return@BriviDexTwoFragmentObserver

                if (masa.description.isNullOrBlank().not()) textInputEditTextMasaDesc.setText(masa.description)

                // Saved images take precedence over the masa's uploads after recreation.
                // selectedImage falls back to an empty string when there are none.
                val images = savedInstanceState?.getStringArrayList("IMAGE_RESPONSE_EXTRA_KEY")
                    ?: masa.mediaUploads.map { it.url }
                selectedImages.clear()
                selectedImages.addAll(images)
                selectedImage = images.firstOrNull().orEmpty()

                selectedRules = masa.rules
                masa.rules?.let { populateCheckBoxes(it) }
            })
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saves the adapter's items, not selectedImages.
        val listImages = ArrayList(imageAdapter.items.toList())

        outState.putStringArrayList("IMAGE_RESPONSE_EXTRA_KEY", listImages)
    }

    private fun populateCheckBoxes(result: List<String>) {

        // Every rule starts unmatched and is marked true only when a checkbox text equals it
        // exactly.
        val rulesListMap = result.associateWith { false }.toMutableMap()

        // Throws if the view is gone; call only while the binding exists.
        val binding = this.binding!! as FragmentCreateMasaTwoBinding

        for (view in binding.linearLayoutCheckBoxGroup.children) {
            if (view is CheckBox) {
                // Each box is cleared first, so checks left from an earlier call do not survive.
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

            // Only the first unmatched rule goes into the "other" field; further unmatched rules
            // are dropped.
            rulesListMap.entries.firstOrNull { it.value == false }?.let { (otherItemKey, _) ->

                binding.textInputEditTexOtherRule.setText(otherItemKey)
                binding.checkBoxOther.isChecked = true
                binding.briviDexGuideIndicatorMasaRules.isChecked = true
                ViewUtils.show(binding.textInputLayoutOtherRule)

                // Posted so the scroll runs after layout. The binding is re-read because the view
                // may be destroyed by then.
                binding.scrollView.post {

                    val layout = this.binding as FragmentCreateMasaTwoBinding? ?: return@post
                    layout.scrollView.smoothScrollTo(DEFAULT_INDEX, layout.root.bottom)
                }
            }
        }
    }

    /**
     * Returns at the first checked box. A checked "other" box with blank text still returns true
     * but leaves the indicator as it was. Always hides the rules error.
     */
    fun checkRulesSelected(): Boolean {

        val binding = this.binding!! as FragmentCreateMasaTwoBinding

        binding.textViewRulesError.isGone = true

        binding.linearLayoutCheckBoxGroup.children.forEach { checkBox ->

            if (checkBox is CheckBox && checkBox.isChecked) {

                if (checkBox.id == R.id.checkBoxOther) {

                    if (binding.textInputEditTexOtherRule.text.isNullOrBlank().not()) {

                        binding.briviDexGuideIndicatorMasaRules.isChecked = true
                    }
                }
                else {

                    binding.briviDexGuideIndicatorMasaRules.isChecked = true

                }
                return true
            }
        }
        return false
    }

    private fun validateFields(
        newInvalidFields: LinkedHashMap<BriviDexTwoField, String?>
    ): Boolean {
        // Used for every entry whose message is null.
        val genericErrToLocalizeLater = getString(R.string.field_can_not_be_empty)

        val binding = this.binding!! as FragmentCreateMasaTwoBinding

        var shouldContinue = false
        for ((field: BriviDexTwoField, errMsg: String?) in newInvalidFields) {
            val message = errMsg ?: genericErrToLocalizeLater
            when (field) {
                BriviDexTwoField.MEDIA -> {
                    // MEDIA shows a fixed text view, so its message is not used.
                    binding.textViewMediaError.visibility = View.VISIBLE
                }
                BriviDexTwoField.DESCRIPTION -> {
                    binding.textInputLayoutMasaDesc.error = message
                }
                BriviDexTwoField.GUESTS -> {
                    // GUESTS and RULES are flagged only while their toggle is on. Otherwise they
                    // are skipped and do not count toward the result.
                    if (binding.guestView.binding.checkBox.isChecked.not()) continue
                    binding.textViewGuestError.visibility = View.VISIBLE
                }
                BriviDexTwoField.RULES -> {
                    if (binding.switchButtonRules.isChecked.not()) continue
                    binding.textViewRulesError.visibility = View.VISIBLE
                }
                else -> continue
            }
            // Reached only when an error was shown; the toast appears once however many fields
            // failed.
            shouldContinue = true
        }

        if (shouldContinue) {
            showToast(R.string.please_fill_required_fields)
        }
        return shouldContinue
    }
}
