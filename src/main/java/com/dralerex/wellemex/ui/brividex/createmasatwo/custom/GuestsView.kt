/*
 * Custom guest section of the create form, built by inflating a layout into itself and binding its
 * children by hand. A switch, a horizontal guest list and two buttons are wired to listeners, and
 * the list's adapter is shared with them through this view. Removing a guest hides the list once
 * it is empty and reports to mValidateListener whether any guests remain. setGuests fills the list
 * and switches to list mode; getDataList returns guests only while the switch is on.
 */
package com.dralerex.wellemex.ui.brividex.createmasatwo.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dralerex.wellemex.R
import app.binding.GuestsLayoutBinding
import app.clicks.ActionClickListener
import app.ui.guests.GuestAdapter
import app.ui.guests.GuestCheckedListener
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import app.ui.listener.MultiClickListener

class GuestsView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    val guestsAdapter: GuestAdapter = GuestAdapter()
    val binding: GuestsLayoutBinding
    /**
     * Called with true or false after each removal, and with true after setGuests gets data.
     */
    var mValidateListener: ((Boolean) -> Unit)? = null


    init {
        // Resolved once here so the add-guest listener receives the message text.
        val field_can_not_be_empty: String = context.getString(R.string.field_can_not_be_empty)
        // Inflating with this as the root attaches the layout's children directly to this view,
        // which is why the lookups below search this.
        LayoutInflater.from(context).inflate(R.layout.create_masa_guests_layout, this)
        // Every child view of the layout is required
        fun missingView(id: Int) = NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        // Each lookup throws a NullPointerException naming the resource when the id is absent, so
        // a layout missing any of these views fails during construction.
        val buttonAddGuest = ViewBindings.findChildViewById<MaterialButton>(this, R.id.buttonAddGuest) ?: throw missingView(R.id.buttonAddGuest)
        val buttonAddNewGuest = ViewBindings.findChildViewById<MaterialButton>(this, R.id.buttonAddNewGuest) ?: throw missingView(R.id.buttonAddNewGuest)
        val buttonSelectFromGallery = ViewBindings.findChildViewById<MaterialButton>(this, R.id.buttonSelectFromGallery) ?: throw missingView(R.id.buttonSelectFromGallery)
        val imageViewGuest = ViewBindings.findChildViewById<ImageView>(this, R.id.imageViewGuest) ?: throw missingView(R.id.imageViewGuest)
        val recyclerViewGuests = ViewBindings.findChildViewById<RecyclerView>(this, R.id.recyclerViewGuests) ?: throw missingView(R.id.recyclerViewGuests)
        val switchButtonMasaGuests = ViewBindings.findChildViewById<SwitchMaterial>(this, R.id.switchButtonMasaGuests) ?: throw missingView(R.id.switchButtonMasaGuests)
        val textInputEditTexGuestName = ViewBindings.findChildViewById<TextInputEditText>(this, R.id.textInputEditTexGuestName) ?: throw missingView(R.id.textInputEditTexGuestName)
        val textInputEditTextGuestBio = ViewBindings.findChildViewById<TextInputEditText>(this, R.id.textInputEditTextGuestBio) ?: throw missingView(R.id.textInputEditTextGuestBio)
        val textInputLayoutGuestBio = ViewBindings.findChildViewById<TextInputLayout>(this, R.id.textInputLayoutGuestBio) ?: throw missingView(R.id.textInputLayoutGuestBio)
        val textInputLayoutGuestName = ViewBindings.findChildViewById<TextInputLayout>(this, R.id.textInputLayoutGuestName) ?: throw missingView(R.id.textInputLayoutGuestName)
        // textView3 and textView4 are only checked for presence and are not passed to the binding.
        ViewBindings.findChildViewById<TextView>(this, R.id.textView3) ?: throw missingView(R.id.textView3)
        ViewBindings.findChildViewById<TextView>(this, R.id.textView4) ?: throw missingView(R.id.textView4)
        val textView9 = ViewBindings.findChildViewById<TextView>(this, R.id.textView9) ?: throw missingView(R.id.textView9)
        val textViewPhotoError = ViewBindings.findChildViewById<TextView>(this, R.id.textViewPhotoError) ?: throw missingView(R.id.textViewPhotoError)
        val viewGuestsLine = ViewBindings.findChildViewById<View>(this, R.id.viewGuestsLine) ?: throw missingView(R.id.viewGuestsLine)
        // Arguments must follow the GuestsLayoutBinding constructor's parameter order exactly.
        binding = GuestsLayoutBinding(this, buttonAddGuest, buttonAddNewGuest, buttonSelectFromGallery, imageViewGuest, recyclerViewGuests, switchButtonMasaGuests, textInputEditTexGuestName, textInputEditTextGuestBio, textInputLayoutGuestBio, textInputLayoutGuestName, textView9, textViewPhotoError, viewGuestsLine)
        binding.switchButtonMasaGuests.setOnCheckedChangeListener(GuestCheckedListener(this))
        binding.recyclerViewGuests.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Tells the RecyclerView that changes to the adapter's contents do not change the
        // RecyclerView's own size.
        binding.recyclerViewGuests.setHasFixedSize(true)
        binding.recyclerViewGuests.adapter = guestsAdapter
        binding.buttonAddNewGuest.setOnClickListener(MultiClickListener(this, 7))
        binding.buttonAddGuest.setOnClickListener(ActionClickListener(3, this, field_can_not_be_empty))
        // Example: with one guest, a click removes position 0, itemCount becomes 0, the list and
        // divider are hidden and the listener receives false. With two guests, only one is removed
        // and the listener receives true.
        guestsAdapter.onClick = { position: Int, _: GuestModel ->
            guestsAdapter.removeItem(position)
            guestsAdapter.notifyItemRemoved(position)
            if (guestsAdapter.itemCount == 0) {
                binding.recyclerViewGuests.visibility = GONE
                binding.viewGuestsLine.visibility = GONE
            }
            mValidateListener?.invoke(guestsAdapter.itemCount > 0)
        }
    }

    /**
     * A null or empty list does nothing, leaving the switch, the list and the form as they were.
     */
    fun setGuests(data: List<GuestModel>?) {
        if (data?.isNotEmpty() == true) {
            guestsAdapter.setItems(data)
            guestsAdapter.notifyDataSetChanged()
            // Checking the switch fires GuestCheckedListener only if the state actually changes.
            binding.switchButtonMasaGuests.isChecked = true
            mValidateListener?.invoke(true)
            binding.recyclerViewGuests.visibility = VISIBLE
            binding.viewGuestsLine.visibility = VISIBLE
            // Hides the single-guest entry form and leaves only the add-new-guest button to add
            // more.
            binding.textInputLayoutGuestName.visibility = GONE
            binding.textInputLayoutGuestBio.visibility = GONE
            binding.textView9.visibility = GONE
            binding.imageViewGuest.visibility = GONE
            binding.buttonSelectFromGallery.visibility = GONE
            binding.buttonAddGuest.visibility = GONE
            binding.buttonAddNewGuest.visibility = VISIBLE
        }
    }

    /**
     * Returns null while the switch is off, even if the adapter still holds guests.
     */
    fun getDataList(): List<GuestModel>? = if (binding.switchButtonMasaGuests.isChecked) guestsAdapter.items else null

    /**
     * A null URL is ignored, keeping the previous image and error state.
     */
    fun setGuestImage(imageUrl: String?) {
        if (imageUrl != null) {
            binding.textViewPhotoError.visibility = GONE
            Glide
                    .with(this)
                    .load(imageUrl)
                    .transform(CircleCrop())
                    .into(binding.imageViewGuest)
            // The tag keeps the loaded URL on the image view itself.
            binding.imageViewGuest.tag = imageUrl
            binding.imageViewGuest.visibility = VISIBLE
        }
    }

    fun setValidateListener(listener: (Boolean) -> Unit) {
        mValidateListener = listener
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
