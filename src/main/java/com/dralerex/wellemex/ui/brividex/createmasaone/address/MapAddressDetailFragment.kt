/*
 * Shows an editable address-detail form for a venue (title, phone, floor, house number and address
 * description) plus a read-only address text. createBinding inflates the layout and checks every
 * required view. initView prefills the fields from a VenueModel intent extra and mirrors the
 * address from MapAddressViewModel into the text view. It also wires the title watcher and the
 * submit button. The view model is scoped to the hosting activity, so other fragments in that
 * activity share the same address.
 */
package com.dralerex.wellemex.ui.brividex.createmasaone.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.IntentCompat
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.createmasaone.model.VenueModel
import address.lookup.AddressTextUpdater
import address.lookup.HiltMapAddressDetailBase
import address.lookup.TitleTextWatcher
import app.auth.register.MultiClickListener
import app.binding.FragmentMapAddressDetailBinding
import javax.inject.Inject

class MapAddressDetailFragment : HiltMapAddressDetailBase<ViewBinding>() {

    /**
     * Injected after construction; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var objectMapper: ObjectMapper

    override fun createBinding(inflater : LayoutInflater, container : ViewGroup?) : ViewBinding  {
        // Each view is required: a missing id throws NullPointerException naming the resource, so
        // a layout mismatch surfaces at inflation rather than later.
        val root = inflater.inflate(R.layout.fragment_map_address_detail, container, false)
        val button = ViewBindings.findChildViewById<Button>(root, R.id.button) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.button)}")
        val frameLayout = ViewBindings.findChildViewById<FrameLayout>(root, R.id.frameLayout) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.frameLayout)}")
        val txtInEdTxtEdTextAddressDesc = ViewBindings.findChildViewById<TextInputEditText>(root, R.id.textInputEditTextAddressDesc) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.textInputEditTextAddressDesc)}")
        val txtInEdTxtEdTextFloorNo = ViewBindings.findChildViewById<TextInputEditText>(root, R.id.textInputEditTextFloorNo) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.textInputEditTextFloorNo)}")
        val txtInEdTxtEdTextHouseNo = ViewBindings.findChildViewById<TextInputEditText>(root, R.id.textInputEditTextHouseNo) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.textInputEditTextHouseNo)}")
        val txtInEdTxtPhone = ViewBindings.findChildViewById<TextInputEditText>(root, R.id.textInputEditTextPhone) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.textInputEditTextPhone)}")
        val txtInEdTxtTitle = ViewBindings.findChildViewById<TextInputEditText>(root, R.id.textInputEditTextTitle) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.textInputEditTextTitle)}")
        val txtInLyAddressDesc = ViewBindings.findChildViewById<TextInputLayout>(root, R.id.textInputLayoutAddressDesc) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.textInputLayoutAddressDesc)}")
        val txtInLyFloorNo = ViewBindings.findChildViewById<TextInputLayout>(root, R.id.textInputLayoutFloorNo) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.textInputLayoutFloorNo)}")
        val txtInLyHouseNo = ViewBindings.findChildViewById<TextInputLayout>(root, R.id.textInputLayoutHouseNo) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.textInputLayoutHouseNo)}")
        val txtInLyPhone = ViewBindings.findChildViewById<TextInputLayout>(root, R.id.textInputLayoutPhone) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.textInputLayoutPhone)}")
        val txtInLyTitle = ViewBindings.findChildViewById<TextInputLayout>(root, R.id.textInputLayoutTitle) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.textInputLayoutTitle)}")
        val txtView33 = ViewBindings.findChildViewById<TextView>(root, R.id.textView33) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.textView33)}")
        val txtViewAddress = ViewBindings.findChildViewById<TextView>(root, R.id.textViewAddress) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.textViewAddress)}")
        // Only some of the looked-up views go into the binding; frameLayout, textView33 and the
        // four non-title input layouts serve purely as presence checks.
        return FragmentMapAddressDetailBinding(
            root = root as ConstraintLayout,
            button = button,
            textInputEditTextAddressDesc = txtInEdTxtEdTextAddressDesc,
            textInputEditTextFloorNo = txtInEdTxtEdTextFloorNo,
            textInputEditTextHouseNo = txtInEdTxtEdTextHouseNo,
            textInputEditTextPhone = txtInEdTxtPhone,
            textInputEditTextTitle = txtInEdTxtTitle,
            textInputLayoutTitle = txtInLyTitle,
            textViewAddress = txtViewAddress)
    }

    override fun initView(binding : ViewBinding, savedInstanceState : Bundle?) {
        // After this cast, binding is smart-cast to FragmentMapAddressDetailBinding for the rest
        // of the method; any other binding type throws ClassCastException.
        binding as FragmentMapAddressDetailBinding
        // The lazy is kept separately so it can be handed to the button listener, which then
        // resolves the same activity-scoped instance.
        val viewModelLazy = activityViewModels<MapAddressViewModel>()
        val viewModel by viewModelLazy

        // Null when there is no activity or no extra under this key, and in that case the form
        // starts empty.
        val venueModel: VenueModel? =
            activity?.intent?.let { IntentCompat.getParcelableExtra(it, "VENUE_EXTRA_KEY", VenueModel::class.java) }


        val txtTitle = binding.textInputEditTextTitle
        if (venueModel != null) {
            // Only non-empty values overwrite an input; a null or empty field leaves that input
            // unchanged.
            if (!venueModel.name.isNullOrEmpty())
                txtTitle.setText(venueModel.name)
            if (!venueModel.phoneNumber.isNullOrEmpty())
                binding.textInputEditTextPhone.setText(venueModel.phoneNumber)
            if (!venueModel.floorNumber.isNullOrEmpty())
                binding.textInputEditTextFloorNo.setText(venueModel.floorNumber)
            if (!venueModel.houseNumber.isNullOrEmpty())
                binding.textInputEditTextHouseNo.setText(venueModel.houseNumber)
            if (!venueModel.streetDirection.isNullOrEmpty())
                binding.textInputEditTextAddressDesc.setText(venueModel.streetDirection)
        }
        val textViewAddressUpdater = AddressTextUpdater(binding)
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so the
        // updater never touches a binding from an earlier view.
        viewModel.address.observe(viewLifecycleOwner) {
                it -> textViewAddressUpdater.invoke(it)
        }

        // The watcher is added after prefilling, so the setText calls above do not trigger it.
        txtTitle.addTextChangedListener(TitleTextWatcher(binding))
        // The listener receives the binding, the empty-field error text, this fragment and the
        // still-unresolved view-model lazy, along with the constant 2.
        binding.button.setOnClickListener(
            MultiClickListener(binding, getString(R.string.field_can_not_be_empty), this, viewModelLazy, 2)
        )
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
