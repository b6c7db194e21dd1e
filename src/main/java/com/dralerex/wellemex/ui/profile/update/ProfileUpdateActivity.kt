/*
 * Builds and runs the profile editing screen. createBinding inflates activity_profile_edit, checks
 * that every required child exists and has the expected view type, and packs the views into a
 * ProfileUpdateBinding. onCreate then sets up the toolbar and attaches text watchers, click
 * listeners, the account-type switch listener and the business-type dropdown, each handed this
 * activity. It observes the view model's state and events, and asks the view model to load its
 * initial data. Each onResume asks the view model to refresh again, so this also happens right
 * after onCreate on the first start.
 */
package com.dralerex.wellemex.ui.profile.update

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import app.ui.actions.ClickActionListener
import app.callbacks.DispatchingCallback
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.MasaSwitchButton
import com.dralerex.wellemex.ui.custom.ProgressButton
import com.dralerex.wellemex.ui.custom.StateLayout
import com.dralerex.wellemex.ui.custom.edittext.ValueTextInputEditText
import app.binding.ProfileUpdateBinding
import app.ui.main.ActionClickListener
import app.ui.listener.MultiClickListener
import androidx.viewbinding.ViewBindings
import settings.BaseBindingActivity
import app.profile.InitProfileContinuation
import app.profile.PhoneEmailClickListener as PhotoPhoneClickListener
import app.profile.ProfileSpinnerListener
import app.profile.ResumeProfileContinuation
import app.profile.EmailClickListener as SaveEmailClickListener
import profileupdate.TaxNumberTextWatcher
import profileupdate.TaxOfficeTextWatcher

class ProfileUpdateActivity : BaseBindingActivity<ProfileUpdateBinding>() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * The viewModels delegate creates the view model on first access, scoped to this activity, so
     * it survives configuration changes such as rotation.
     */
    val viewModel by viewModels<ProfileUpdateViewModel>()

    var pendingValue: String = ""

    /**
     * Runs as a property initializer, during construction, which meets the rule that result
     * launchers must be registered before the activity reaches STARTED; results go to
     * DispatchingCallback along with this activity and 17.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DispatchingCallback(this, 17))

    override fun createBinding(): ProfileUpdateBinding {
        // With a null parent, the root's layout_* attributes are not applied; the root must be a
        // LinearLayout, or the cast at the return throws ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_profile_edit, null, false)

        // Fails on the first required child that the inflated layout lacks.
        fun requireView(id: Int): View {
            // findChildViewById searches the root's descendants, not the root itself, and returns
            // null when the id is absent.
            val found: View? = ViewBindings.findChildViewById(view, id)
            // The message names the resource, e.g. "com.dralerex.wellemex:id/toolbar" for a missing
            // toolbar.
            return found ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )
        }

        // The lookups run in this order, so when several views are missing, only the first one in
        // this list is reported; a view of a different class throws ClassCastException here rather
        // than later.
        val buttonSaveProfile = requireView(R.id.buttonSaveProfile) as ProgressButton
        val chipGroupInterests = requireView(R.id.chipGroupInterests) as ChipGroup
        // The result is discarded, but the call still makes the screen fail when this view is
        // missing or has the wrong type.
        requireView(R.id.frameLayout) as FrameLayout
        requireView(R.id.frameLayoutPhoneContainer) as FrameLayout
        val imageViewThumb = requireView(R.id.imageViewThumb) as ShapeableImageView
        requireView(R.id.materialCardView) as MaterialCardView
        val spinnerBusinessType = requireView(R.id.spinnerBusinessType) as MaterialAutoCompleteTextView
        val stateLayout = requireView(R.id.stateLayout) as StateLayout
        val switchButtonAccountType = requireView(R.id.switchButtonAccountType) as MasaSwitchButton
        val textInputEditTextBio = requireView(R.id.textInputEditTextBio) as ValueTextInputEditText
        val textInputEditTextMail = requireView(R.id.textInputEditTextMail) as TextInputEditText
        val textInputEditTextName = requireView(R.id.textInputEditTextName) as ValueTextInputEditText
        val textInputEditTextPhone = requireView(R.id.textInputEditTextPhone) as TextInputEditText
        val textInputEditTextTaxNumber = requireView(R.id.textInputEditTextTaxNumber) as ValueTextInputEditText
        val textInputEditTextTaxOffice = requireView(R.id.textInputEditTextTaxOffice) as ValueTextInputEditText
        val textInputLayoutBio = requireView(R.id.textInputLayoutBio) as TextInputLayout
        val textInputLayoutBusinessType = requireView(R.id.textInputLayoutBusinessType) as TextInputLayout
        requireView(R.id.textInputLayoutMail) as TextInputLayout
        val textInputLayoutName = requireView(R.id.textInputLayoutName) as TextInputLayout
        requireView(R.id.textInputLayoutPhone) as TextInputLayout
        val textInputLayoutTaxNumber = requireView(R.id.textInputLayoutTaxNumber) as TextInputLayout
        val textInputLayoutTaxOffice = requireView(R.id.textInputLayoutTaxOffice) as TextInputLayout
        val textView38 = requireView(R.id.textView38) as TextView
        val textViewAddAdress = requireView(R.id.textViewAddAdress) as TextView
        val textViewAddInterest = requireView(R.id.textViewAddInterest) as TextView
        val textViewAddPhoto = requireView(R.id.textViewAddPhoto) as TextView
        val textViewAddress = requireView(R.id.textViewAddress) as TextView
        val toolbar = requireView(R.id.toolbar) as Toolbar
        val viewFakeEmailButton = requireView(R.id.viewFakeEmailButton)
        val viewFakePhoneButton = requireView(R.id.viewFakePhoneButton)

        // Arguments are positional, so this order must match ProfileUpdateBinding's constructor;
        // views checked above but not kept, such as frameLayout, are left out.
        return ProfileUpdateBinding(
            view as LinearLayout, buttonSaveProfile,
            chipGroupInterests, imageViewThumb, spinnerBusinessType, stateLayout, switchButtonAccountType,
            textInputEditTextBio, textInputEditTextMail, textInputEditTextName, textInputEditTextPhone,
            textInputEditTextTaxNumber, textInputEditTextTaxOffice,
            textInputLayoutBio, textInputLayoutBusinessType, textInputLayoutName, textInputLayoutTaxNumber,
            textInputLayoutTaxOffice, textView38, textViewAddAdress, textViewAddInterest, textViewAddPhoto,
            textViewAddress, toolbar, viewFakeEmailButton, viewFakePhoneButton
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs first, and viewBinding is only read after it.
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.edit_profile))
        setSupportActionBar(viewBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        viewBinding.textInputEditTextTaxOffice.addTextChangedListener(TaxOfficeTextWatcher(this))
        viewBinding.textInputEditTextTaxNumber.addTextChangedListener(TaxNumberTextWatcher(this))
        // These use ValueTextInputEditText's own value-change hook rather than a TextWatcher,
        // unlike the two tax fields above.
        viewBinding.textInputEditTextName.addValueChangeListener(FirstTextChangeListener(this))
        viewBinding.textInputEditTextBio.addValueChangeListener(SecondTextChangeListener(this))
        // The same listener class serves two views and is told them apart by its second argument:
        // 0 here and 1 on viewFakePhoneButton; SaveEmailClickListener works the same way with
        // buttonSaveProfile and viewFakeEmailButton.
        viewBinding.textViewAddPhoto.setOnClickListener(PhotoPhoneClickListener(this, 0))
        viewBinding.buttonSaveProfile.setOnClickListener(SaveEmailClickListener(this, 0))
        viewBinding.textViewAddAdress.setOnClickListener(ClickActionListener(this, 24))
        viewBinding.textViewAddress.setOnClickListener(MultiClickListener(this, 21))
        viewBinding.textViewAddInterest.setOnClickListener(ActionClickListener(this, 25))
        viewBinding.viewFakePhoneButton.setOnClickListener(PhotoPhoneClickListener(this, 1))
        viewBinding.viewFakeEmailButton.setOnClickListener(SaveEmailClickListener(this, 1))
        viewBinding.switchButtonAccountType.itemClickListener = MemberTypeSelectListener(this)

        // The list order sets the positions ProfileSpinnerListener receives: 0 for private
        // company, 1 for limited or joint-stock company.
        val businessTypes = ArrayList<String>()
        businessTypes.add(getString(R.string.private_company))
        businessTypes.add(getString(R.string.limited_or_joint_stock_company))
        val adapter = ArrayAdapter(this, R.layout.spinner_text_layout, businessTypes)
        viewBinding.spinnerBusinessType.setAdapter(adapter)
        viewBinding.spinnerBusinessType.setDropDownBackgroundResource(R.drawable.dropdown_bg)
        viewBinding.spinnerBusinessType.setOnItemClickListener(ProfileSpinnerListener(this, 0))

        // Both observers are bound to this activity's lifecycle, so they only get updates while
        // the screen is active and are dropped when it is destroyed.
        viewModel.state.observe(this, UiStateRenderer(this))
        viewModel.events.observe(this, ProfileUpdateEventHandler(this))

        val model = viewModel
        // Runs once for each activity creation, including the re-creation after a configuration
        // change, when the same view model instance is reused.
        model.launch(InitProfileContinuation(model))
    }

    override fun onResume() {
        super.onResume()
        val model = viewModel
        // Because onResume follows onStart after onCreate, the first display launches both the
        // init and the resume continuations, in that order.
        model.launch(ResumeProfileContinuation(model))
    }

}
