/*
 * Shows the host's earnings screen, where the view model's earnings LiveData drives every view:
 * amounts, the bank-account section, period chips and the paged masa list. onCreate wires the
 * views, registers the observer and only then asks for the first load. A success fills the screen,
 * an empty result shows the loaders, and an error shows a retry dialog only while initialLoad is
 * true. Period chips are built once from the first filter group and kept to a single choice by
 * onFilterToggled. The list pages through loadMoreRecords and the view model's paging fields, and
 * the bank-account sheet and a transfer both reset initialLoad before reloading.
 */
package com.dralerex.wellemex.ui.profile.earnings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.EarningsActivityBinding
import app.binding.FilterChipBinding
import extensions.hide
import extensions.show
import app.clicks.ActionClickListener
import app.dialog.DialogHelper
import app.earnings.AppBarOffsetListener
import app.earnings.BaseHiltActivity
import app.earnings.DefineIbanDialogFragment
import app.earnings.EarningMasaAdapter
import app.earnings.HeaderHeightCalculator
import app.earnings.getEarnings
import util.formatAmount
import com.google.android.material.chip.Chip
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.list.DateFilterItemModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import masa.listeners.ToggleCheckedListener
import app.api.NetworkResult

@AndroidEntryPoint
class EarningsActivity :
    BaseHiltActivity<EarningsActivityBinding>() {
    
    /**
     * Public so the nested ReloadAction can start a reload through it.
     */
    val viewModel: EarningsViewModel by viewModels()
    
    /**
     * Resolved on the first styleFilterChip call; checked chips get the bold face and unchecked
     * chips get this one.
     */
    private val mediumTypeface by lazy { 
        ResourcesCompat.getFont(this, R.font.nunito_medium)
    }
    
    private val boldTypeface by lazy { 
        ResourcesCompat.getFont(this, R.font.nunito_bold)
    }
    
    /**
     * Stays true until the first success. While true, an error opens the retry dialog and an empty
     * result also shows the full-screen loader. The bank-account callback and ReloadAction set it
     * back to true, so their reloads behave like a first open.
     */
    var initialLoad = true

    /** Styles the chip, keeps a checked chip from being unchecked, and reloads the earnings for its period. */
    private val periodToggle = ToggleCheckedListener(this, 1)
    
    override fun inflateBinding() = EarningsActivityBinding.inflate(layoutInflater)
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // The toolbar becomes the action bar with an up arrow.
        setSupportActionBar(viewBinding.toolBar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            show()
        }
        
        // chipAll comes from the layout, not from the filter data, but it shares the listener of
        // the inflated chips so it joins the single-choice rule.
        viewBinding.chipAll.setOnCheckedChangeListener { chip, isChecked ->
            onFilterToggled(chip as Chip, isChecked)
        }
        
        val adapter = EarningMasaAdapter()
        val layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.layoutManager = layoutManager
        viewBinding.recyclerView.adapter = adapter
        
        // Setup earnings observer
        var earningsResponse: EarningsResponseModel? = null
        // The same response for the transfer sheet's hub listener (ActionClickListener 15).
        val responseRef = Ref.ObjectRef<EarningsResponseModel>()
        
        viewModel.earnings.observe(this) { result ->
            when (result) {
                is NetworkResult.SuccessResult -> {
                    initialLoad = false
                    // The register button's lambda captures this variable, so it reads the newest
                    // successful response, not the one present when the listener was set.
                    earningsResponse = result.data
                    // Updated in the same step as earningsResponse, so the register and transfer
                    // buttons both see the same latest response.
                    responseRef.element = result.data
                    
                    // Only null hides the history button, while the bank-account section below
                    // also treats an empty IBAN as missing. With iban "", the history button shows
                    // and so does the no-account layout.
                    if (earningsResponse?.iban != null) {
                        viewBinding.materialButtonProcessHistory.show()
                    } else {
                        viewBinding.materialButtonProcessHistory.hide()
                    }
                    
                    viewBinding.linearLayoutFollowerAndFollowing.show()
                    viewBinding.lottieLoadAnimationViewMasas.hide()
                    viewBinding.lottieLoadAnimationView.hide()
                    
                    val data = result.data
                    val incomeAmount = data.income.amount
                    // A null amount shows as "0.00". Profit is shown bare, while balance and
                    // current amount go through the tl_args string.
                    viewBinding.textViewProfit.text = incomeAmount?.formatAmount() ?: "0.00"
                    
                    val incomeBalance = data.income.balance
                    viewBinding.textViewCurrentBalance.text = getString(
                        R.string.tl_args, 
                        incomeBalance?.formatAmount() ?: "0.00"
                    )
                    
                    val currentAmount = data.current.amount
                    viewBinding.textViewCurrentAmount.text = getString(
                        R.string.tl_args, 
                        currentAmount?.formatAmount() ?: "0.00"
                    )
                    
                    if (!data.iban.isNullOrEmpty()) {
                        viewBinding.linearLayoutBankAccount.show()
                        viewBinding.linearLayoutNoAccount.hide()
                        viewBinding.textViewBankAccountIBAN.text = data.iban
                    } else {
                        viewBinding.linearLayoutBankAccount.hide()
                        viewBinding.linearLayoutNoAccount.show()
                    }
                    
                    viewBinding.textViewCreatedMasaCount.text = data.stats.totalMasas.toString()
                    viewBinding.textViewTicketSalesVolume.text = data.stats.totalSoldTickets.toString()
                    
                    if (!data.filters.isNullOrEmpty()) {
                        viewBinding.linearLayoutFilter.show()
                        // A child count of 1 means only chipAll is present, so chips are inflated
                        // on the first success that has filters. Later reloads keep the existing
                        // chips and their checked states. Example: items A, B, C reversed are C,
                        // B, A, each inserted at index 0, giving A, B, C, chipAll.
                        if (viewBinding.chipGroup.childCount == 1) {
                            // Chips are added at index 0, so iterate in reverse to keep the order
                            data.filters!!.first().items.reversed().forEach { item ->
                                val chipView = FilterChipBinding.inflate(
                                    layoutInflater, 
                                    viewBinding.chipGroup
                                ).view as Chip
                                
                                // A generated id keeps every inflated chip distinct inside the
                                // ChipGroup.
                                chipView.id = ViewCompat.generateViewId()
                                chipView.text = item.value
                                chipView.isChecked = item.isChecked
                                // The tag carries the filter model so onFilterToggled can clear
                                // its isChecked when another chip is chosen.
                                chipView.tag = item
                                // The listener is attached after isChecked is set, so the chip's
                                // starting state does not fire onFilterToggled or reload anything.
                                chipView.setOnCheckedChangeListener { chip, isChecked ->
                                    onFilterToggled(chip as Chip, isChecked)
                                }
                                styleFilterChip(chipView)
                                viewBinding.chipGroup.addView(chipView, 0)
                            }
                        }
                    } else {
                        viewBinding.linearLayoutFilter.hide()
                    }
                    
                    // A null masa list counts as empty. The adapter's items are replaced and fully
                    // redrawn, then the empty-state view follows the resulting item count.
                    adapter.setItems(data.masas ?: emptyList())
                    adapter.notifyDataSetChanged()
                    
                    if (adapter.itemCount == 0) {
                        viewBinding.nestedScrollViewEmptyContent.show()
                    } else {
                        viewBinding.nestedScrollViewEmptyContent.hide()
                    }
                }
                
                is NetworkResult.ErrorResult -> {
                    // On the first load, the loaders become INVISIBLE, keeping their layout space,
                    // and the dialog's retry repeats the initial unfiltered load.
                    if (initialLoad) {
                        viewBinding.lottieLoadAnimationView.visibility = View.INVISIBLE
                        viewBinding.lottieLoadAnimationViewMasas.visibility = View.INVISIBLE
                        DialogHelper.showNetworkErrorDialog(
                            this,
                            { viewModel.loadEarnings(null, null) },
                            errorMessage = result.errorResponse.message
                        )
                    } else {
                        // After a first success, errors only hide the loaders and leave the data
                        // already shown.
                        viewBinding.lottieLoadAnimationView.hide()
                        viewBinding.lottieLoadAnimationViewMasas.hide()
                    }
                }
                
                is NetworkResult.EmptyResult -> {
                    // The list is cleared, the list loader shows and the stats row turns
                    // INVISIBLE. The full-screen loader is added only before the first success.
                    adapter.setItems(emptyList())
                    adapter.notifyDataSetChanged()
                    viewBinding.lottieLoadAnimationViewMasas.show()
                    viewBinding.linearLayoutFollowerAndFollowing.visibility = View.INVISIBLE
                    if (initialLoad) {
                        viewBinding.lottieLoadAnimationView.show()
                    }
                }
                else -> {}
            }
        }
        
        // Called after the observer is registered, so the first result reaches the handler above.
        viewModel.loadEarnings(null, null)
        
        // The adapter requests more items through this listener. The guard against overlapping or
        // needless requests lives in loadMoreRecords.
        adapter.loadMoreListener = {
            loadMoreRecords()
        }
        adapter.loadMoreThreshold = 4
        
        // Setup app bar offset listener
        val headerHeight = lazy(HeaderHeightCalculator(this))
        // headerHeight is a Lazy, so HeaderHeightCalculator runs on first access rather than
        // during onCreate.
        viewBinding.appBarLayout.addOnOffsetChangedListener(
            AppBarOffsetListener(this, headerHeight)
        )
        viewBinding.appBarLayout.post {
        }
        
        // Setup click listeners
        viewBinding.buttonCreateNewMasa.setOnClickListener {
            startActivity(Intent(this, HostDraftSelectionActivity::class.java))
        }
        
        viewBinding.buttonRegisterBankAccount.setOnClickListener {
            // Opens the bank-account sheet with the newest response stored by the observer.
            showEarningsDetails(earningsResponse!!)
        }
        
        // The send-money sheet opens over this screen: "update account" opens the bank-account sheet,
        // a withdrawal reloads the earnings and its result reaches the profile when this screen closes.
        viewBinding.buttonTransferToAccount.setOnClickListener(ActionClickListener(15, responseRef, this))
        
        // Opens the transfer history. The button is visible only when the last response had a
        // non-null IBAN.
        viewBinding.materialButtonProcessHistory.setOnClickListener {
            val intent = Intent(this, TransferHistoryActivity::class.java)
            startActivity(intent)
        }
    }
    
    private fun onFilterToggled(chip: Chip, isChecked: Boolean) {
        // Single selection is kept by hand: checking a chip unchecks every other chip and its
        // model. Unchecking a chip changes nothing else, so no chip may end up checked. The
        // unchecked children fire this listener with false, which does nothing.
        // The toggle disables a checked chip (so it can't be tapped off) and enables an unchecked one;
        // a newly checked chip reloads the earnings for its period.
        periodToggle.onCheckedChanged(chip, isChecked)
        if (isChecked) {
            viewBinding.chipGroup.children.forEach { child ->
                if (child !== chip && child is Chip) {
                    child.isChecked = false
                    styleFilterChip(child)
                    // chipAll has no tag
                    val item = child.tag as? DateFilterItemModel
                    item?.isChecked = false
                }
            }
            styleFilterChip(chip)
        }
    }
    
    // Requests the next page unless a request is running or there is nothing more to load
    private fun loadMoreRecords() {
        val model = viewModel
        // isLoading stops overlapping page requests, and hasMorePages stops requests after the
        // last page.
        if (!model.isLoading && model.hasMorePages) {
            val params = model.requestParams
            // after_record is written only when afterRecord is non-empty. limit is always written
            // from pageSize.
            if (!model.afterRecord.isNullOrEmpty()) {
                params["after_record"] = model.afterRecord!!
            }
            params["limit"] = model.pageSize.toString()
            // The flag is set before the coroutine starts, so calls that arrive before
            // getEarnings runs are stopped by the guard above.
            model.isLoading = true
            model.viewModelScope.launch {
                model.getEarnings()
            }
        }
    }
    
    /**
     * Called when a chip is created and on every selection change. A checked chip gets bold text
     * and no start padding; an unchecked chip gets medium text and dp24 start padding.
     */
    fun styleFilterChip(chip: Chip) {
        if (chip.isChecked) {
            chip.typeface = boldTypeface
            chip.chipStartPadding = 0f
        } else {
            chip.typeface = mediumTypeface
            chip.chipStartPadding = resources.getDimension(R.dimen.dp24)
        }
    }
    
    /**
     * Passes the response to the sheet as a Parcelable under EARNING_RESPONSE_EXTRA_KEY.
     */
    fun showEarningsDetails(earnings: EarningsResponseModel) {
        val dialogFragment = DefineIbanDialogFragment()
        val bundle = Bundle()
        bundle.putParcelable("EARNING_RESPONSE_EXTRA_KEY", earnings)
        dialogFragment.arguments = bundle
        // The sheet's callback reloads with initialLoad reset, so a failed reload shows the retry
        // dialog again.
        dialogFragment.callback = {
            initialLoad = true
            viewModel.loadEarnings(null, null)
        }
        dialogFragment.show(supportFragmentManager, null)
    }

    /**
     * Opens the bank-account sheet with the response held in the ref when it is read.
     */
    class ShowDetailsAction(private val activity: EarningsActivity, private val ref: kotlin.jvm.internal.Ref.ObjectRef<*>) : () -> Unit {
        /**
         * Reads ref.element when invoked, not when built, so it picks up the response the observer
         * stored most recently.
         */
        override fun invoke() {
            activity.showEarningsDetails(ref.element as EarningsResponseModel)
        }
    }

    /**
     * Reloads the earnings after a transfer, with the full-screen loader as on first open.
     */
    class ReloadAction(private val activity: EarningsActivity) : () -> Unit {
        override fun invoke() {
            // Resetting the flag first makes an empty result show the full-screen loader and an
            // error show the retry dialog, as on first open.
            activity.initialLoad = true
            activity.viewModel.loadEarnings(null, null)
        }
    }
}
