/*
 * Shows a bottom-sheet form that collects an IBAN, an id number and an address for a bank account.
 * The form is prefilled from an EarningsResponseModel passed in the arguments. initView prefills
 * the fields and adds the text watchers and input filters. It also sets up the country, city and
 * district dropdowns and observes the view model's address, city and district data. setupDropdown
 * must give a dropdown its ArrayAdapter before setAdapterItems can fill it. The IBAN watcher and
 * filter share two flags. onSubmit builds the request from a saved address and sends it in a
 * coroutine.
 */
package app.earnings

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.auth.register.ClickDispatcher
import com.dralerex.wellemex.ui.profile.earnings.AddressItemModel
import com.dralerex.wellemex.ui.profile.earnings.AddressModel
import com.dralerex.wellemex.ui.profile.earnings.DefineBankRequestModel
import com.dralerex.wellemex.ui.profile.earnings.EarningAddressModel
import com.dralerex.wellemex.ui.profile.earnings.EarningsStateObserver
import kotlinx.coroutines.launch
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.earnings.EarningsResponseModel
import com.dralerex.wellemex.ui.profile.earnings.EarningsViewModel
import app.binding.AddressFormBinding
import kotlin.jvm.internal.Ref
import app.deeplink.ViewUtils

class DefineIbanDialogFragment : BaseHiltFragment<AddressFormBinding>() {

    /**
     * Scoped to this fragment. initView starts its address loading, and its lists come back
     * through the observers registered at the end of initView.
     */
    val viewModel: EarningsViewModel by viewModels()
    var callback: (() -> Unit)? = null


    /**
     * Replaces the whole list: clear, then addAll, so an empty list leaves an empty dropdown. If
     * the view's adapter is not an ArrayAdapter, for example before setupDropdown has run, the as?
     * cast gives null and nothing changes.
     */
    fun setAdapterItems(view: MaterialAutoCompleteTextView, items: List<String>) {
        (view.adapter as? ArrayAdapter<String>)?.apply {
            clear()
            addAll(items)
            notifyDataSetChanged()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AddressFormBinding {
        return AddressFormBinding.inflate(inflater, container, false)
    }

    override fun initView(binding: AddressFormBinding, savedInstanceState: Bundle?) {
        (this@DefineIbanDialogFragment.dialog as BottomSheetDialog).behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = true
        }

        // A missing arguments bundle, or no parcelable under this key, leaves result null, and the
        // !! on the next line then throws a NullPointerException.
        val result = arguments?.let {
            BundleCompat.getParcelable(it, "EARNING_RESPONSE_EXTRA_KEY", EarningsResponseModel::class.java)
        }
        val fullName = result!!.name
        val iban = result.iban
        val address = result.address

        viewModel.loadAddress(address)


        binding.textViewName.setText(fullName)
        // Blank or null saved values are skipped, so the field keeps whatever it already shows.
        if(!result.address?.state.isNullOrBlank() )
            binding.textInputEditTextState.setText(result?.address?.state)
        // Only the member types "personal" and "private_company" show the id-number field with the
        // first text. Any other value, including null, hides it and shows the second text.
        if(result?.memberType == "personal" || result?.memberType == "private_company"){
            binding.textView27.setText(getString(R.string.define_iban_content1))
            ViewUtils.show(binding.textInputLayoutTc)
        }
        else {
            binding.textView27.setText(getString(R.string.define_iban_content2))
            ViewUtils.hide(binding.textInputLayoutTc)
        }

        if(!result.address?.description.isNullOrBlank() )
            binding.textInputEditTextAddress.setText(result?.address?.description)

        val tckn = result.tckn
        // Set for every member type, so a hidden id-number field can still hold the saved value.
        binding.textInputEditTextTc.setText(tckn)

        // Validates the form and sends the bank account; a success calls the callback and closes
        // the sheet (sendBankAccountContinuation). Otherwise the sheet stays open.
        binding.buttonContinue.setOnClickListener(ClickDispatcher(14, this, binding))

        // Kullanıcı IBAN alanını değiştirdiğinde ön doldurma bayrağını sıfırlar
        class CardNumberWatcher(private val editedRef: Ref.BooleanRef, private val connectedManaged: Ref.BooleanRef) : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                connectedManaged.element = false
                editedRef.element = true
                binding.textInputLayoutIban.error = null
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* Gerekirse implemente et */ }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /* Gerekirse implemente et */ }
        }

        // Ön doldurulan IBAN dışında harfleri ve boşlukları atar
        class RemoveLetterFilter(private val connectedManaged: Ref.BooleanRef) : InputFilter {
            override fun filter(s: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
                if (s == null || connectedManaged.element) return null
                val regex = "[a-zA-Z_ ]".toRegex()
                return s.filterIndexed {
                    _, c -> !c.toString().matches(regex)
                }
            }
        }

        // editedRef records that the IBAN was edited. booleanRef is true while the IBAN is being
        // prefilled, and while it is true RemoveLetterFilter returns null and accepts text
        // unchanged. Both flags are passed to the watcher, which can reset them.
        val editedRef = Ref.BooleanRef()
        val booleanRef = Ref.BooleanRef()

        // The field keeps its "TR" prefix and groups by four (app.earnings.CardNumberWatcher); typed
        // letters are dropped (app.earnings.RemoveLetterFilter), except for the watcher's own rewrites.
        // The local classes above are not used.
        binding.textInputEditTextIban.addTextChangedListener(app.earnings.CardNumberWatcher(this, editedRef, booleanRef))

        // Appends to the existing filters instead of replacing them, so filters already set on the
        // field, such as a length limit, stay active.
        binding.textInputEditTextIban.filters = binding.textInputEditTextIban.filters.toMutableList().apply {
            add(app.earnings.RemoveLetterFilter(booleanRef))
        }.toTypedArray()

        // Yalnızca tam uzunluktaki (26 karakter) IBAN önceden doldurulur
        if ((iban ?: "").length == 26) {
            // The flag is raised before setText so the filter passes the stored IBAN with its
            // letters. A null IBAN counts as length 0, and a 24-character one is also left blank.
            booleanRef.element = true
            binding.textInputEditTextIban.setText(iban)
        }

        // The watcher removes itself before rewriting the text and adds itself back afterwards, so
        // its own setText does not call it again. For example, "123 456" becomes "123456" with the
        // cursor at the end, while text without spaces is not rewritten.
        binding.textInputEditTextTc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* Gerekirse implemente et */ }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /* Gerekirse implemente et */ }
            override fun afterTextChanged(s: Editable?) {
                val tcEditText = binding.textInputEditTextTc
                tcEditText.removeTextChangedListener(this)
                val newVal = s.toString()
                val newText = newVal.replace(" ", "").trim()
                if (newVal != newText) {
                    tcEditText.setText(newText)
                    tcEditText.setSelection(newText.length)
                }
                tcEditText.addTextChangedListener(this)
            }
        })

        setupDropdown(binding.autoCompleteTextViewCountry, CitySelectedHandler(binding, this))

        setupDropdown(binding.autoCompleteTextViewCity, DistrictSelectedHandler(binding, this))

        // A district pick only clears the district error and starts no further loading.
        setupDropdown(binding.autoCompleteTextViewDistrict) {
            binding.textInputLayoutDistrict.error = null
        }

        // The form replaces the progress indicator once the address lists have loaded.
        viewModel.addressData.observe(viewLifecycleOwner, EarningsStateObserver(binding, this, result)::invoke)
        // Bound to viewLifecycleOwner, so updates stop when the sheet's view is destroyed.
        viewModel.cities.observe(viewLifecycleOwner, CitiesLoadedHandler(this)::invoke)
        viewModel.districts.observe(viewLifecycleOwner, DistrictsBinder(this)::invoke)
    }

    fun setupDropdown(view: MaterialAutoCompleteTextView, onItemSelected: (String) -> Unit) {
        // Each call creates a new, empty adapter, which setAdapterItems fills later.
        val adapter = ArrayAdapter<String>(requireContext(), R.layout.spinner_text_layout, ArrayList())
        view.setAdapter(adapter)
        view.setDropDownBackgroundResource(R.drawable.dropdown_bg)
        view.setOnItemClickListener { _, _, position, _ ->
            val selectedItem = adapter.getItem(position).orEmpty()
            // Passing false sets the text without filtering, so the dropdown does not reopen
            // filtered to the chosen item.
            view.setText(selectedItem, false)
            onItemSelected(selectedItem)
        }
    }

    /**
     * Sends the stored bank account again: the IBAN, the id number and the saved address. The
     * account owner is not part of the request. Without a saved country there is nothing to send.
     */
    fun onSubmit(iban: String, accountOwner: String, address: EarningAddressModel?, idNumber: String?) {
        // Country is required, while city and district may be null in the request. A null
        // description is sent as an empty string.
        address?.country?.let { country ->
            val request = DefineBankRequestModel(
                iban,
                idNumber,
                AddressModel(
                    AddressItemModel(country.id, country.name),
                    address.city?.let { AddressItemModel(it.id, it.name) },
                    address.district?.let { AddressItemModel(it.id, it.name) },
                    address.state,
                    address.description.orEmpty()
                )
            )
            // Runs in lifecycleScope, so the send is cancelled if the fragment is destroyed first.
            lifecycleScope.launch { sendBankAccountContinuation(request) }
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
