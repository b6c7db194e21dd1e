/*
 * Shows withdrawal history in a fully expanded bottom sheet. createBinding inflates the layout and
 * checks that its required views exist. initView sets up the list and observes the view model's
 * state. It hides the loader on success or error and shows the empty message when success leaves
 * the adapter with no items. The adapter's load-more listener moves to the next page and launches
 * a load in the view model's scope, guarded by isLoading and hasMore.
 */
package valrivan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBindings
import app.api.NetworkResult
import app.binding.DialogWithdrawHistoryBinding
import app.deeplink.ViewUtils
import app.dialog.DialogHelper
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.earnings.withdrawhistory.WithdrawHistoryResponseModel
import com.dralerex.wellemex.ui.profile.earnings.withdrawhistory.WithdrawHistoryViewModel
import kotlinx.coroutines.launch

class WithdrawHistoryDialogFragment : BaseHiltFragment<DialogWithdrawHistoryBinding>() {

    companion object {
        const val INITIAL_PAGE = 0
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogWithdrawHistoryBinding {
        val view = inflater.inflate(R.layout.dialog_fragment_withdraw_history, container, false)
        // Id reported when a required child view is missing
        var missingId = R.id.frameLayoutLoader
        val frameLayoutLoader: FrameLayout? = ViewBindings.findChildViewById(view, R.id.frameLayoutLoader)
        if (frameLayoutLoader != null) {
            // lottieLoadAnimationView must be present in the layout but is not passed into the
            // binding.
            val rootLayout = view as LinearLayout
            missingId = R.id.lottieLoadAnimationView
            val lottieLoadAnimationView: LottieAnimationView? =
                ViewBindings.findChildViewById(view, R.id.lottieLoadAnimationView)
            if (lottieLoadAnimationView != null) {
                missingId = R.id.recyclerView
                val recyclerView: RecyclerView? = ViewBindings.findChildViewById(view, R.id.recyclerView)
                if (recyclerView != null) {
                    missingId = R.id.textViewEmptyInfo
                    val textViewEmptyInfo: TextView? = ViewBindings.findChildViewById(view, R.id.textViewEmptyInfo)
                    if (textViewEmptyInfo != null) {
                        return DialogWithdrawHistoryBinding(rootLayout, frameLayoutLoader, recyclerView, textViewEmptyInfo)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun initView(binding: DialogWithdrawHistoryBinding, savedInstanceState: Bundle?) {
        // Throws if the hosting dialog is not a BottomSheetDialog.
        val dialog = dialog as BottomSheetDialog
        val behaviour = dialog.behavior
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        // With skipCollapsed, dismissing the sheet goes straight to hidden instead of stopping at
        // the collapsed height.
        behaviour.skipCollapsed = true
        // The delegate is lazy, so the view model is first fetched at the observe call, through
        // the Hilt factory set up in the base class.
        val viewModel by viewModels<WithdrawHistoryViewModel>()

        val adapter = WithdrawHistoryAdapter()
        val linearLayoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = linearLayoutManager
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // If the drawable is not found, the divider keeps its default drawable.
        AppCompatResources.getDrawable(requireContext(), R.drawable.notification_item_divider)?.let {
            divider.setDrawable(it)
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(divider)

        viewModel.state.observe(viewLifecycleOwner)
        {
            when(it){
                is NetworkResult.SuccessResult<*> -> {
                    val withdrawListResponseModel = it.data as WithdrawHistoryResponseModel
                    // A null items list is treated as an empty page.
                    val items = withdrawListResponseModel.items ?: emptyList()
                    adapter.setItems(items)

                    ViewUtils.hide(binding.frameLayoutLoader)
                    // INITIAL_PAGE is 0, so this is a check that the adapter holds no items after
                    // setItems.
                    if(adapter.itemCount == INITIAL_PAGE){
                        ViewUtils.show(binding.textViewEmptyInfo)
                    }
                }
                is NetworkResult.ErrorResult -> {

                    // A network error happened
                    DialogHelper.showSimpleErrorDialog(requireContext(), it.errorResponse.message)
                    // The loader is hidden on error as well, so it does not stay visible behind
                    // the error dialog.
                    ViewUtils.hide(binding.frameLayoutLoader)

                }
                is NetworkResult.EmptyResult -> {
                    // loading data. Do nothing
                }
                else -> {}
            }
        }

        adapter.loadMoreListener = {
            // Request the next page unless a request is running or no pages are left
            if (!viewModel.isLoading && viewModel.hasMore) {
                // page and isLoading are changed before the launch, so a second trigger while the
                // coroutine is still pending fails the isLoading check and is ignored.
                viewModel.page++
                viewModel.isLoading = true
                viewModel.viewModelScope.launch {
                    viewModel.loadWithdrawHistory()
                }
            }
        }
        adapter.loadMoreThreshold = 3
    }
}
