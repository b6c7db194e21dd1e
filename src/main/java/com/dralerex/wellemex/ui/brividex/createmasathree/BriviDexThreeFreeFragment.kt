/*
 * Turns the free-form layout into a FreeFormBinding by checking each required child view and
 * throwing with the missing view's resource name if one is absent, then wires that binding up in
 * initView. initView keeps existing input filters and appends a decimal filter to the amount
 * field. It attaches listeners to the switch button and the three radio buttons, and observes
 * three LiveData values of a lazily created BriviDexViewModel. Several of these listeners and
 * observers receive the same Ref holders, so what one stores the others can read;
 * validationHandler, for example, goes to all three radio listeners and to FreeSubmitHandler.
 * validateFields turns a map of field errors into an error on the amount field and a toast.
 */
package com.dralerex.wellemex.ui.brividex.createmasathree

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import app.binding.FreeFormBinding
import androidx.viewbinding.ViewBindings
import kotlin.jvm.internal.Ref
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.BriviDexViewModel
import com.dralerex.wellemex.ui.custom.BriviDexGuideIndicatorLayout
import com.dralerex.wellemex.ui.custom.MasaSwitchButton
import filters.ActivityViewModelFactory
import filters.AmountTextWatcher
import filters.CheckedChangeHandler
import filters.CreationExtrasGetter
import filters.DecimalInputFilter
import filters.DefaultCreationExtras
import filters.DefaultFactoryGetter
import filters.ExpenseTypeBinder
import filters.FeeCategory
import filters.FragmentGetter
import filters.FreeEventHandler
import filters.FreeSubmitHandler
import filters.FreeTypeCheckListener
import filters.HiltFreeFragmentBase
import filters.NavigateToPaidHandler
import filters.ViewModelStoreGetter
import filters.ViewModelStoreLookup
import filters.ViewModelStoreProvider
import kotlin.jvm.internal.FunctionAdapter
import app.ui.masa.ToggleCheckedListener

class BriviDexThreeFreeFragment : HiltFreeFragmentBase<FreeFormBinding>() {
  @JvmField
  val limit: Double = 2E06

  override fun createBinding(
    inflater: LayoutInflater,
    parent: ViewGroup?,
  ): FreeFormBinding {
    val root = inflater.inflate(R.layout.fragment_create_masa_three_free, parent, false)
    // Required views are looked up in turn; id holds the one reported when a lookup fails
    var id = R.id.briviDexGuideIndicatorLayoutMasaExpenses
    run {
      // A null lookup leaves the run block at once, skipping the later lookups and the return, so
      // control reaches the throw below with id still naming this view.
      val briviDexGuideIndicatorLayoutMasaExpenses = ViewBindings.findChildViewById<BriviDexGuideIndicatorLayout>(root, id) ?: return@run

      id = R.id.briviDexGuideIndicatorLayoutMasaType
      // Views whose results are dropped are still checked, so the layout must contain them even
      // though FreeFormBinding does not hold them.
      ViewBindings.findChildViewById<BriviDexGuideIndicatorLayout>(root, id) ?: return@run

      id = R.id.linearLayout2
      ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@run

      id = R.id.masaSwitchButtonMasaType
      val masaSwitchButtonMasaType = ViewBindings.findChildViewById<MasaSwitchButton>(root, id) ?: return@run

      id = R.id.materialCardView
      ViewBindings.findChildViewById<MaterialCardView>(root, id) ?: return@run

      // The root itself is cast, so a root that is not a NestedScrollView fails with a
      // ClassCastException instead of the missing-view exception.
      val nestedScrollView = root as NestedScrollView

      id = R.id.radioButton1
      val radioButton1 = ViewBindings.findChildViewById<RadioButton>(root, id) ?: return@run

      id = R.id.radioButton2
      val radioButton2 = ViewBindings.findChildViewById<RadioButton>(root, id) ?: return@run

      id = R.id.radioButton3
      val radioButton3 = ViewBindings.findChildViewById<RadioButton>(root, id) ?: return@run

      id = R.id.textInputEditTextMasaExpenses
      val textInputEditTextMasaExpenses = ViewBindings.findChildViewById<TextInputEditText>(root, id) ?: return@run

      id = R.id.textInputLayoutMasaExpenses
      val textInputLayoutMasaExpenses = ViewBindings.findChildViewById<TextInputLayout>(root, id) ?: return@run

      id = R.id.textView1
      ViewBindings.findChildViewById<TextView>(root, id) ?: return@run

      id = R.id.textView13
      ViewBindings.findChildViewById<TextView>(root, id) ?: return@run

      // This return leaves createBinding itself, not just run, so the code after the block runs
      // only when a lookup failed.
      return FreeFormBinding(
        nestedScrollView,
        briviDexGuideIndicatorLayoutMasaExpenses,
        masaSwitchButtonMasaType,
        radioButton1,
        radioButton2,
        radioButton3,
        textInputEditTextMasaExpenses,
        textInputLayoutMasaExpenses
      )
    }
    // If, say, radioButton2 is absent, id is R.id.radioButton2 here and its full resource name
    // goes into the message.
    val resourceName = root.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun initView(binding: FreeFormBinding, savedInstanceState: Bundle?) {
    // Nothing is created until .value is first read, which first happens in the observe calls at
    // the end of initView.
    val sharedViewModel = createViewModelLazy(BriviDexViewModel::class, ViewModelStoreLookup(this), DefaultCreationExtras(this), ActivityViewModelFactory(this))
    val backStackEntry = FragmentGetter(this)
    // NONE skips locking, so this lazy must only be read from one thread.
    val viewModel = lazy(LazyThreadSafetyMode.NONE, ViewModelStoreProvider(backStackEntry))
    // Its store and creation extras come from the viewModel lazy above, so reading its value also
    // resolves that lazy.
    val observer = createViewModelLazy(BriviDexThreeViewModel::class, ViewModelStoreGetter(viewModel), CreationExtrasGetter(viewModel), DefaultFactoryGetter(this, viewModel))
    val prefillHandler = Ref.BooleanRef()
    val errorClearOnTyping = Ref.BooleanRef()
    // Apply DecimalInputFilter to the amount field
    val currentFilters = binding.textInputEditTextMasaExpenses.filters
    // The existing filters are copied and extended rather than replaced, so filters already set on
    // the field stay in effect.
    val mutableFilters = currentFilters.toMutableList()
    mutableFilters.add(DecimalInputFilter())
    binding.textInputEditTextMasaExpenses.filters = mutableFilters.toTypedArray()
    val errorContainer = Ref.DoubleRef()
    binding.textInputEditTextMasaExpenses.addTextChangedListener(AmountTextWatcher(binding, errorClearOnTyping, this, errorContainer))
    binding.masaSwitchButtonMasaType.itemClickListener = NavigateToPaidHandler(this)
    val validationHandler = Ref.IntRef()
    // All three radio listeners get the same IntRef; radioButton1 also gets 0 and radioButton3
    // gets 1.
    binding.radioButton1.setOnCheckedChangeListener(CheckedChangeHandler(0, binding, validationHandler))
    binding.radioButton2.setOnCheckedChangeListener(FreeTypeCheckListener(binding, validationHandler))
    binding.radioButton3.setOnCheckedChangeListener(ToggleCheckedListener(binding, validationHandler, 1))
    // Tying observers to the view lifecycle removes them when the view is destroyed, so they are
    // not called against a stale binding.
    sharedViewModel.value.masa.observe(getViewLifecycleOwner(), FunctionObserver(ExpenseTypeBinder(binding, this)))
    sharedViewModel.value.mutableLoading.observe(getViewLifecycleOwner(), FunctionObserver(FreeSubmitHandler(validationHandler, binding, this, prefillHandler, sharedViewModel, observer)))
    sharedViewModel.value.created.observe(getViewLifecycleOwner(), FunctionObserver(FreeEventHandler(prefillHandler, this, observer)))
  }

  /**
   * Wraps a Kotlin function as a LiveData Observer.
   */
  class FunctionObserver(
    @JvmField val function: (Any?) -> Unit,
  ) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
      function.invoke(value)
    }

    /**
     * Two wrappers of the same function compare equal, so equality can be used, for example, to
     * match a wrapper when removing an observer.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

    /**
     * Hashing only the function keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = function.hashCode()
  }

  companion object {
    @JvmStatic
    fun validateFields(fragment: BriviDexThreeFreeFragment, errorsMap: LinkedHashMap<FeeCategory, String?>): Boolean {
      val defaultError: String = fragment.getString(R.string.field_can_not_be_empty)
      // The non-null assertion throws if the binding is null, so it must be called while the view
      // exists.
      val binding: FreeFormBinding = fragment.binding!!
      var hasErrors = false
      for ((feeCategory, value) in errorsMap) {
        val errorMessage: String = value ?: defaultError

        when (feeCategory) {

          FeeCategory.AVERAGEAMOUNT -> {
            binding.textInputLayoutMasaExpenses.error = errorMessage
            hasErrors = true
          }

          else -> {

          }
        }
      }

      if (hasErrors) {
        fragment.showToast(R.string.please_fill_required_fields)
      }
      return hasErrors
    }
  }
}
